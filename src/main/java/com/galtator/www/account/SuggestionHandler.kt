/*
 * Forwards a tapped suggestion to ChatActions.sendSuggestion: invoke receives the text and passes
 * it in one call, after every captured value. The object carries the chat's scope, session and
 * thread, built once and invoked per call.
 */
package com.galtator.www.account

import kotlinx.coroutines.CoroutineScope

/**
 * Constructor values map one to one, in declaration order, onto sendSuggestion's leading
 * arguments, with kind kept back.
 */
class SuggestionHandler(
    val coroutineScope: CoroutineScope,
    val session: AccountSession,
    val state: ChatThreadState,
    val kind: Int
) : Function1<String, Unit> {
    // text is the only value that varies per call; both kinds send it the same way.
    override fun invoke(text: String) = ChatActions.sendSuggestion(coroutineScope, session, state, text)
}
