/*
 * Drives an off-screen WebView used only to run a script. Once the page finishes loading, it
 * evaluates the script plus a readiness check and hands the result to a callback that completes
 * the continuation. All navigation and resource requests are refused. If the render process dies,
 * the holder is reset, the view destroyed and the waiting continuation fails.
 */
package app.archive

import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import java.io.ByteArrayInputStream
import kotlin.coroutines.resumeWithException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation

/**
 * @brief 离屏 WebView 只提供 JS runtime，禁止它发起或持有网络请求。
 */
class ArchiveWebViewClient(
    private val loaded: Ref.BooleanRef,
    private val continuation: CancellableContinuation<Any?>,
    private val script: String,
    private val holder: WebViewFetcher,
) : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String) {
        // onPageFinished can fire more than once. The shared flag and the active check make the
        // script run at most once, and never after the caller has gone.
        if (loaded.element || !continuation.isActive) return
        loaded.element = true
        view.evaluateJavascript(
            script + ARCHIVE_READY_CHECK,
            ReadyCheckCallback(continuation, holder),
        )
    }

    /**
     * Returning true cancels every navigation the page attempts.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest) = true

    /**
     * Every resource request is answered with an empty text/plain body, so nothing is fetched.
     */
    override fun shouldInterceptRequest(
        view: WebView,
        request: WebResourceRequest,
    ) = WebResourceResponse(
        ARCHIVE_TEXT_MIME,
        ARCHIVE_UTF8,
        ByteArrayInputStream(ARCHIVE_EMPTY_BYTES),
    )

    override fun onRenderProcessGone(
        view: WebView,
        detail: RenderProcessGoneDetail,
    ): Boolean {
        holder.hasError = false
        holder.webView = null
        view.destroy()
        if (continuation.isActive) {
            continuation.resumeWithException(
                IllegalStateException(ARCHIVE_WEBVIEW_GONE),
            )
        }
        // Returning true tells WebView the crash was handled, so the app process keeps running.
        return true
    }
}

/**
 * The leading semicolon ends the injected script, so the value returned from evaluation is this
 * boolean check.
 */
private const val ARCHIVE_READY_CHECK =
    "; typeof CantianArchive.run === 'function'"
private const val ARCHIVE_TEXT_MIME = "text/plain"
private const val ARCHIVE_UTF8 = "UTF-8"
private val ARCHIVE_EMPTY_BYTES = ByteArray(0)
private const val ARCHIVE_WEBVIEW_GONE = "Calendar unavailable"
