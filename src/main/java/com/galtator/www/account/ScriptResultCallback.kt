/*
 * Hands a WebView script result back to a waiting coroutine, shaping the raw string by the mode
 * fixed at construction; each branch resumes only when continuation.t() returns true.
 */
package com.galtator.www.account

import android.webkit.ValueCallback
import kotlin.coroutines.resume

/**
 * Resumes [continuation] with the result of a WebView script evaluation:
 * mode 0 as a boolean, mode 1 with a missing result turned into "null", otherwise unchanged.
 */
class ScriptResultCallback(
    val continuation: oc.g_2<Any?>,
    val mode: Int
) : ValueCallback<Any?> {
    override fun onReceiveValue(result: Any?) {
        val raw = result as String?
        when (mode) {
            0 -> {
                if (continuation.t()) {
                    // Only the exact string "true" yields true; "false", null or any other text
                    // yields false.
                    continuation.resume(raw == "true")
                }
            }

            1 -> {
                if (continuation.t()) {
                    continuation.resume(raw ?: "null")
                }
            }

            else -> {
                if (continuation.t()) {
                    continuation.resume(raw)
                }
            }
        }
    }
}
