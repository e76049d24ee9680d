/*
 * Builds callbacks that send a feedback code to g2.a_2 before forwarding the event to the given
 * handler.
 */
package app.ui

import app.discover.ui.ChatTarget
import app.data.NoticeMessage

/**
 * Plays a haptic effect that depends on the new value, then passes the value on.
 */
internal inline fun preferenceCallbacks(
    system: g2.a_2,
    crossinline updatePreferenceState: (Boolean) -> Unit,
): (Boolean) -> Unit = { newValue ->
    system.a(
        if (newValue) {
            21
        } else {
            22
        },
    )
    updatePreferenceState(newValue)
}

internal inline fun itemSelectionHandler(
    system: g2.a_2,
    crossinline navigation: (ChatTarget) -> Unit,
): (NoticeMessage) -> Unit = { chat ->
    val target = ChatTarget(chat.id)
    system.a(
        16,
    )
    navigation(target)
}
