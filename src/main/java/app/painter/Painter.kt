/*
 * Keeps the alpha, color filter and layout direction from the last draw. draw compares the
 * incoming values with these, passes any change to the abstract setters, then offsets the drawing
 * area and calls a subclass's onDraw.
 */
package app.painter

import androidx.recyclerview.widget.k_2
import app.density.m_2
import q2.o0_2
import app.location.c_2
import z1.d_2

/**
 * Base class for drawable content with alpha and color filter support.
 */
abstract class Painter {
    @JvmField
    var layer: k_2? = null
    @JvmField
    var colorFilter: x1.m_2? = null
    @JvmField
    var alpha: Float = 1.0f
    @JvmField
    var layoutDirection: m_2 = m_2.Ltr

    abstract fun getIntrinsicSize(): Long

    abstract fun setAlpha(alpha: Float)

    abstract fun setColorFilter(colorFilter: x1.m_2?)

    abstract fun onDraw(drawScope: d_2)

    /**
     * Applies [alpha] and [colorFilter] when they changed, insets the drawing area to [size]
     * and calls [onDraw] when there is something visible to draw.
     */
    fun draw(
        drawScope: o0_2,
        size: Long,
        alpha: Float,
        colorFilter: x1.m_2?
    ) {
        val scope = drawScope.a_4
        // The setters run only when a value changes, not on every draw.
        if (this.alpha != alpha) {
            setAlpha(alpha)
            this.alpha = alpha
        }

        if (this.colorFilter != colorFilter) {
            setColorFilter(colorFilter)
            this.colorFilter = colorFilter
        }

        val direction = drawScope.layoutDirection
        if (this.layoutDirection != direction) {
            this.layoutDirection = direction
        }

        val width = Float.fromBits((size shr 32).toInt())
        val height = Float.fromBits((size and 0xffffffffL).toInt())
        val widthDiff = Float.fromBits((scope.c() shr 32).toInt()) - width
        val heightDiff = Float.fromBits((scope.c() and 0xffffffffL).toInt()) - height

        (scope.b.b as c_2).d(0.0f, 0.0f, widthDiff, heightDiff)
        // The finally block passes the negated values, so the offset is undone even if onDraw
        // throws; nothing is drawn at zero alpha or empty size.
        try {
            if (alpha > 0.0f && width > 0.0f && height > 0.0f) {
                onDraw(drawScope)
            }
        } finally {
            (scope.b.b as c_2).d(-0.0f, -0.0f, -widthDiff, -heightDiff)
        }
    }

}
