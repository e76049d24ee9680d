/*
 * Runs one account network action, either binding a phone or email with a code or sending a
 * password-reset code, chosen by `method` in `invoke`. Results and errors are written into the
 * Compose states passed in, but only while `client.generation` still equals this object's
 * `requestId`, so a newer request silences older ones. Each path clears `openIntro` in `finally`,
 * whatever the outcome.
 */
package com.galtator.www.account

import android.os.SystemClock
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import com.galtator.www.R
import com.galtator.www.account.AccountPayloads.checkResponse
import com.galtator.www.account.AccountPayloads.getObjectField
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

internal class ContactCodeCoroutine(
    private val isPhone: Boolean,
    private val method: Int,
    private val client: AccountSession,
    private val request: AuthChannel,
    private val channel: String,
    private val requestId: Long,
    private val openIntro: MutableState<Boolean>,
    private val message: MutableState<UiMessage?>,
    private val codeInput: MutableState<String>? = null,
    private val onSuccess: ((JsonObject, Int) -> Unit)? = null,
    private val token: String? = null,
    private val openCode: MutableLongState? = null,
) {
    /**
     * Any `method` value other than the two companion constants does nothing and leaves
     * `openIntro` untouched.
     */
    suspend operator fun invoke() {
        when (method) {
            MODE_BIND_CONTACT -> bindContact()
            MODE_RESET_PASSWORD_CODE -> sendResetCode()
        }
    }

    /**
     * Needs `codeInput` and `onSuccess` to be non-null; otherwise the `!!` throws a
     * NullPointerException, which this catch does not handle.
     */
    private suspend fun bindContact() {
        val path = if (isPhone) "/rest/users/bind-phone" else "/rest/users/bind-email"

        try {
            val payloadObject = buildJsonObject {
                put(request.route, channel)
                put("code", codeInput!!.value.trim())
            }
            val payload = client.request(requestId, path, payloadObject, "POST")
            checkResponse(payload)
            val data = getObjectField("data", payload)
            // Map `+` lets the right side win, so `channel` under `request.route` replaces any value
            // the server returned for that key. A null `data` still yields an object holding just
            // that pair.
            val resultObj = JsonObject(
                (data ?: emptyMap()) + buildJsonObject {
                    put(request.route, channel)
                }
            )
            // Results of a superseded request are dropped
            if (client.generation.get() == requestId) {
                onSuccess!!(
                    resultObj,
                    if (isPhone) R.string.security_bind_phone_success else R.string.security_bind_email_success
                )
            }
        } catch (error: ApiException) {
            if (client.generation.get() == requestId) {
                // Specific messages exist only for phone: 422 means a wrong code and 409 means the
                // number is already registered. Every email error gets the one generic message.
                val errorId =
                    if (isPhone && error.code == 422) {
                        R.string.security_bind_bad_code
                    } else if (isPhone && error.code == 409) {
                        R.string.security_bind_phone_registered
                    } else if (isPhone) {
                        R.string.security_bind_phone_failed
                    } else {
                        R.string.security_bind_email_failed
                    }
                message.value = UiMessage(errorId)
            }
        } finally {
            // Runs even for a superseded request or an exception that is not an ApiException, so
            // the intro state is always closed.
            openIntro.value = false
        }
    }

    /**
     * Needs `token` and `openCode` to be non-null.
     */
    private suspend fun sendResetCode() {
        try {
            val retryAfter = client.getAuthService().sendVerificationCode(request, channel, token!!, AuthStep.RESET_PASSWORD)
            if (client.generation.get() == requestId) {
                // `openCode` holds a deadline on the `elapsedRealtime` clock in milliseconds, with
                // `retryAfter` taken as seconds: 60 at elapsed 10,000 gives 70,000.
                openCode!!.longValue = 1000 * retryAfter + SystemClock.elapsedRealtime()
                // Email sends show no confirmation message.
                if (isPhone) {
                    message.value = UiMessage(R.string.auth_code_sent)
                }
            }
        } catch (error: ApiException) {
            if (client.generation.get() == requestId) {
                if (error.code == 429) {
                    val now = SystemClock.elapsedRealtime()
                    // Cooldown is kept between one minute and one day
                    val retryAfter = error.retryAfter.coerceIn(60L, 86400L)
                    openCode!!.longValue = retryAfter * 1000 + now
                }
                message.value = UiMessage(
                    if (error.code == 429) {
                        R.string.auth_code_toofrequent
                    } else {
                        R.string.auth_phone_sendfailed
                    }
                )
            }
        } finally {
            openIntro.value = false
        }
    }

    companion object {
        const val MODE_BIND_CONTACT = 0
        const val MODE_RESET_PASSWORD_CODE = 1
    }
}
