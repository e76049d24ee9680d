/*
 * Measure policy that places a single indicator child across the full available width, centred
 * horizontally on the endOffset x position and clamped so it stays at or after startOffset and
 * inside the row.
 */
package app.archive

import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp

class PageIndicatorLayout(
    val startOffset: Dp,
    val endOffset: Dp,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // Only the first child is measured and placed, and first() throws when there are no
        // children.
        val indicatorMeasurable = measurables.first()
        val indicatorPlaceable = indicatorMeasurable.measure(constraints.copy(minWidth = 0, minHeight = 0))
        val width = constraints.maxWidth
        val height = maxOf(indicatorPlaceable.height, constraints.minHeight)
        val insetStart = startOffset.roundToPx()
        val indicatorWidth = indicatorPlaceable.width
        // Space left beside the indicator, before clamping to zero
        val freeSpace = width - indicatorWidth
        val maxOffset = freeSpace.coerceAtLeast(0)
        val minLimit = minOf(insetStart, maxOffset)
        // With negative freeSpace both limits become 0 for a non-negative start inset, so coerceIn
        // always gets a lower bound no greater than its upper bound.
        val maxLimit = if (freeSpace < minLimit) minLimit else freeSpace
        val insetEnd = endOffset.roundToPx()
        // Width 300, indicator 40, insets 16 and 290: target 270 is clamped into 16..260, giving
        // 260.
        val targetOffset = (insetEnd - indicatorWidth / 2).coerceIn(
            minimumValue = minLimit,
            maximumValue = maxLimit
        )
        // The indicator is centred vertically within the measured height.
        val yPos = (height - indicatorPlaceable.height) / 2
        return layout(width, height, emptyMap()) {
            indicatorPlaceable.placeRelative(targetOffset, yPos)
        }
    }
}
