/*
 * Draws a ring progress indicator. It strokes an outer circle, fills two pie wedges that split the
 * full turn at the percent mark, and finishes with a thin rim in the same colour.
 */
package app.archive

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

internal class RingProgressDrawer(
    private val color: Color,
    private val percent: Double
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        with(scope) {
            val outerStroke = Stroke(width = 8.dp.toPx())
            drawCircle(color = this@RingProgressDrawer.color, style = outerStroke)
            // percent runs from 0 to 100, so each percent is 3.6 degrees
            val sweep = (percent * 3.6).toFloat()
            // Both wedges start at -90 degrees, which is the top, and include the centre. For
            // example, 25 percent gives a 90 degree progress wedge and a 270 degree fallback wedge
            // that begins where the first one ends.
            drawArc(ArchiveColors.progressColor, -90.0f, sweep, true)
            drawArc(ArchiveColors.fallbackColor, -90.0f + sweep, 360.0f - sweep, true)
            val halfSize = size.minDimension / 2
            // The rim is inset by 0.5dp so that its 0.5dp stroke, which is centred on the radius,
            // stays inside the canvas.
            drawCircle(
                color = this@RingProgressDrawer.color,
                radius = halfSize - 0.5.dp.toPx(),
                style = Stroke(width = 0.5.dp.toPx())
            )
        }
    }
}
