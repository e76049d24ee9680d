/*
 * Value bundling an action kind, its enabled flag, and the callback.
 */
package com.galtator.www.account

data class ChatMessageAction(
    val kind: MessageAction,
    val enabled: Boolean,
    val run: () -> Unit,
)
