/*
 * No-argument callback that forwards its captured flag, scope, session state, session, context and
 * error state to the top-level cancel function, so UI code can trigger it without holding them.
 */
package com.galtator.www.account

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class CancelPendingProfileAction(
    private val keepSession: Boolean,
    private val scope: CoroutineScope,
    private val sessionState: MutableState<OracleGuidanceResult>,
    private val session: AccountSession,
    private val context: Context,
    private val errorState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        cancel(keepSession, scope, sessionState, session, context, errorState)
    }
}
