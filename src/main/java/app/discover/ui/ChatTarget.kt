/*
 * Chat settings target: an agent with an optional skill.
 */
package app.discover.ui

internal data class ChatTarget(
    val agent: String,
    val skill: String? = null,
) : SettingsItem {
    override fun toString(): String = "Chat(agent=$agent, skill=$skill)"
}
