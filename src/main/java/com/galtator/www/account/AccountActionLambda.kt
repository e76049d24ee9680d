/*
 * Posts account actions through AccountSession and writes the outcome into shared ValueHolder
 * state, either a deactivation request or a phone or email verification-code send. Each call
 * carries a requestId, and results are applied only while session.activeRequestId still equals it.
 * Each call can start a resend cooldown on elapsed-realtime time and clears its busy flag in
 * finally.
 */
package com.galtator.www.account

import android.os.SystemClock
import com.galtator.www.R
import jsonbody.JsonBodyBuilder
import jsonext.putBoolean
import state.LongValueHolder
import state.ValueHolder

private suspend fun sendVerificationCode(
    session: AccountSession,
    requestId: Long,
    channel: AuthChannel,
    phone: String,
    email: String,
    stepUpToken: StepUpToken,
    resendCooldown: LongValueHolder,
    sendMessage: ValueHolder<String>,
    isSending: ValueHolder<Boolean>
) {
    try {
        // For example, a urlSegment of "phone" gives /rest/users/send-phone-code.
        val url = "/rest/users/send-" + channel.urlSegment + "-code"
        val body = verificationBody(channel, phone, email, stepUpToken)
        val payload = session.request(requestId, url, body, "POST")
        val retryAfter = payload.parseRetryAfter(true)
        if (session.activeRequestId.get() == requestId) {
            resendCooldown.startCooldown(
                SystemClock.elapsedRealtime() + retryAfter * 1000L
            )
            showMessage(R.string.auth_code_sent, sendMessage)
        }
    } catch (error: ApiException) {
        if (session.activeRequestId.get() == requestId) {
            // A 429 clamps retryAfter to 60 s through one day: 5 becomes 60, giving a deadline 60
            // 000 ms out. Other errors leave the cooldown unchanged.
            if (error.code == 429) {
                resendCooldown.startCooldown(
                    SystemClock.elapsedRealtime() +
                        error.retryAfter.coerceIn(60L, 86_400L) * 1000L
                )
            }
            showMessage(
                if (error.code == 429) {
                    R.string.auth_code_toofrequent
                } else {
                    R.string.auth_phone_sendfailed
                },
                sendMessage
            )
        }
    } finally {
        // Reset even when the request was superseded, unlike the message and cooldown.
        isSending.value = false
    }
}
