/*
 * Wraps one call to AccountActions2.updateUserLanguageDefault as a suspend function value. It
 * forwards the client, composition local, input flag, text and result state it was built with.
 */
package com.galtator.www.account

import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.MutableState

class SubmitFeedbackLambda(
    private val account: ApiClient,
    private val scope: CompositionLocal<String?>,
    private val inputState: MutableState<Boolean>,
    private val inputText: String,
    private val resultState: MutableState<IntWrapper?>,
    private val variant: Int,
) : suspend () -> Unit {
    /**
     * Suspends for as long as the forwarded call does and returns when that call returns.
     */
    override suspend fun invoke() {
        AccountActions2.updateUserLanguageDefault(
            account,
            scope,
            inputState,
            inputText,
            resultState
        )
    }
}
