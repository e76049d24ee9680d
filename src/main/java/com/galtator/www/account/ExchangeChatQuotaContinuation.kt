/*
 * Spends credit on paid chat quota through a POST to the users API, then reloads the balance and
 * returns a localized success message. On an ApiException it returns null and may set the status
 * to a string resource id; other exceptions propagate.
 */
package com.galtator.www.account

import android.content.Context
import com.galtator.www.R
import d1.f1_2
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

internal suspend fun exchangeChatQuota(
    paidChatQuotaDelta: Int?,
    apiClient: ApiClient,
    ownerId: Long,
    loadBalance: suspend () -> Unit,
    context: Context,
    status: f1_2<Int?>,
): String? {
    // A null delta throws IllegalStateException here, before the status is touched.
    checkNotNull(paidChatQuotaDelta)
    // Clears any earlier error for this attempt.
    status.value = null
    try {
        val requestJson = buildJsonObject {
            put("paidChatQuotaDelta", paidChatQuotaDelta)
        }
        apiClient.request(
            ownerId,
            "/rest/users/consume-credit-for-chat-quota",
            requestJson,
            "POST",
        ).checkResponse()
        // Runs only after checkResponse passes.
        loadBalance()
        return context.getString(
            R.string.benefits_exchange_success,
            paidChatQuotaDelta,
            paidChatQuotaDelta * 10,
        )
    } catch (e: ApiException) {
        // Only report the failure while the request still belongs to the current owner.
        if (apiClient.currentOwnerId.get() == ownerId) {
            val body = e.errorBody
            // A 402 is recognized from the HTTP status or from a "code" field in the error body.
            val message = if (e.statusCode == 402 || (body != null && intOrNull("code", body) == 402)) {
                R.string.benefits_exchange_insufficient
            } else {
                R.string.benefits_exchange_failed
            }
            status.value = message
        }
    }
    return null
}
