/*
 * Hosts an archived report in a WebView. The report HTML is served from memory at the archive
 * origin's root, with fonts, stylesheet and listed scripts taken from app resources. Asset-host
 * images come through the media cache. Navigation is blocked except fragment anchors on the two
 * known roots. Followup-scheme links pass their numeric host to onFollowup. When the root page
 * finishes, the optional script runs and then onPageLoaded is called.
 */
package app.report

import android.content.Context
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.analytics.MediaCache
import com.galtator.www.account.PageLoader
import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException

internal class ArchiveWebViewClient(
    private val onFollowup: (Int) -> Unit,
    private val html: String,
    private val context: Context,
    private val assetUris: Map<String, Uri>,
    private val script: String?,
    private val onPageLoaded: (WebView) -> Unit,
) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val uri = request.url
        // Returning true cancels the navigation, so subframe navigations never load.
        if (!request.isForMainFrame) return true
        if (uri.scheme == "lumora-followup") {
            // A link whose host is "3" calls onFollowup(3). A non-numeric host is dropped, but the
            // navigation is still cancelled.
            uri.host?.toIntOrNull()?.let(onFollowup)
            return true
        }
        val fragment = uri.fragment
        if (!fragment.isNullOrBlank()) {
            // Removing the fragment lets a root URL with "#section" compare equal to the bare
            // root. Only such anchored navigations on the two roots are allowed.
            val stripped = uri.buildUpon().fragment(null).build().toString()
            if (stripped == "https://archive-report.lumora.example/" || stripped == "https://asset.lumora.example/") {
                return false // in-page anchor navigation stays in the WebView
            }
        }
        return true
    }

    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        val uri = request.url
        // Local serving applies only to an exact https archive origin with no query and no user
        // info.
        if (uri.scheme == "https" &&
            uri.authority == "archive-report.lumora.example" &&
            uri.query == null &&
            uri.userInfo == null
        ) {
            if (uri.path == "/") {
                return WebResourceResponse(
                    "text/html",
                    "UTF-8",
                    html.encodeToByteArray().inputStream(),
                )
            }
            val path = uri.path
            // removePrefix leaves other paths unchanged, so "/x.js" gives "/scripts//x.js", which
            // fails the later equality check. Only "/scripts/<name>" with a listed name is served.
            val scriptName = path?.removePrefix("/scripts/") ?: ""
            // Bundled fonts come from raw resources, the stylesheet and scripts from assets.
            val font = ArchiveReportHtml.headingFontResources[path]
            // A missing asset becomes null, and the request goes on to the checks below, ending in
            // a 404 for this origin.
            val local = try {
                when {
                    font != null -> WebResourceResponse("font/ttf", null, context.resources.openRawResource(font))

                    path == "/styles/reader.css" -> WebResourceResponse(
                        "text/css",
                        "UTF-8",
                        context.assets.open("archive-reports/reader.css"),
                    )

                    path == "/scripts/$scriptName" &&
                        scriptName in ArchiveReportHtml.localScriptNames ->
                        WebResourceResponse(
                            "application/javascript",
                            "UTF-8",
                            context.assets.open("archive-reports/$scriptName"),
                        )
                    else -> null
                }
            } catch (e: IOException) {
                null
            }
            if (local != null) return local
        }
        // Quoted images on the asset host are served from the on-disk media cache, or fetched
        // through it, and only with an accepted image MIME type.
        if (!request.isForMainFrame && request.method == "GET" && uri.scheme == "https") {
            if (uri.authority == "asset.lumora.example") {
                // Keys are matched against the encoded path, so assetUris must be keyed the same
                // way.
                val assetId = uri.encodedPath
                val target = assetUris[assetId]
                if (target != null) {
                    val key = target.toString()
                    // Look up the cached body and its `.meta` MIME under the per-key cache lock.
                    val (file, cachedMime) = run {
                        // Without a cache directory the cached branch is skipped and the fetch
                        // path is used.
                        val d = MediaCache.cacheDir ?: return@run null to null
                        val k = MediaCache.sha256Hex(key)
                        val lock = MediaCache.locks.computeIfAbsent(k) { Any() }
                        synchronized(lock) {
                            val f = File(d, "$k.bin")
                            // A missing or empty body counts as a cache miss.
                            if (!(f.isFile && f.length() > 0L)) return@run null to null
                            val metaFile = File(d, "$k.meta")
                            val m = runCatching {
                                // An unreadable or blank meta file yields no MIME, which forces a
                                // fetch.
                                if (metaFile.isFile) metaFile.readText().trim().takeIf { it.isNotBlank() } else null
                            }.getOrNull()
                            // Touching the file records it as recently used.
                            f.setLastModified(System.currentTimeMillis())
                            f to m
                        }
                    }
                    // A cached body is used only when its recorded MIME is an accepted image type;
                    // otherwise getOrFetch is tried.
                    val cached = if (file != null && cachedMime in ArchiveReportHtml.imageMimeTypes) {
                        runCatching { WebResourceResponse(cachedMime, null, file.inputStream()) }.getOrNull()
                    } else {
                        MediaCache.getOrFetch(key, PageLoader(key, targetType = 2))?.let {
                            val type = it.contentType
                            if (type != null && type in ArchiveReportHtml.imageMimeTypes) {
                                WebResourceResponse(type, null, it.bytes.inputStream())
                            } else {
                                null
                            }
                        }
                    }
                    if (cached != null) return cached
                }
            }
            // Requests to any other host return null and load normally. The archive origin, and
            // asset requests that found nothing, fall through to the 404 below.
            if (uri.authority != "archive-report.lumora.example") return null
        }
        // Anything else on the archive origin, and any main-frame or non-GET request, gets an empty 404.
        return WebResourceResponse(
            "text/plain",
            "UTF-8",
            404,
            "Not Found",
            emptyMap(),
            ByteArrayInputStream(ByteArray(0)),
        )
    }

    override fun onPageFinished(view: WebView, url: String) {
        // This is an exact match, so only the bare root page triggers the script and callback.
        if (url == "https://archive-report.lumora.example/") {
            script?.let { view.evaluateJavascript(it, null) }
            onPageLoaded(view)
        }
    }
}
