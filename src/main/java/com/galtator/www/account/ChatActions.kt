/*
 * The chat facade its callers name: IdPattern is the server-id rule of IdValidator, and
 * sendSuggestion sends a tapped follow-up suggestion into the thread.
 */
package com.galtator.www.account

import kotlinx.coroutines.CoroutineScope

object ChatActions {
    val IdPattern = ID_PATTERN

    /** Sends [text] as the user's next question, as the input's send does. */
    internal fun sendSuggestion(coroutineScope: CoroutineScope, session: AccountSession, state: ChatThreadState, text: String) {
        launchThreadSend(coroutineScope, session, state, text)
    }
}
