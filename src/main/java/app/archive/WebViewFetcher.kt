/*
 * Runs a SuspendTask bound to this fetcher and a c_2 request under a 20-second limit. It keeps the
 * application context, a Mutex, a WebView and load flags as shared state.
 */
package app.archive

import android.content.Context
import android.webkit.WebView
import app.almanac.SuspendTask
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.b_2
import kotlinx.serialization.json.c_2
import kotlin.coroutines.coroutineContext

class WebViewFetcher(context: Context) {
    val context: Context = context.getApplicationContext()
    val scope = Mutex()
    var webView: WebView? = null
    var pageLoaded = false
    var hasError = false
    suspend fun fetchWithTimeout(json: c_2): b_2 {
        try {
            return withTimeout(20_000L, SuspendTask(this@WebViewFetcher, json, null, 12)) as b_2
        } catch (e: TimeoutCancellationException) {
            // If the caller was itself cancelled, this rethrows that cancellation; only a genuine
            // timeout becomes the IllegalStateException below.
            coroutineContext.ensureActive()
            throw IllegalStateException("Calendar unavailable", e)
        }
    }
}
