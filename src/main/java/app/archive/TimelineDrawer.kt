/*
 * Draws a thin timeline into a DrawScope: one horizontal rule through the vertical middle and one
 * tick per marker running from that rule toward an edge.
 */
package app.archive

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class TimelineDrawer(
    val reverseLayout: Boolean,
    val startInset: Dp,
    val endInset: Dp,
    val lineColor: Color,
    val markers: ArrayList<androidx.compose.ui.unit.Dp>,
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        with(drawScope) {
            val centerY = size.height / 2f
            val top = 2.dp.toPx()
            // Ticks stop 2.dp from an edge, near the bottom when reverseLayout is set and near the
            // top otherwise; at density 1 on a 40px canvas that is y = 38 or y = 2, starting from
            // y = 20.
            val bottom = if (reverseLayout) size.height - top else top
            val strokeW = 0.75.dp.toPx()
            drawLine(
                color = lineColor,
                start = Offset(startInset.toPx(), centerY),
                end = Offset(size.width - endInset.toPx(), centerY),
                strokeWidth = strokeW
            )
            // An empty marker list draws only the rule.
            markers.forEach { m ->
                val x = m.toPx()
                drawLine(
                    color = lineColor,
                    start = Offset(x, centerY),
                    end = Offset(x, bottom),
                    strokeWidth = strokeW
                )
            }
        }
    }
}
