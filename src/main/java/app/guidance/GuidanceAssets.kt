/*
 * Lists the fixed asset names the guidance page works with and provides a Compose wrapper that
 * shows the page in a WebView. The view is created once and receives the payload through render()
 * on each update.
 */
package app.guidance

import android.annotation.SuppressLint
import android.graphics.Color
import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.galtator.www.R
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

    @SuppressLint("SetJavaScriptEnabled")
    @Composable
    fun GuidanceWebView(
        payload: JsonObject,
        modifier: Modifier,
        onLocaleMonthChange: ((String?, JsonObject?) -> Unit)? = null,
    ) {
        // update runs after the view is created and again on later recompositions, each time
        // putting the payload's JSON text into a render() call. onRelease stops loading and
        // destroys the WebView.
        AndroidView(
            factory = { context ->
                WebView(context).apply {
                    settings.apply {
                        // render() needs JavaScript. File and content URL access stay off for the
                        // page.
                        javaScriptEnabled = true
                        allowFileAccess = false
                        allowContentAccess = false
                    }
                    setBackgroundColor(Color.TRANSPARENT)
                }
            },
            modifier = modifier,
            onRelease = { view ->
                view.stopLoading()
                view.destroy()
            },
            update = { view ->
                // Hands the current payload to the page and reports its answer back
                view.evaluateJavascript("render($payload)") { result ->
                    onLocaleMonthChange?.invoke(result, payload)
                }
            },
        )
    }
}
