/*
 * Evaluates a bundled script against a JSON input inside a sandboxed WebView that the fetcher
 * keeps, so the page is set up once and reused on later calls. The fetcher's state drives each
 * call: hasError aborts it, pageLoaded decides whether setup runs, and webView holds the live
 * instance. Each call then evaluates one wrapper expression and unwraps its envelope.
 */
package app.archive

import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

// Runs the archive script on the input inside an offline WebView, creating and loading
// the page first if it isn't loaded yet, and returns the "data" member of the result.
internal class ArchiveScriptRunner(
    val fetcher: WebViewFetcher,
    val input: JsonObject,
) : suspend (CoroutineScope) -> JsonElement {
    override suspend fun invoke(scope: CoroutineScope): JsonElement {
        // A recorded fetcher error makes every call fail before any WebView work.
        if (fetcher.hasError) throw IllegalStateException("Check failed.")
        if (!fetcher.pageLoaded) {
            // Only the script read runs on the IO dispatcher, and withContext returns to the
            // caller's dispatcher, so invoke must be called on the main thread, where a WebView
            // may be created and used.
            val scriptContent = withContext(Dispatchers.IO) {
                fetcher.loadScript()
            }
            try {
                suspendCancellableCoroutine<Unit> { cont ->
                    val wv = WebView(fetcher.context)
                    fetcher.webView = wv
                    wv.isSaveEnabled = false
                    wv.settings.run {
                        javaScriptEnabled = true
                        domStorageEnabled = false
                        blockNetworkLoads = true
                        blockNetworkImage = true
                        allowFileAccess = false
                        allowContentAccess = false
                        cacheMode = WebSettings.LOAD_NO_CACHE
                        mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
                    }
                    // onPageFinished can fire more than once for one load, so this flag keeps the
                    // script to one evaluation and the continuation to one resume.
                    var resumed = false
                    wv.webViewClient = object : WebViewClient() {
                        override fun onPageFinished(view: WebView, url: String?) {
                            if (resumed) return
                            resumed = true
                            view.evaluateJavascript(scriptContent) {
                                // pageLoaded turns true only after the script has run, so later
                                // calls skip this setup and reuse fetcher.webView.
                                fetcher.pageLoaded = true
                                cont.resume(Unit)
                            }
                        }
                    }
                    wv.loadDataWithBaseURL(
                        "https://archive.example/",
                        "<!doctype html><html><head><meta http-equiv=\"Content-Security-Policy\" content=\"default-src 'none'\"></head></html>",
                        "text/html",
                        "UTF-8",
                        null,
                    )
                }
            } catch (e: Throwable) {
                // On cancellation or failure before the script ran, the half-built WebView is
                // destroyed and cleared, so the next call rebuilds it from scratch.
                if (!fetcher.pageLoaded) {
                    fetcher.webView?.destroy()
                    fetcher.webView = null
                }
                throw e
            }
            if (!fetcher.pageLoaded) {
                fetcher.webView?.destroy()
                fetcher.webView = null
            }
        }
        // The input's JSON text is spliced in as a JavaScript object literal, and any exception
        // thrown by the script becomes {ok:false} instead of a failed evaluation.
        val js =
            "(function(){try{return JSON.stringify({ok:true,data:CantianArchive.run($input)});}catch(e){return JSON.stringify({ok:false});}})()"
        val envelopeRaw = suspendCancellableCoroutine<String> { cont ->
            fetcher.webView!!.evaluateJavascript(js) { raw -> cont.resume(raw) }
        }
        // evaluateJavascript hands back the result as a JSON string literal, so it is decoded twice.
        val envelope = Json.parseToJsonElement(Json.parseToJsonElement(envelopeRaw).jsonPrimitive.content).jsonObject
        // A missing, false or non-boolean ok throws.
        if (envelope["ok"]?.jsonPrimitive?.booleanOrNull != true) throw IllegalStateException("Check failed.")
        // If run returns undefined, JSON.stringify omits data, and getValue throws
        // NoSuchElementException.
        return envelope.getValue("data")
    }
}
