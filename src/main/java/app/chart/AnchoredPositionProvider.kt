/*
 * Places a popup centred horizontally on its anchor, at least margin pixels from both window
 * edges. It goes above the anchor when there is room and below it otherwise. Each call also writes
 * the arrow offset and side into arrowState, so popup content that reads that state recomposes
 * after placement.
 */
package app.chart

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider

internal class AnchoredPositionProvider(
    private val margin: Int,
    private val arrowState: MutableState<PopoverAnchor>,
) : PopupPositionProvider {
    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize,
    ): IntOffset {
        // When the popup is wider than the window minus both margins, maxX falls below margin and
        // coerceIn would throw, so it falls back to margin; e.g. window 300, popup 290, margin 8
        // gives 2, replaced by 8.
        val maxX = (windowSize.width - popupContentSize.width - margin).takeIf { it >= margin } ?: margin
        val x = (anchorBounds.center.x - (popupContentSize.width / 2)).coerceIn(margin, maxX)
        val shouldPlaceAbove = anchorBounds.top >= popupContentSize.height
        val y = if (shouldPlaceAbove) {
            anchorBounds.top - popupContentSize.height
        } else {
            anchorBounds.bottom
        }
        // arrowX is measured from the popup's left edge, so when x is clamped the arrow still
        // points at the anchor centre.
        arrowState.value = PopoverAnchor(
            anchorBounds.center.x - x,
            shouldPlaceAbove,
        )
        val maxY = (windowSize.height - popupContentSize.height).coerceAtLeast(0)
        return IntOffset(
            x = x,
            y = y.coerceIn(0, maxY),
        )
    }
}
