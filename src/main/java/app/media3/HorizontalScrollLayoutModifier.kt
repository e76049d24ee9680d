/*
 * Measures the wrapped content for horizontal scrolling. When the content's max intrinsic width
 * fits, it gets the incoming constraints; otherwise it gets an unbounded width, and the reported
 * width is clamped to the incoming maximum. Placement goes to a ScrollPlacementBlock, which
 * receives the clamped width, this modifier, the measure scope and the measured placeable.
 */
package app.media3

import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.unit.Constraints
import app.collections.AnnotationCategory
import app.lambdas.ScrollPlacementBlock
import kotlin.math.min

data class HorizontalScrollLayoutModifier(
    val scrollerPosition: ScrollerPosition,
    val cursorOffset: Int,
    val transformedText: TransformedText,
    val textLayoutResultProvider: () -> Any?
) : LayoutModifier {
    override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult =
        measurable.measure(
            if (measurable.maxIntrinsicWidth(constraints.maxHeight) < constraints.maxWidth) {
                constraints
            } else {
                constraints.copy(maxWidth = Constraints.Infinity)
            },
        ).run {
            val height = height
            // For example, maxWidth 300 and content 500 wide give a layout 300 wide, while the
            // placeable itself stays 500 wide.
            val width = min(width, constraints.maxWidth)
            layout(width, height, AnnotationCategory.INSTANCE, ScrollPlacementBlock(
                width,
                1,
                this@HorizontalScrollLayoutModifier,
                this@measure,
                this,
            )
            )
        }
}
