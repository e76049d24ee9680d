/*
 * Handles a captcha result on the UI thread by parsing resultJson and dispatching on its "type"
 * field. A success passes the verify parameter to onSuccess, while close and error dismiss the
 * captcha through finishCaptcha. Unknown types are ignored.
 */
package com.galtator.www.account

import android.webkit.WebView
import androidx.compose.runtime.MutableState
import com.galtator.www.R
import com.galtator.www.account.AccountPayloads.getObjectField
import com.galtator.www.account.AccountPayloads.getStringField
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

class CaptchaCallback(
    view: WebView,
    private val visibleState: MutableState<Boolean>,
    private val resultJson: String,
    private val errorState: MutableState<Any?>,
    private val onSuccess: MutableState<(String) -> Unit>,
    private val challengeState: MutableState<Boolean>,
) : Runnable {
    override fun run() {
        val errorMessageId = R.string.auth_captcha_error
        // Events that arrive after the captcha is hidden are dropped.
        if (!visibleState.value) {
            return
        }
        // The cast sits inside runCatching, so both malformed JSON and a non-object result end the
        // run silently.
        val captchaEvent = runCatching {
            Json.parseToJsonElement(resultJson) as JsonObject
        }.getOrNull() ?: return
        val type = getStringField("type", captchaEvent)
        when (type) {
            "success" -> {
                // The string form is tried first; if it is empty, an object value is serialized to
                // text, and if both are empty this is reported as an error.
                val verifyParam = getStringField("captchaVerifyParam", captchaEvent)
                    .ifEmpty { getObjectField("captchaVerifyParam", captchaEvent)?.toString().orEmpty() }
                if (verifyParam.isEmpty()) {
                    finishCaptcha(visibleState, errorState, errorMessageId)
                } else {
                    // The captcha is hidden before onSuccess runs, so later events for it are
                    // ignored.
                    visibleState.value = false
                    onSuccess.value(verifyParam)
                }
            }
            "close" -> finishCaptcha(visibleState, errorState, null)
            "error" -> finishCaptcha(visibleState, errorState, errorMessageId)
            "challengeVisible" -> challengeState.value = true
        }
    }
}
