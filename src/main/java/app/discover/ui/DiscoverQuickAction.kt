/*
 * Plain data for one quick action and its settings destination.
 */
package app.discover.ui

data class DiscoverQuickAction(
    val id: Int,
    val title: String,
    val artwork: String,
    val minimumVersion: String,
    val destination: SettingsItem,
    val bundledArtwork: Int?,
)
