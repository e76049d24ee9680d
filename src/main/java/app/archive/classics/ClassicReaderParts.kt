/*
 * The classics reader's page (one passage with the chart's terms marked), its copy button's label and the
 * bone weight's tenths.
 */
package app.archive.classics

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import app.ui.AppTextStyles
import com.galtator.www.R
import com.galtator.www.archives.classics.ClassicEntry
import com.galtator.www.archives.classics.ClassicTextMode

/** A weight in tenths as whole.tenth: 32 gives 3.2. */
fun formatTenths(value: Int): String = "${value / 10}.${value % 10}"

/** The copy button's word. */
class CopyIconContent(private val color: Color) {
    @Composable
    operator fun invoke() = Text(stringResource(R.string.archive_classics_copy), color = color, style = AppTextStyles.labelStyle12)
}

/** Page [page] of the reader: its passage, the chart's marked terms in the accent colour. */
class ClassicPageContent(
    private val pages: List<ClassicEntry>,
    private val markedTerms: Set<String>,
    private val accentColor: Color,
    private val mode: ClassicTextMode,
    private val textColor: Color,
    private val mutedColor: Color,
    private val chartFeatures: ChartClassicFeatures?,
    private val surfaceColor: Color,
    private val borderColor: Color,
) {
    @Composable
    operator fun invoke(scope: PagerScope, page: Int) {
        val entry = pages[page]
        // With no chart features, or an entry whose book key matches no ClassicBook, the page
        // draws nothing.
        val features = chartFeatures ?: return
        val book = ClassicBook.entries.firstOrNull { it.key == entry.book } ?: return
        // The styled passage is rebuilt only when the text, the terms or the accent change.
        val original = remember(entry.original, markedTerms, accentColor) {
            buildAnnotatedString {
                append(entry.original)
                // Blank terms are skipped because an empty term is found at 0 and advances by
                // zero, which would never end the loop below.
                markedTerms.filter { it.isNotBlank() }.forEach { term ->
                    var at = entry.original.indexOf(term)
                    // Styles every non-overlapping match: "甲子" in "甲子甲子" is styled at 0–2 and 2–4,
                    // and each search resumes past the previous match. Different terms may
                    // overlap, and each adds its own span.
                    while (at >= 0) {
                        addStyle(SpanStyle(color = accentColor, fontWeight = FontWeight.Bold), at, at + term.length)
                        at = entry.original.indexOf(term, at + term.length)
                    }
                }
            }
        }
        // The page wraps its entry in a new ClassicMatch with an empty basis and its own scroll
        // state.
        ClassicArticleItem(rememberScrollState(), ClassicMatch(book, entry, ""), mode, original, textColor, mutedColor, features, borderColor, surfaceColor)
    }
}
