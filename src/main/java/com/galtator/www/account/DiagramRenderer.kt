/*
 * Turns diagram source into cached ChatDiagram values, rendering one at a time behind a single
 * mutex. Successes are kept in bitmapCache and sources that reported failure in a 32-entry
 * failureCache. Both caches are read before and after taking the lock, so callers waiting on the
 * same source render it only once. Rendering runs on the main dispatcher through
 * DiagramRenderLambda, and decoding runs on Default through DiagramDecodeLambda.
 */
package com.galtator.www.account

import android.content.Context
import android.util.LruCache
import android.webkit.WebView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import webview.DiagramRenderLambda
import kotlin.coroutines.resume

object DiagramRenderer {

    val mutex = Mutex()
    @Suppress("UNCHECKED_CAST")
    val bitmapCache = BitmapSizeCache(12 * 1024 * 1024, 1) as LruCache<String, ChatDiagram>
    val failureCache = LruCache<String, Boolean>(32)

    /**
     * The page body is 640px wide. Its content security policy allows scripts only from the page's
     * own origin and images only from data URIs.
     */
    const val mermaidHtmlTemplate = """<!doctype html><html><head><meta charset="utf-8">
<meta http-equiv="Content-Security-Policy" content="default-src 'none';script-src 'self';style-src 'unsafe-inline';img-src data:;base-uri 'none';form-action 'none'">
<style>body{margin:0;width:640px}</style>
<script src="/mermaid.js"></script><script src="/diagram.js"></script>
</head><body></body></html>"""

    /**
     * Suspends until the WebView callback delivers the script's result string, then resumes with
     * it.
     */
    suspend fun evaluateScript(view: WebView, script: String): String? =
        suspendCancellableCoroutine { result ->
            view.evaluateJavascript(script) { result.resume(it) }
        }

    // Sources that failed once are remembered and skipped; the caches are checked again under the lock.
    suspend fun renderDiagram(context: Context, source: String): ChatDiagram? {
        // Blank sources, sources over 32,768 characters and known failures return null without
        // waiting for the lock.
        if (source.isBlank() || source.length > 32_768 || failureCache.get(source) == true) return null
        bitmapCache.get(source)?.let { return it }
        return mutex.withLock {
            // Another caller may have rendered this source while this one was waiting for the
            // lock.
            bitmapCache.get(source)?.let { return@withLock it }
            if (failureCache.get(source) == true) return@withLock null
            val applicationContext = context.applicationContext
            val rendered = withContext(
                Dispatchers.Main.immediate,
                DiagramRenderLambda(applicationContext, source, null, 10),
            ) ?: return@withLock null
            // Only an explicit failed flag is cached. A null render or an unusable png returns
            // null uncached, so a later call tries again.
            if (AccountPayloads.getBooleanField("failed", rendered) == true) {
                failureCache.put(source, true)
                return@withLock null
            }
            // The png string must hold between 1 and 12,000,000 characters.
            val png = AccountPayloads.getStringField("png", rendered)
                .takeIf { it.length > 0 && it.length <= 12_000_000 }
                ?: return@withLock null
            // The decoded result becomes the value of withLock and is what renderDiagram returns.
            withContext(Dispatchers.Default, DiagramDecodeLambda(rendered, png, source, null, 1))
        }
    }
}
