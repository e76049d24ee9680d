/*
 * Sort choices of the archive list; apiValue is the sortBy field sent with the search.
 */
package app.archive

enum class SettingsModel(val apiValue: String) {
    AddedDescending("createdAt"),
}
