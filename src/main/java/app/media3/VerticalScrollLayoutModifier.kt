/*
 * Measures the wrapped content with an unbounded height so it can grow past the viewport, then
 * reports a height clamped to the incoming maximum. Placement goes to a VerticalPlacementBlock
 * along with the placeable and that clamped height.
 */
package app.media3

import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.unit.Constraints
import app.blocks.VerticalPlacementBlock
import app.collections.AnnotationCategory
import kotlin.math.min

data class VerticalScrollLayoutModifier(
    val scrollerPosition: ScrollerPosition,
    val cursorOffset: Int,
    val transformedText: TransformedText,
    val textLayoutResultProvider: () -> Any?
) : LayoutModifier {
    override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult =
        measurable.measure(constraints.copy(maxHeight = Constraints.Infinity)).run {
            val width = width
            // For example, maxHeight 200 and content 600 tall give a layout 200 tall, while the
            // placeable keeps its 600.
            val height = min(height, constraints.maxHeight)
            layout(width, height, AnnotationCategory.INSTANCE, VerticalPlacementBlock(this@VerticalScrollLayoutModifier, this, height, 1))
        }
}
