/*
 * Draws the reader sheet for a classic match: a header with the book name, an optional page
 * counter, a copy button and a Done control, then mode tabs and a horizontal pager of entry pages,
 * with a toast laid over everything. The caller owns mode, pagerState and toastState and learns of
 * changes through onModeChange and onDone. The counter and the pager both read pagerState, and the
 * copy action and each page are built from the current mode, so a tab switch reaches both.
 */
package app.archive.classics

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import android.content.ClipboardManager as PlatformClipboard
import androidx.compose.ui.platform.LocalHapticFeedback
import app.textmode.TextModeTabs
import com.galtator.www.archives.classics.ClassicTextMode
import app.ui.FontStyles
import com.galtator.www.R
import com.galtator.www.account.ToastMessage
import com.galtator.www.archives.classics.ClassicEntry

/**
 * Every input is a read-only constructor property that invoke reads on each composition, so apart
 * from the state inside pagerState and toastState, a change needs a new instance from the caller.
 */
internal class ReaderSheetContent(
    val mode: ClassicTextMode,
    val onModeChange: (ClassicTextMode) -> Unit,
    val pagerState: PagerState,
    val match: ClassicMatch,
    val context: Context,
    val clipboard: PlatformClipboard,
    val copyText: String,
    val onDone: () -> Unit,
    val textColor: Color,
    val pages: List<ClassicEntry>,
    val mutedColor: Color,
    val toastState: MutableState<Pair<String, *>?>,
    val markedTerms: Set<String>,
    val accentColor: Color,
    val chartFeatures: ChartClassicFeatures?,
    val surfaceColor: Color,
    val borderColor: Color,
) {
    @Composable
    operator fun invoke(sheet: ColumnScope) {
        // The outer Box lets the toast be layered over the column, and navigationBarsPadding keeps
        // the controls and pager clear of the system navigation bar.
        Box(Modifier.fillMaxWidth().navigationBarsPadding()) {
            Column(Modifier.fillMaxWidth()) {
                Row(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp, vertical = 4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // weight(1f) gives the title column only the width left after the copy button
                    // and Done are measured, so a long book name cannot push them off the row.
                    Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
                        Text(
                            stringResource(match.book.nameRes),
                            Modifier.testTag("archiveClassics.readerBook"),
                            color = textColor,
                            style = FontStyles.weighted(
                                FontStyles.body.copy(fontSize = 18.sp, lineHeight = 24.sp),
                                FontWeight.SemiBold,
                            ),
                        )
                        // currentPage is zero-based, so the second of three pages shows "2 / 3"; a
                        // single page gets no counter at all.
                        if (pages.size > 1) {
                            Text(
                                "${pagerState.currentPage + 1} / ${pages.size}",
                                color = mutedColor,
                                style = FontStyles.caption,
                            )
                        }
                    }
                    // The copy action is only rebuilt when one of its inputs changes.
                    val haptics = LocalHapticFeedback.current
                    val copyAction = remember(mode, match, context, clipboard, copyText) {
                        // It receives the same toastState that the overlay at the end of this
                        // sheet reads, which is how a toast it sets becomes visible here.
                        ClassicCopyAction(mode, match, context, haptics, copyText, toastState)
                    }
                    // The 44dp size matches the minimum height given to Done, so both header
                    // controls offer the same touch height.
                    IconButton(
                        onClick = copyAction,
                        modifier = Modifier.size(44.dp).testTag("archiveClassics.copy"),
                    ) {
                        CopyIconContent(mutedColor)()
                    }
                    // Done is a plain clickable Box with no ripple but Role.Button for
                    // accessibility; because padding comes after clickable, the 6dp padding is
                    // part of the touch area.
                    Box(
                        Modifier
                            .heightIn(min = 44.dp)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                role = Role.Button,
                                onClick = onDone,
                            )
                            .padding(horizontal = 6.dp)
                            .testTag("archiveClassics.done"),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            stringResource(R.string.archive_classics_done),
                            color = textColor,
                            style = FontStyles.body.copy(fontWeight = FontWeight.SemiBold),
                        )
                    }
                }
                // A tab tap only calls onModeChange; the new mode appears once the caller
                // recomposes this sheet with it.
                TextModeTabs(mode, onModeChange, Modifier.padding(horizontal = 24.dp, vertical = 10.dp))
                // Height is held between 320dp and 560dp whatever the entry length; each page
                // builds a ClassicPageContent and calls it with the pager scope and page index.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.fillMaxWidth().heightIn(320.dp, 560.dp),
                ) { page ->
                    ClassicPageContent(
                        pages,
                        markedTerms,
                        accentColor,
                        mode,
                        textColor,
                        mutedColor,
                        chartFeatures,
                        surfaceColor,
                        borderColor,
                    )(this, page)
                }
            }
            // Drawn last in the Box, the toast sits above the header and pager, centred, and only
            // while toastState is non-null; only the pair's first value is shown.
            toastState.value?.let { toast ->
                ToastMessage(toast.first, "archiveClassics.toast", Modifier.align(Alignment.Center))
            }
        }
    }
}
