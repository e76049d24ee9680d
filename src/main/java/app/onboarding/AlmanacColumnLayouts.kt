/*
 * Builds a wheel-style value picker: a box exactly `visibleCount` rows tall with a highlight band
 * in its middle row, and one snapping lazy column per `ReportItem` laid side by side over it. Each
 * column opens scrolled to its selected value and tracks which item sits nearest the viewport
 * centre. When that item changes, the column gives a haptic tick and passes the new value to the
 * item's `onSelect`. Row rendering is handed to `ColumnItemContent`, which reads the same
 * centred-index state to fade and enlarge values. A separate composable paints two stacked
 * mountain images whose opacities are read at draw time.
 */
package app.onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.snapping.SnapLayoutInfoProvider
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.scrollToIndex
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.times
import app.ui.FontStyles
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.imageResource
import androidx.compose.foundation.gestures.snapping.SnapPosition
import com.galtator.www.R
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.roundToInt

object AlmanacColumnLayouts {
    /**
     * The band is composed first, so the columns paint over it, and `contentAlignment = Center`
     * puts it in the middle row. With `visibleCount` 5 and rows of 40dp, the box is 200dp tall and
     * the band spans 80dp to 120dp. That is where `ColumnItem`'s padding parks the centred item.
     */
    @Composable
    fun ColumnsContent(
        columns: List<WheelColumn>,
        stroke: Boolean = true,
        largeTap: Boolean = false,
        mode: ChartItemType,
    ) {
        // Same height that `ColumnItem` uses per item, so the band lines up with exactly one row.
        val rowHeight = mode.itemHeight

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(mode.visibleCount * rowHeight)
                .alpha(1f),
            contentAlignment = Alignment.Center
        ) {
            // Marks the row of the currently selected values
            when (mode) {
                // Almanac: a transparent band marked only by 1dp lines along its top and bottom
                // edges.
                ChartItemType.Almanac -> {
                    val highlightColor = colorResource(R.color.navigation_border)
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(rowHeight)
                    ) {
                        Box(
                            Modifier
                                .align(Alignment.TopCenter)
                                .fillMaxWidth()
                                .height(1.dp)
                                .background(highlightColor)
                        )
                        Box(
                            Modifier
                                .align(Alignment.BottomCenter)
                                .fillMaxWidth()
                                .height(1.dp)
                                .background(highlightColor)
                        )
                    }
                }

                // Chart: a filled band with thinner 0.5dp hairlines on both edges.
                ChartItemType.Chart -> {
                    val highlightColor = colorResource(R.color.navigation_border)
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(rowHeight)
                            .background(colorResource(R.color.subtle_fill))
                    ) {
                        Box(
                            Modifier
                                .align(Alignment.TopCenter)
                                .fillMaxWidth()
                                .height(0.5.dp)
                                .background(highlightColor)
                        )
                        Box(
                            Modifier
                                .align(Alignment.BottomCenter)
                                .fillMaxWidth()
                                .height(0.5.dp)
                                .background(highlightColor)
                        )
                    }
                }

