/*
 * A report's reader: the report as an HTML page at the archive origin, shown in a WebView whose
 * ArchiveWebViewClient serves the page, its stylesheet (assets/archive-reports/reader.css) and the
 * listed fonts and scripts from the app, and blocks every other navigation.
 */
package app.report

import android.annotation.SuppressLint
import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.viewinterop.AndroidView

object ArchiveReportHtml {
    /** Heading fonts by the path the page asks for, as raw resource ids; the page uses the system font. */
    val headingFontResources: Map<String, Int> = emptyMap()
    /** Scripts the page may load from assets/archive-reports. */
    val localScriptNames: Set<String> = emptySet()
    val imageMimeTypes = setOf("image/png", "image/jpeg", "image/webp", "image/gif")

    private fun escape(text: String) = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")

    /** The page of a list report: each paragraph's title as a heading over its text. */
    fun documentOf(title: String, chapters: List<Any?>): String = page(
        "<h1>" + escape(title) + "</h1>" + chapters.filterIsInstance<DelayAction>().joinToString("") {
            (if (it.title.isNotEmpty()) "<h2>" + escape(it.title) + "</h2>" else "") + "<p>" + escape(it.text) + "</p>"
        }
    )

    /** body (the server's own HTML for an annual report, or paragraphs) in the reader's page. */
    fun page(body: String): String =
        "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">" +
            "<link rel=\"stylesheet\" href=\"/styles/reader.css\"></head><body>" +
            body.substringAfter("<body>").substringBefore("</body>") + "</body></html>"

    /** Shows html in a WebView at the archive origin; a followup link calls onFollowup with its number. */
    @SuppressLint("SetJavaScriptEnabled")
    @Composable
    fun ReportScreen(html: String, modifier: Modifier, onFollowup: (Int) -> Unit = {}) {
        AndroidView(
            factory = { context -> WebView(context).apply { settings.javaScriptEnabled = true } },
            modifier = modifier.testTag("archiveReports.reader"),
            update = { view ->
                if (view.tag != html) {
                    view.tag = html
                    view.webViewClient = ArchiveWebViewClient(onFollowup, html, view.context, emptyMap(), null) {}
                    view.loadUrl("https://archive-report.lumora.example/")
                }
            },
        )
    }
}
