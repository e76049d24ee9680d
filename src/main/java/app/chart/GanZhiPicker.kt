/*
 * Opens a focusable popup grid of characters chosen by seed parity, placed by
 * AnchoredPositionProvider. The provider writes the arrow position into arrowState, which the
 * content reads. Cell padding and size are derived from the given width.
 */
package app.chart

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import androidx.compose.ui.res.colorResource
import com.galtator.www.R

val padding: Dp = 8.dp
val spacing: Dp = padding

@Composable
fun GanZhiPicker(
    seed: Int,
    width: Dp,
    dismiss: () -> Unit,
    select: (String) -> Unit,
) {
    val density = LocalDensity.current
    // Heavenly stems for even seeds, earthly branches for odd ones
    val pool = if (seed % 2 == 0) "甲乙丙丁戊己庚辛壬癸" else "子丑寅卯辰巳午未申酉戌亥"
    // Two rows: 5 columns for the ten-character pool, 6 for the twelve-character one.
    val columns = pool.length / 2
    // Floored at 1 so very narrow widths still give positive sizes below.
    val usableWidth = (width.value - (padding.value * 2f)).coerceAtLeast(1f)
    // Half the width left after 44 per column, never negative and capped at 20 dp; e.g. usable 300
    // with 6 columns leaves 36, giving 18 dp.
    val cellPadding = minOf(20.dp, ((usableWidth - 44 * columns) / 2f).coerceAtLeast(0f).dp)
    // Columns share what is left after padding on both sides, capped at 50 dp; in that example
    // (300 - 36) / 6 = 44 dp.
    val cellSize = minOf(50.dp, ((usableWidth - (2f * cellPadding.value)) / columns).dp)
    val backgroundColor = colorResource(R.color.page_background)
    val holderBackgroundColor = colorResource(R.color.subtle_fill)
    val margin = with(density) { padding.roundToPx() }
    val arrowState = remember { mutableStateOf(PopoverAnchor(0, false)) }
    // Keyed on margin so the same provider, still writing the same arrowState, is kept until the
    // pixel margin changes with density.
    val positionProvider = remember(margin) { AnchoredPositionProvider(margin = margin, arrowState = arrowState) }

    Popup(
        popupPositionProvider = positionProvider,
        onDismissRequest = dismiss,
        properties = PopupProperties(focusable = true),
    ) {
        GanZhiPickerContent(
            seed = seed,
            backgroundColor = backgroundColor,
            arrowState = arrowState,
            cellPadding = cellPadding,
            pool = pool,
            columns = columns,
            cellSize = cellSize,
            onPick = select,
            holderBackgroundColor = holderBackgroundColor,
        )
    }
}
