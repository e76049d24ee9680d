/*
 * Sort choices of the archive list; apiValue is the sortBy field sent with the search,
 * labelRes the name the sort sheet shows.
 */
package app.archive

import com.galtator.www.R

enum class SettingsModel(val apiValue: String, val labelRes: Int) {
    AddedDescending("createdAt", R.string.archives_sort_added),
}
