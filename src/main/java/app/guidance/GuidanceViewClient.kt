/*
 * Serves the guidance page's bundled files to the WebView and opens a message channel once the
 * document page has loaded. Each request must match the exact scheme, host and path and one of the
 * GuidanceAssets allow-lists; it is then answered from raw resources or assets, and anything else
 * gets an empty 404. When the document finishes, the client marks the view ready, creates the port
 * pair if needed and renders any pending payload.
 */
package app.guidance

import android.net.Uri
import android.webkit.WebMessage
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import java.io.IOException

internal class GuidanceViewClient(
    private val webView: GuidanceWebView,
) : WebViewClient() {
    /**
     * Every navigation is refused, so the view never leaves the page that GuidanceWebView's init
     * loads.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean = true

    override fun onPageFinished(view: WebView, url: String) {
        // Only the main document counts, so finishes for any other URL leave pageReady false.
        if (url != "https://guidance.assets.example/guidance/Document.html") return
        webView.pageReady = true
        webView.messageListener?.let {
            // The channel is made only once and only if a listener is already set. ports[0] stays
            // native with the callback, and ports[1] is handed to the page.
            if (webView.messagePort == null) {
                val ports = webView.createWebMessageChannel()
                val nativePort = ports[0]
                val webViewPort = ports[1]
                webView.messagePort = nativePort
                nativePort.setWebMessageCallback(GuidanceMessageCallback(webView))
                webView.postWebMessage(
                    WebMessage("almanac-native", arrayOf(webViewPort)),
                    Uri.parse("https://guidance.assets.example"),
                )
            }
        }
        // This runs even without a listener. It does nothing unless a payload is pending.
        webView.renderPayload()
    }

    override fun shouldInterceptRequest(
        view: WebView,
        request: WebResourceRequest,
    ): WebResourceResponse? {
        val uri = request.url
        val path = uri.path.orEmpty()
        val fileName = path.removePrefix("/guidance/")
        // removePrefix leaves a path without the prefix unchanged, so rebuilding it fails the
        // comparison. For example, "/other.js" becomes "/guidance//other.js", which is not equal
        // to the path, so it gets a 404.
        if (
            uri.scheme != "https" ||
            uri.authority != "guidance.assets.example" ||
            path != "/guidance/$fileName" ||
            uri.query != null ||
            (fileName !in GuidanceAssets.allowedFiles &&
                fileName !in GuidanceAssets.zodiacIcons &&
                fileName !in GuidanceAssets.fontByName)
        ) {
            return GuidanceWebView.notFoundResponse()
        }
        // A name with no dot returns itself. For example, "Document" matches no case and gets a
        // 404.
        val extension = fileName.substringAfterLast('.', fileName)
        val mime = when (extension) {
            "html" -> "text/html"
            "js" -> "application/javascript"
            "png" -> "image/png"
            "webp" -> "image/webp"
            "ttf" -> "font/ttf"
            else -> return GuidanceWebView.notFoundResponse()
        }
        val stream = try {
            // Fonts open from raw resources by id, and every other file opens from assets under
            // guidance/.
            GuidanceAssets.fontByName[fileName]?.let { webView.resources.openRawResource(it) }
                ?: webView.context.assets.open("guidance/$fileName")
        } catch (_: IOException) {
            return GuidanceWebView.notFoundResponse()
        }
        // Images and fonts are binary, so they get no charset.
        return WebResourceResponse(
            mime,
            if (mime.startsWith("image/") || mime == "font/ttf") null else "UTF-8",
            stream,
        )
    }
}
