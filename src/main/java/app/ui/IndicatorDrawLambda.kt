/*
 * Drawing callback whose variant picks what it draws. Variant 0 draws per-line text highlights
 * from a LineLayout. Variant 1 draws a popover's triangular arrow from a PopoverAnchor. Both read
 * the shared state when invoked, so each draw uses its latest value. The two constructors differ
 * only in argument order, and that order alone sets the variant.
 */
package app.ui

import app.canvas.CanvasDrawScope
import app.chart.PopoverAnchor
import app.chart.spacing
import app.content.ContentDrawScope
import app.graphics.PathFactory
import app.lambda.LineLayout
import app.state.MutableState

class IndicatorDrawLambda private constructor(
    val variant: Int,
    val color: Long,
    val state: MutableState<*>,
) : (Any?) -> Unit {

    constructor(color: Long, state: MutableState<*>) : this(1, color, state)

    constructor(state: MutableState<*>, color: Long) : this(0, color, state)

    override fun invoke(p1: Any?) {
        when (variant) {
            0 -> {
                // Draws a rounded highlight behind every line of the laid-out text.
                val scope = p1 as ContentDrawScope
                // Nothing is drawn while the state holds no layout yet.
                val layout = state.value as LineLayout? ?: return
                val paragraph = layout.paragraph
                val radius = scope.toPx(4f)
                // Two floats packed into one Long: first in the high bits, second in the low bits.
                val cornerRadius = (radius.toRawBits().toLong() shl 32) or (radius.toRawBits().toLong() and 0xffffffffL)
                for (i in 0 until paragraph.lineCount) {
                    val left = layout.lineLeft(i)
                    val width = layout.lineRight(i) - left
                    val top = paragraph.lineTop(i)
                    val height = paragraph.lineBottom(i) - top
                    // The highlight trims an eighth of the line height from top and bottom: for
                    // top 10 and height 20 it spans y 12.5 to 27.5.
                    val topLeft = (left.toRawBits().toLong() shl 32) or
                        ((0.125f * height + top).toRawBits().toLong() and 0xffffffffL)
                    val size = (width.toRawBits().toLong() shl 32) or
                        ((height * 0.75f).toRawBits().toLong() and 0xffffffffL)
                    scope.drawRoundRect(color, topLeft, size, cornerRadius)
                }
            }

            else -> {
                // Draws the popover's arrow, pointing down when the popover sits above its anchor.
                val scope = p1 as CanvasDrawScope
                // The half base is capped at half the canvas width so the whole arrow base fits.
                // With width 10 and spacing 8 px, it becomes 5.
                var halfBase = scope.toPx(spacing)
                // The canvas width sits in the high 32 bits of size and the height in the low 32
                // bits.
                val halfWidth = Float.fromBits((scope.size shr 32).toInt()) / 2f
                if (halfBase > halfWidth) {
                    halfBase = halfWidth
                }
                // Clamping keeps the base inside the canvas: for width 100 and half base 8, the
                // tip x stays within 8 to 92.
                val tipX = (state.value as PopoverAnchor).x
                    .coerceIn(halfBase, Float.fromBits((scope.size shr 32).toInt()) - halfBase)
                // When above, the tip sits on the bottom edge and the base half-base above it.
                // Otherwise the tip is at y 0 and the base is half-base below.
                val baseY = if ((state.value as PopoverAnchor).above) {
                    Float.fromBits((scope.size and 0xffffffffL).toInt()) - halfBase
                } else {
                    halfBase
                }
                val tipY = if ((state.value as PopoverAnchor).above) Float.fromBits((scope.size and 0xffffffffL).toInt()) else 0f
                val path = PathFactory.create()
                path.moveTo(tipX, tipY)
                path.lineTo(tipX - halfBase, baseY)
                path.lineTo(tipX + halfBase, baseY)
                path.close()
                scope.drawPath(path, color)
            }
        }
    }
}