                else -> Box(
                    Modifier
                        .fillMaxWidth()
                        .height(46.dp)
                        .background(
                            colorResource(R.color.subtle_fill),
                            RoundedCornerShape(12.dp)
                        )
                )
            }

            // Each column gets `weight(1f)`, so widths are equal, with 8dp gaps only in Almanac
            // mode.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(),
                horizontalArrangement = Arrangement.spacedBy(if (mode == ChartItemType.Almanac) 8.dp else 0.dp),
                verticalAlignment = Alignment.Top
            ) {
                columns.forEach { col ->
                    ColumnItem(
                        column = col,
                        mode = mode,
                        modifier = Modifier.weight(1f)
                    )
                }
            }

            // The colon is composed last and centred in the box, so it sits on top of the columns
            // in the middle row.
            if (largeTap) {
                Text(
                    ":",
                    color = colorResource(R.color.text_primary),
                    style = FontStyles.buildStyle(true, false).copy(
                        fontSize = 22.sp,
                        lineHeight = 28.sp,
                    )
                )
            }
        }
    }

    /**
     * `opacity` and `sunlight` are lambdas called inside `graphicsLayer` and `drawBehind`, so new
     * values are picked up in the layer and draw phases rather than through parameters.
     */
    @Composable
    fun MountainBackground(
        modifier: Modifier,
        opacity: () -> Float,
        sunlight: () -> Float,
    ) {
        val pngBitmap: ImageBitmap = ImageBitmap.imageResource(R.drawable.today_mountain)
        val sunlightBitmap: ImageBitmap = ImageBitmap.imageResource(R.drawable.today_mountain_sunlit)
        Spacer(
            modifier
                .graphicsLayer { alpha = opacity() }
                .drawBehind {
                    // Both bitmaps are stretched to the spacer's size rounded to whole pixels, so
                    // their aspect ratio is not kept.
                    val dstSize = IntSize(size.width.roundToInt(), size.height.roundToInt())
                    drawImage(pngBitmap, dstSize = dstSize)
                    // The sunlit picture fades in over the plain one
                    drawImage(sunlightBitmap, dstSize = dstSize, alpha = sunlight())
                }
        )
    }

    /**
     * Each column scrolls independently. Its list state, the derived centred index and the
     * selection effect all belong to this call and are shared with `ColumnItemContent`.
     */
    @Composable
    fun ColumnItem(
        column: WheelColumn,
        mode: ChartItemType,
        modifier: Modifier,
    ) {
        val itemHeight = mode.itemHeight
        // `indexOf` gives -1 when the selected value is absent, and that falls back to 0. With
        // values [3, 4, 5] and selected 9, the column opens at index 0.
        val defaultIndex = column.values.indexOf(column.current).takeIf { it >= 0 } ?: 0
        // The initial index is used only when the state is first created, so a later
        // `defaultIndex` does not move the list by itself.
        val listState = rememberLazyListState(defaultIndex)
        val scope = rememberCoroutineScope()
        val feedback = LocalHapticFeedback.current
        // Read through updated state so the long-running effect below sees the latest callback and
        // index without restarting.
        val currentOnSelect by rememberUpdatedState(column.onSelect)
        val currentDefaultIndex by rememberUpdatedState(defaultIndex)

        // Index of the item closest to the middle of the viewport
        val centeredIndex = remember(listState) {
            // Picks the visible item whose midpoint is nearest the viewport midpoint. With the
            // centre at 250 and items at offsets 180 and 230, both 40 tall, the distances are
            // |200−250| = 50 and |250−250| = 0, so the second wins. The result is null when
            // nothing is visible, and readers are notified only when the index changes.
            derivedStateOf {
                val layoutInfo = listState.layoutInfo
                val center = (layoutInfo.viewportStartOffset + layoutInfo.viewportEndOffset) / 2
                layoutInfo.visibleItemsInfo
                    .minByOrNull { abs(it.offset + it.size / 2 - center) }
                    ?.index
            }
        }

        // Restarts when the values or the selection change, which also resets
        // `distinctUntilChanged`.
        LaunchedEffect(column.values, defaultIndex, true) {
            snapshotFlow { centeredIndex.value }
                .filterNotNull()
                .distinctUntilChanged()
                .collect { index ->
                    if (index != currentDefaultIndex && index in column.values.indices) {
                        // Fires once for each distinct centred index while scrolling, not once per
                        // fling.
                        feedback.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                        currentOnSelect(column.values[index])
                    }
                }
        }

        LazyColumn(
            modifier = modifier
                .fillMaxHeight()
                .testTag(mode.tagPrefix + "." + column.id)
                .semantics {
                    // Announces the committed selection from `defaultIndex`, not the item
                    // currently passing the centre, and an empty string for an empty list.
                    stateDescription = column.values.getOrNull(defaultIndex)?.toString().orEmpty()
                    // Accessibility scroll requests animate the target into the middle row and
                    // always report success.
                    scrollToIndex { target ->
                        scope.launch { listState.animateScrollToItem(target) }
                        true
                    }
                },
            state = listState,
            // Lets the first and last values scroll into the middle row
            contentPadding = PaddingValues(vertical = mode.visibleCount / 2 * itemHeight),
            horizontalAlignment = Alignment.CenterHorizontally,
            flingBehavior = rememberSnapFlingBehavior(
                remember(listState) { SnapLayoutInfoProvider(listState, SnapPosition.Center) }
            ),
            userScrollEnabled = true,
        ) {
            // One renderer is built per content pass and invoked for every item. It shares this
            // column's list state and centred index, so taps and fades follow the live scroll
            // position.
            val content = ColumnItemContent(
                values = column.values,
                defaultIndex = defaultIndex,
                itemHeight = itemHeight,
                scope = scope,
                listState = listState,
                centeredIndex = centeredIndex,
                column = column,
                mode = mode
            )
            // One item per value, addressed by index, so list indices match `column.values`
            // indices.
            items(column.values.size) { index ->
                content(this, index)
            }
        }
    }
}
