/*
 * Forwards its captured session, states, string and long to AccountActions2.updateUserLanguage,
 * with the long as the last argument.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableState

internal class ReportSubmitCoroutine(
    private val stateE: Long,
    private val stateF: AccountSession,
    private val stateG: d1.n1,
    private val stateH: MutableState<Any?>,
    private val stateI: String,
    private val stateJ: MutableState<Any?>,
) {

    suspend operator fun invoke() {
        AccountActions2.updateUserLanguage(
            stateF, stateG, stateH, stateI, stateJ, stateE)
    }
}
