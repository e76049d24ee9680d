/*
 * Where a discover quick action leads: the chart (Archive), the match (Edit) or a chat (ChatTarget).
 */
package app.discover.ui

sealed interface SettingsItem {
    data object Archive : SettingsItem
    data object Edit : SettingsItem
}
