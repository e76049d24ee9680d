/*
 * Wraps sendCode in a no-argument callback that forwards every captured argument unchanged. The
 * caller's mutable state objects are shared with sendCode, so whatever sendCode writes to them
 * reaches the caller's UI.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal fun AccountDeletionSendCodeAction(
    kind: Int,
    verifiedContact: VerifiedContact,
    scope: CoroutineScope,
    isSending: MutableState<Boolean>,
    errorText: MutableState<String?>,
    session: AccountSession,
    timestamp: Long,
    codeInput: MutableState<String>,
    cooldownSeconds: MutableLongState,
    resultState: MutableState<Boolean>,
    statusState: MutableState<String?>,
): () -> Unit = {
    sendCode(kind, verifiedContact, scope, isSending, errorText, session, timestamp, codeInput, cooldownSeconds, resultState, statusState)
}
