/*
 * Returns a DrawScope lambda that draws horizontal timeline segments for a list of points, each
 * pairing a lane with a row index.
 */
package app.archive

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

// Each lane is drawn as horizontal segments between consecutive columns on its row.
internal fun drawTimelines(points: List<TimelinePoint>, rowHeight: Float, color: Color, line: Float): DrawScope.() -> Unit {
    return {
        points.forEach { (lane, row) ->
            val y = (rowHeight * row + 60).dp.toPx()
            lane.columns.zipWithNext { startColumn, endColumn ->
                val half = line / 2
                val start = (startColumn * line + half).dp.toPx()
                val end = (line * endColumn + half).dp.toPx()
                drawLine(color = color, start = Offset(start, y), end = Offset(end, y), strokeWidth = 1.dp.toPx())
            }
        }
    }
}
