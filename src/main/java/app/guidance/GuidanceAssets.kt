/*
 * Lists the fixed asset names the guidance page works with and provides a Compose wrapper that
 * shows the page in a GuidanceWebView. The view is created once and receives the payload on each
 * update.
 */
package app.guidance

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.galtator.www.R
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

internal object GuidanceAssets {
    /**
     * Twelve icon file names, each stem written as zodiac_<stem>.png.
     */
    val zodiacIcons = setOf("shu", "niu", "hu", "tu", "long", "she", "ma", "yang", "hou", "ji", "gou", "zhu")
        .mapTo(mutableSetOf()) { "zodiac_$it.png" }

    /**
     * Maps font file names to bundled font resources.
     */
    val fontByName = mapOf(
        "heading-gb.ttf" to R.font.lxgwwenkaigb_medium,
        "heading-tc.ttf" to R.font.lxgwwenkaitc_medium,
    )

    val allowedFiles = setOf(
        "Document.html",
        "Document.js",
        "Palette.js",
        "RegionalRules.js",
        "DailyGuide.js",
        "guidance.webp",
        "ChineseDay.js",
        "EnglishDay.js",
        "JapaneseDay.js",
        "KoreanDay.js",
        "VietnameseDay.js",
        "Month.js",
        "AndroidDocument.js",
    )

    /**
     * The bundled document in a [GuidanceWebView]: the view is made once, and each update hands it
     * the payload, rendered once the page has loaded. Actions the page posts on its port, other
     * than horizontalRegions, go to [onMessage].
     */
    @Composable
    fun GuidanceWebView(
        payload: JsonObject,
        modifier: Modifier,
        onMessage: (String, JsonElement?) -> Unit = { _, _ -> },
    ) {
        AndroidView(
            factory = { context -> GuidanceWebView(context).apply { messageListener = onMessage } },
            modifier = modifier,
            onRelease = { view ->
                // The port is closed and dropped before the view is destroyed.
                view.pageReady = false
                view.messageListener = null
                view.messagePort?.close()
                view.messagePort = null
                view.stopLoading()
                view.destroy()
            },
            update = { view ->
                view.messageListener = onMessage
                view.pendingPayload = payload.toString()
                view.renderPayload()
            },
        )
    }
}
