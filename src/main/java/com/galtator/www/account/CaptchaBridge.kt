/*
 * Marks postMessage as callable from page JavaScript and forwards each message of up to 65,536
 * characters to the receive callback.
 */
package com.galtator.www.account

import android.webkit.JavascriptInterface

internal class CaptchaBridge(
    private val receive: (String) -> Unit,
) {
    @JavascriptInterface
    fun postMessage(message: String) {
        // Oversized messages from the page are dropped.
        if (message.length <= 64 * 1024) receive(message)
    }
}
