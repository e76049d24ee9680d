/*
 * Renders one pager page: it takes the match at the page index, builds the highlighted original
 * text and hands both to ClassicArticleItem inside ArchiveUi.searchField.
 */
package app.archive.classics

import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import app.archive2.ArchiveDetailUi
import archive.ArchiveUi
import app.archive.classics.ClassicMatch
import com.galtator.www.archives.classics.ClassicTextMode

@Composable
private fun ClassicPagerPage(
    matches: List<ClassicMatch>,
    keywords: Set<String>,
    highlightSeed: Long,
    mode: ClassicTextMode,
    textPrimary: Color,
    textSecondary: Color,
    palette: ChartClassicFeatures,
    borderIdle: Color,
    accentTeal: Color,
    page: Int
) {
    // page must lie within matches.indices, or this lookup throws.
    val match = matches[page]
    val scroll = rememberScrollState()
    // Keyed on the text, the keywords and the seed, so the highlight is rebuilt only when one of
    // them changes. Changing highlightSeed forces a rebuild even with the same keywords.
    val displayOriginal = remember(match.entry.original, keywords, highlightSeed) {
        ArchiveDetailUi.buildKeywordHighlight(match.entry.original, keywords, highlightSeed)
    }
    ArchiveUi.searchField {
        ClassicArticleItem(scroll, match, mode, displayOriginal, textPrimary, textSecondary, palette, borderIdle, accentTeal)
    }
}
