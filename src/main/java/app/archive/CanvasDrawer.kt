/*
 * Draws a radar chart: a grid of four nested polygons with one spoke per element, then two value
 * series on top, using the stroke colour, each series' colour and a shared scale.
 */
package app.archive

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

class CanvasDrawer(
    val strokeColor: Color,
    val firstPoints: ArrayList<Long>,
    val firstColor: Color,
    val secondPoints: ArrayList<Long>,
    val secondColor: Color,
    val scale: Double,
) : (DrawScope) -> Unit {
    override fun invoke(canvas: DrawScope) {
        // Radar grid: four concentric polygons, one spoke per element, then the two data layers.
        val radius = canvas.size.minDimension * 0.29f
        val strokePx = with(canvas) { SpacingConstants.lowAlpha.toPx() }

        repeat(4) { level ->
            val polyRadius = radius * (level + 1) / 4
            val vertices = wuXingElements.indices.map { index ->
                radarPoint(polyRadius, index, canvas.center)
            }
            canvas.drawPath(
                path = buildPolygonPath(vertices),
                color = strokeColor,
                style = Stroke(width = strokePx),
            )
        }

        wuXingElements.indices.forEach { index ->
            canvas.drawLine(
                color = strokeColor,
                start = canvas.center,
                end = radarPoint(radius, index, canvas.center),
                strokeWidth = strokePx,
            )
        }

        // The second series is drawn last, so it paints over the first.
        drawRadarChart(canvas, radius, scale, firstPoints, firstColor, 0.15f)
        drawRadarChart(canvas, radius, scale, secondPoints, secondColor, 0.18f)
    }
}
