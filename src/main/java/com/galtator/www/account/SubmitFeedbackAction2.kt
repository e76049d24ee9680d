/*
 * Posts feedback to the create endpoint and records the outcome in shared state holders. Writes to
 * the success and failure flags happen only while the repository's current request token still
 * equals requestToken, so a newer request's state is not overwritten.
 */
package com.galtator.www.account

import d1.f1_2
import g3.z_2
import kotlinx.serialization.json.c_2

class SubmitFeedbackAction2(
    val repository: ApiClient,
    val requestToken: Long,
    val requestBody: c_2,
    val resultState: f1_2<z_2>,
    val submitted: f1_2<Boolean>,
    val failed: f1_2<Boolean>,
    val submitting: f1_2<Boolean>,
) {
    suspend fun submit() {
        try {
            val response = repository.request(requestToken, "/rest/misc/feedbacks/create", requestBody, "POST")
            val data = JsonUtils.getObjectField("data", response)
            // A missing "data" object or a "result" that is absent or false are all treated as
            // failure.
            if (data == null || JsonUtils.getBooleanField("result", data) != true) {
                throw ApiException()
            }
            // Results of a superseded request are ignored
            if (repository.currentRequestToken.get() == requestToken) {
                resultState.value = z_2(null, 0L, 7)
                submitted.value = true
            }
        } catch (e: ApiException) {
            if (repository.currentRequestToken.get() == requestToken) {
                failed.value = true
            }
        } finally {
            // Cleared on every path and regardless of the token.
            submitting.value = false
        }
    }
}
