/*
 * Bends text along the upper arc of a circle and centres it horizontally along that arc.
 */
package app.relationship

import android.graphics.Paint
import android.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.unit.Dp

// Draws the text centred along a 120° arc (2π/3 rad) whose centre sits above the bottom edge.
class ArcTextRenderer(
    private val text: String,
    private val textOffset: Dp,
    private val radius: Float,
    private val paint: Paint,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        val cx = scope.center.x
        // The centre sits half of textOffset above the bottom edge, converted to pixels.
        val cy = scope.size.height - with(scope) { textOffset.toPx() } / 2f
        val r = radius
        val path = Path().apply {
            // Android measures angles clockwise from three o'clock, so the arc runs from -150° to
            // -30° and is symmetric about straight up.
            addArc(
                cx - r,
                cy - r,
                cx + r,
                cy + r,
                -150f,
                120f,
            )
        }
        // The offset is the arc length minus the text width, halved. For example, r=100 gives an
        // arc of about 209.4, so 100px of text starts at about 54.7.
        scope.drawContext.canvas.nativeCanvas.drawTextOnPath(
            text,
            path,
            (r * 2.0943952f - paint.measureText(text)) / 2f,
            0f,
            paint,
        )
    }
}
