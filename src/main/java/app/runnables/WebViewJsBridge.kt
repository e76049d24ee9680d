/*
 * Lets page script call eval, forwarding its params string to the web view's evalSync.
 */
package app.runnables

import android.webkit.JavascriptInterface
import expo.modules.webview.DomWebView
import org.json.JSONException

class WebViewJsBridge(val webView: DomWebView) {
  @JavascriptInterface

  @Throws(JSONException::class)
  fun eval(params: String) : String? =
      webView.evalSync(params)
}
