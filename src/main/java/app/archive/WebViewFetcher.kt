/*
 * Runs the archive script on a request (ArchiveScriptRunner, one at a time on the main thread) under a
 * 20-second limit. It keeps the application context, a Mutex, a WebView and load flags as shared state.
 */
package app.archive

import android.content.Context
import android.webkit.WebView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlin.coroutines.coroutineContext

class WebViewFetcher(context: Context) {
    val context: Context = context.getApplicationContext()
    val scope = Mutex()
    var webView: WebView? = null
    var pageLoaded = false
    var hasError = false
    suspend fun fetchWithTimeout(json: JsonObject): JsonElement {
        try {
            return withTimeout(20_000L) {
                scope.withLock { withContext(Dispatchers.Main) { ArchiveScriptRunner(this@WebViewFetcher, json).invoke(this) } }
            }
        } catch (e: TimeoutCancellationException) {
            // If the caller was itself cancelled, this rethrows that cancellation; only a genuine
            // timeout becomes the IllegalStateException below.
            coroutineContext.ensureActive()
            throw IllegalStateException("Calendar unavailable", e)
        }
    }

    /** The bundled engine script. */
    fun loadScript(): String = context.assets.open("archive/cantian-archive.js").bufferedReader().use { it.readText() }
}
