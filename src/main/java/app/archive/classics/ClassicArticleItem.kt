/*
 * Lays out one scrollable classic article: a title heading, an optional meta line, the body in the
 * chosen text mode and, for the ChengGu book, a four-cell breakdown. The original text comes from
 * the caller already built as an AnnotatedString, while the vernacular is drawn straight from the
 * entry. The caller owns the scroll state, so the scroll position lives outside this composable.
 * The palette supplies the chengGu result that decides whether the breakdown appears at all.
 */
package app.archive.classics

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.archive.ColorPalette
import app.ui.AppDimens as Dimens
import app.ui.FontStyles
import com.galtator.www.R
import app.archive.classics.ClassicMatch
import com.galtator.www.archives.classics.ClassicTextMode

/**
 * displayOriginal is used in both ORIGINAL and BOTH modes, so any spans it carries look the same
 * in each, while entry.original itself is never drawn here.
 */
@Composable
fun ClassicArticleItem(
    scroll: ScrollState,
    match: ClassicMatch,
    mode: ClassicTextMode,
    displayOriginal: AnnotatedString,
    textPrimary: Color,
    textSecondary: Color,
    palette: ChartClassicFeatures,
    borderIdle: Color,
    accentTeal: Color
) {
    val entry = match.entry
    val basis = match.basis
    // Padding comes after verticalScroll, so it sits inside the scrolled content and moves with
    // the text. The test tag carries the entry id, so each page's article can be found on its own.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scroll)
            .padding(start = 24.dp, top = 12.dp, end = 24.dp, bottom = 28.dp)
            .testTag("archiveClassics.article.${entry.id}"),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(
                text = entry.title,
                style = FontStyles.localizeStyle(
                    FontStyles.buildHeadlineStyle().copy(fontSize = 22.sp, lineHeight = 30.sp),
                    FontWeight.SemiBold
                ),
                color = textPrimary,
                modifier = Modifier.semantics { heading() }.testTag("archiveClassics.title")
            )
            // Only non-blank parts are joined with a middle dot. Chapter "Ch1" and basis "B" give
            // "Ch1 · " followed by the formatted basis string. A blank chapter leaves just the
            // basis part, and when both are blank the line is empty and not drawn.
            val metaParts = mutableListOf<String>()
            if (entry.chapter.isNotBlank()) metaParts.add(entry.chapter)
            if (basis.isNotBlank()) metaParts.add(stringResource(R.string.archive_classics_basis_inline, basis))
            val metaLine = metaParts.joinToString(" · ")
            if (metaLine.isNotBlank()) {
                Text(text = metaLine, style = FontStyles.labelStyle12, color = textSecondary)
            }
        }
        // There is one branch for each of the three modes. The copy action picks its text by the
        // same three modes, so the copied text matches what this branch shows.
        when (mode) {
            ClassicTextMode.ORIGINAL -> Text(
                text = displayOriginal,
                style = FontStyles.localizeStyle(
                    FontStyles.displayStyle16.copy(fontSize = 18.sp, lineHeight = 30.sp),
                    FontWeight.SemiBold
                ),
                color = textPrimary
            )
            // On its own, the vernacular uses 16sp text on 27sp lines, one step larger than its
            // 15sp/26sp size under the original in BOTH mode.
            ClassicTextMode.VERNACULAR -> Text(
                text = entry.vernacular,
                style = FontStyles.displayStyle16.copy(fontSize = 16.sp, lineHeight = 27.sp),
                color = textSecondary
            )
            ClassicTextMode.BOTH -> Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
                // IntrinsicSize.Min limits the row to the height of its tallest child, so the
                // bar's fillMaxHeight stretches to the original text's height. Inside the vertical
                // scroll, the available height would otherwise be unbounded.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(IntrinsicSize.Min)
                ) {
                    // Thin vertical bar marking the original text
                    Box(
                        modifier = Modifier
                            .width(2.dp)
                            .fillMaxHeight()
                            .padding(vertical = 4.dp)
                            .background(borderIdle, RoundedCornerShape(1))
                    )
                    // The spacer keeps the bar apart from the text, and the text's weight(1f) then
                    // takes all the remaining row width.
                    Spacer(modifier = Modifier.width(12.dp))
                    Text(
                        text = displayOriginal,
                        modifier = Modifier.weight(1f),
                        style = FontStyles.localizeStyle(
                            FontStyles.displayStyle16.copy(fontSize = 18.sp, lineHeight = 30.sp),
                            FontWeight.SemiBold
                        ),
                        color = textPrimary
                    )
                }
                Text(
                    text = entry.vernacular,
                    style = FontStyles.displayStyle16.copy(fontSize = 15.sp, lineHeight = 26.sp),
                    color = textSecondary
                )
            }
        }
        // The breakdown appears only when the book is ChengGu and the palette holds a chengGu
        // result. Otherwise nothing is drawn below the body.
        if (match.book == ClassicBook.ChengGu) {
            val result = palette.chengGu
            if (result != null) {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text(
                        text = stringResource(R.string.archive_classics_chenggu_breakdown),
                        style = FontStyles.labelStyle12.copy(fontWeight = FontWeight.Medium),
                        color = textSecondary,
                        modifier = Modifier.semantics { heading() }
                    )
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(accentTeal, RoundedCornerShape(Dimens.cornerRadius))
                            .padding(14.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // Four label and value pairs in year, month, day, hour order, with each
                        // value passed through ArchiveUi.formatVersion.
                        val qians = listOf(
                            Pair(stringResource(R.string.ob_chart_year), formatTenths(result.yearQian)),
                            Pair(stringResource(R.string.ob_chart_month), formatTenths(result.monthQian)),
                            Pair(stringResource(R.string.ob_chart_day), formatTenths(result.dayQian)),
                            Pair(stringResource(R.string.ob_chart_hour), formatTenths(result.hourQian))
                        )
                        for (qian in qians) {
                            // Equal weight gives each of the four cells a quarter of the row width
                            // left after the 8dp gaps, with the label and value centred.
                            Column(
                                modifier = Modifier.weight(1f),
                                verticalArrangement = Arrangement.spacedBy(4.dp),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Text(
                                    text = qian.first,
                                    style = FontStyles.labelStyle12,
                                    color = textSecondary,
                                    textAlign = TextAlign.Center
                                )
                                // Values use the fixed jade palette colour rather than a passed-in
                                // colour, so they do not follow textPrimary or accentTeal.
                                Text(
                                    text = qian.second,
                                    style = FontStyles.headlineStyle15.copy(fontWeight = FontWeight.SemiBold),
                                    color = ColorPalette.jade,
                                    textAlign = TextAlign.Center
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
