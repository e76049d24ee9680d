/*
 * A WebView that shows the bundled guidance document. init configures it, installs
 * GuidanceViewClient and loads the document URL. pageReady is set by the client and pendingPayload
 * by the caller, and renderPayload injects only once both exist, so whichever arrives second must
 * call it. horizontalRegions and documentWidth come from GuidanceMessageCallback and feed
 * onTouchEvent, which decides per gesture whether the parent may intercept.
 */
package app.guidance

import android.content.Context
import android.graphics.RectF
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.webkit.WebMessagePort
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.galtator.www.R
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import java.io.ByteArrayInputStream
import kotlin.math.abs

internal class GuidanceWebView(context: Context) : WebView(context) {
    var pageReady = false
    var pendingPayload: String? = null
    var messagePort: WebMessagePort? = null
    var horizontalRegions: List<RectF?> = emptyList()
    var documentWidth = 0f
    /**
     * Half the system slop, so the gesture direction is settled after a shorter drag.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop * 0.5f
    var touchDownX = 0f
    var touchDownY = 0f
    var edgeTouch = false
    var touchState = 0 // 0 未定 1 垂直 2 水平
    /**
     * This must be set before the document finishes loading, because the message port is only
     * created then.
     */
    var messageListener: ((String, JsonElement?) -> Unit)? = null

    init {
        settings.apply {
            javaScriptEnabled = true
            allowFileAccess = false
            allowContentAccess = false
            domStorageEnabled = false
            textZoom = 100
        }
        overScrollMode = WebView.OVER_SCROLL_NEVER
        isVerticalScrollBarEnabled = false
        setBackgroundColor(context.getColor(R.color.guidance_surface))
        webViewClient = GuidanceViewClient(this)
        loadUrl("https://guidance.assets.example/guidance/Document.html")
    }

    companion object {
        // Empty 404 answer for every request outside the bundled guidance files.
        @JvmStatic
        fun notFoundResponse(): WebResourceResponse =
            WebResourceResponse(
                "text/plain",
                "UTF-8",
                404,
                "Not Found",
                emptyMap(),
                ByteArrayInputStream(ByteArray(0)),
            )
    }

    // Renders once both the page and the payload are there; U+2028/U+2029 are escaped
    // so the JSON string literal stays valid JavaScript source.
    fun renderPayload() {
        val payload = pendingPayload ?: return
        if (!pageReady) return
        // The payload is embedded as a JSON string literal and parsed in the page. The page must
        // define renderDocument and a main element, and the payload must carry bottomClearance.
        evaluateJavascript(
            """(() => {
                const payload = JSON.parse(${JsonPrimitive(payload).toString().replace("\u2028", "\\u2028").replace("\u2029", "\\u2029")});
                renderDocument(payload);
                document.querySelector('main').style.paddingBottom = payload.bottomClearance + 'px';
            })()""".trimIndent(),
            null,
        )
    }

    // Single-direction gesture lock: a horizontal swipe goes to the parent unless it starts
    // at the left edge or on a horizontal region; a vertical one stays in the WebView.
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            android.view.MotionEvent.ACTION_DOWN -> {
                touchDownX = event.x
                touchDownY = event.y
                touchState = 0
                // The edge zone is 24dp. For example, at density 3 it is 72px.
                val edgePx = 24f * resources.displayMetrics.density
                val edge = width > 0 && event.x < edgePx
                // The scale maps view pixels to document units. For example, with documentWidth
                // 360 and width 1080 the scale is 0.333, so a touch at x=540 tests 180. A width or
                // documentWidth of zero disables region hits.
                val scale = if (width > 0) documentWidth / width else 0f
                val artwork = scale > 0f && horizontalRegions.any { region ->
                    region?.contains(event.x * scale, event.y * scale) == true
                }
                edgeTouch = edge || artwork
                // The gesture is claimed on down so the parent cannot steal it before the
                // direction is known.
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            android.view.MotionEvent.ACTION_MOVE -> {
                if (touchState == 0) {
                    val dx = abs(event.x - touchDownX)
                    val dy = abs(event.y - touchDownY)
                    // A horizontal swipe needs dx beyond the slop and over 1.5 times dy. For
                    // example, dx 30 with dy 15 releases to the parent, while dx 30 with dy 25
                    // waits. Edge and region touches are never released.
                    if (!edgeTouch && dx > touchSlop && dx > dy * 1.5f) {
                        // Horizontal: let the parent take over.
                        touchState = 2
                        parent?.requestDisallowInterceptTouchEvent(false)
                    } else if (dy > touchSlop) {
                        // Vertical: keep the gesture in the WebView.
                        touchState = 1
                        parent?.requestDisallowInterceptTouchEvent(true)
                    }
                }
            }
            android.view.MotionEvent.ACTION_UP,
            android.view.MotionEvent.ACTION_CANCEL -> {
                // The lock is cleared so the next gesture starts undecided and the parent may
                // intercept again.
                touchState = 0
                edgeTouch = false
                parent?.requestDisallowInterceptTouchEvent(false)
            }
        }
        // The event always reaches the WebView, whatever the lock decided.
        return super.onTouchEvent(event)
    }
}
