/*
 * Posts feedback to the create endpoint and records the outcome in shared state holders. Writes to
 * the success and failure flags happen only while the repository's current request token still
 * equals requestToken, so a newer request's state is not overwritten.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.JsonObject

class SubmitFeedbackAction2(
    val repository: ApiClient,
    val requestToken: Long,
    val requestBody: JsonObject,
    val resultState: MutableState<TextFieldValue>,
    val submitted: MutableState<Boolean>,
    val failed: MutableState<Boolean>,
    val submitting: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = submit()

    suspend fun submit() {
        try {
            val response = repository.request(requestToken, "/rest/misc/feedbacks/create", requestBody, "POST")
            val data = AccountPayloads.getObjectField("data", response)
            // A missing "data" object or a "result" that is absent or false are all treated as
            // failure.
            if (data == null || AccountPayloads.getBooleanField("result", data) != true) {
                throw ApiException()
            }
            // Results of a superseded request are ignored
            if (repository.generation.get() == requestToken) {
                resultState.value = TextFieldValue()
                submitted.value = true
            }
        } catch (e: ApiException) {
            if (repository.generation.get() == requestToken) {
                failed.value = true
            }
        } finally {
            // Cleared on every path and regardless of the token.
            submitting.value = false
        }
    }
}
