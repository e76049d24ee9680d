/*
 * Exposes a replaceable JSON string and a message-forwarding method to page JavaScript through two
 * JavaScript-interface methods.
 */
package app.runnables

import android.webkit.JavascriptInterface
import expo.modules.webview.DomWebView

class DomWebViewBridge(val webView: DomWebView) {
    var json: String = "{}"

    @JavascriptInterface
    fun injectedObjectJson(): String = json

    @JavascriptInterface
    fun postMessage(message: String) {
        webView.dispatchMessageEvent(message)
    }
}
