/*
 * An empty code never reaches the network: it sets the inline message and returns null. Otherwise
 * the inline message is cleared and the returned string is what the caller should show. On success
 * this is the response's non-blank description, or else a generic success text. Only ApiException
 * is caught and turned into text; any other exception reaches the caller.
 */
package com.galtator.www.account

import android.content.Context
import androidx.compose.runtime.MutableState
import com.galtator.www.R
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** Redeems a code via POST /rest/users/redeem and returns the message to show, or null
 *  when the code is empty; [onSuccess] runs after a successful response. */
internal class RedeemCodeAction(
    private val code: String,
    private val repository: AccountSession,
    private val timeout: Long,
    private val onSuccess: suspend () -> Unit,
    private val context: Context,
    private val messageState: MutableState<Int?>,
) : suspend () -> String? {
    override suspend operator fun invoke(): String? {
        if (code.isEmpty()) { messageState.value = R.string.benefits_redeem_empty; return null }
        messageState.value = null
        return try {
            val body = buildJsonObject { put("code", code) }
            val response = repository.request(timeout, "/rest/users/redeem", body, "POST")
            AccountPayloads.checkResponse(response)
            onSuccess()
            val data = AccountPayloads.getObjectField("data", response)
            // A missing data object, a missing description or a blank one all fall back to the
            // success string.
            data?.let { AccountPayloads.getStringField("description", it) }?.takeIf { it.isBlank().not() }
                ?: context.getString(R.string.benefits_redeem_success)
        } catch (e: ApiException) {
            // Only 400 and 409 from the response body override the HTTP status.
            val payloadCode = e.body?.let { AccountPayloads.getIntField("code", it) }
                ?.takeIf { it in listOf(400, 409) }
            // For example, an HTTP 422 whose body code is 409 shows the duplicate message. A body
            // code of 500 is ignored, so the 422 status leads to the generic failure message.
            val statusCode = payloadCode ?: e.status
            context.getString(
                when (statusCode) {
                400 -> R.string.benefits_redeem_invalid
                409 -> R.string.benefits_redeem_duplicate
                else -> R.string.benefits_redeem_failed
            })
        }
    }
}
