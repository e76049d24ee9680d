/*
 * POSTs to the account-deactivation-confirm endpoint for userId. If AccountPayloads.checkResponse
 * accepts the response, it signs the session out (unless it moved on), clears the account's local
 * data in context and calls owner. Only ApiException is caught; it goes to handleDeactivationError with the
 * four UI states and true, and any other exception propagates. The outer finally calls
 * stopLoading on success, on ApiException and on any other throw alike.
 */
package com.galtator.www.account

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject

/**
 * Confirms the account deactivation and then clears the signed-in session; request errors are
 * handed to the deactivation error handler and [loadingState] is reset in every case.
 */
class AccountDeactivateCoroutine(
    val client: ApiClient,
    val userId: Long,
    val body: JsonObject,
    val owner: () -> Unit,
    val context: Context,
    val state: MutableState<Boolean>,
    val messageState: MutableState<String>,
    val selection: MutableState<IntWrapper?>,
    val dialogState: MutableState<SubscriptionDialogStage?>,
    val loadingState: MutableState<Boolean>
) {

    suspend fun run() {
        try {
            try {
                val response = client.request(userId, "/rest/users/account-deactivation-confirm", body, "POST")
                AccountPayloads.checkResponse(response)
                // The deleted account is signed out here without being cancelled by the page
                // leaving, its local data cleared, and then the owner is told.
                withContext(NonCancellable) {
                    if (client.generation.get() == userId) client.signOut {
                        SidebarAssets.clearSidebarAssets(context, it.tokens.userId)
                        owner()
                    }
                }
            } catch (apiexception: ApiException) {
                handleDeleteError(
                    client,
                    userId,
                    state,
                    messageState,
                    selection,
                    dialogState,
                    apiexception,
                    true
                )
            }
        } finally {
            clearLoading(loadingState)
        }
    }
}
