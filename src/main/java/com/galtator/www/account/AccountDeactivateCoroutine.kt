/*
 * POSTs to the account-deactivation-confirm endpoint for userId. If AccountPayloads.checkSuccess
 * accepts the response, it hands oc.c0_2.n a SignedInTokenLambda that carries a SessionClearTask
 * for owner and context. Only ApiException is caught; it goes to handleDeactivationError with the
 * four UI states and false, and any other exception propagates. The outer finally calls
 * stopLoading on success, on ApiException and on any other throw alike.
 */
package com.galtator.www.account

import android.content.Context
import auth.SessionClearTask

/**
 * Confirms the account deactivation and then clears the signed-in session; request errors are
 * handed to the deactivation error handler and [loadingState] is reset in every case.
 */
class AccountDeactivateCoroutine(
    val client: ApiClient,
    val userId: Long,
    val body: kotlinx.serialization.json.c_2,
    val owner: () -> Unit,
    val context: Context,
    val state: d1.f1_2,
    val messageState: d1.f1_2,
    val selection: d1.f1_2,
    val dialogState: d1.f1_2,
    val loadingState: d1.f1_2
) {

    suspend fun run() {
        try {
            try {
                val response = client.request(userId, "/rest/users/account-deactivation-confirm", body, "POST")
                // The response is cast to the JSON object type before the check, so a non-object
                // response throws ClassCastException; that is not caught here but still reaches
                // the finally.
                AccountPayloads.checkSuccess(response as kotlinx.serialization.json.c_2)
                val onCleared = SessionClearTask(owner, context, null, 6)
                oc.c0_2.n(
                    oc.r1_2.b,
                    SignedInTokenLambda(
                        client,
                        onCleared,
                        userId,
                        null
                    )
                )
            } catch (apiexception: ApiException) {
                DeleteAccountKt.handleDeactivationError(
                    client,
                    userId,
                    state,
                    messageState,
                    selection,
                    dialogState,
                    apiexception,
                    false
                )
            }
        } finally {
            DeleteAccountKt.stopLoading(loadingState)
        }
    }
}
