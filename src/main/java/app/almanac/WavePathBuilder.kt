/*
 * Builds a closed wave-edged band path and a matching horizontal gradient, both measured from
 * originX and reflected through mirror. The control points are computed once from originX,
 * curveOffset and amplitude, and buildPath shifts them by startX and endX.
 */
package app.almanac

import graphics.DrawPath
import graphics.GradientBrush
import graphics.Paths

class WavePathBuilder(
    @JvmField val width: Float,
    @JvmField val height: Float,
    @JvmField val mirrored: Boolean,
    @JvmField val originX: Float,
    curveOffset: Float,
    amplitude: Float,
) {
    /**
     * Example: originX 100, curveOffset 50 and amplitude 10 give x1 79, curveOffsetValue 77, x2
     * 129 and x3 130.6.
     */
    @JvmField val x1 = originX - curveOffset * 0.42f
    @JvmField val curveOffsetValue = x1 - amplitude * 0.2f
    @JvmField val x2 = originX + curveOffset * 0.58f
    @JvmField val x3 = x2 + amplitude * 0.16f

    fun buildPath(startX: Float, endX: Float): DrawPath {
        return Paths.create().apply {
            // The path runs along the top edge, curves down to the bottom at endX, runs back along
            // the bottom, then curves up to its start.
            moveTo(mirror(x1 + startX), 0f)
            lineTo(mirror(x1 + endX), 0f)
            appendSegment(this, endX)
            lineTo(mirror(x2 + startX), height)
            nativePath.cubicTo(mirror(x3 + startX), height * 0.74f, mirror(curveOffsetValue + startX), height * 0.27f, mirror(x1 + startX), 0f)
            close()
        }
    }

    /**
     * The gradient runs at half height between originX plus startX and plus endX, and the mask
     * keeps y's bits from overwriting x.
     */
    fun linearGradient(startX: Float, endX: Float, colors: List<Long>): GradientBrush {
        // 高 32 位存 x，低 32 位存 y（高度的一半）
        fun toOffset(value: Float): Long = (mirror(originX + value).toRawBits().toLong() shl 32) or (height.div(2).toRawBits().toLong() and 4294967295L)

        return GradientBrush(
            colors,
            null,
            toOffset(startX),
            toOffset(endX)
        )
    }

    fun appendSegment(path: DrawPath, endX: Float) {
        path.nativePath.cubicTo(
            mirror(curveOffsetValue + endX), height * 0.27f,
            mirror(x3 + endX), height * 0.74f,
            mirror(x2 + endX), height
        )
    }

    /**
     * When mirrored is false, x is reflected as width minus value.
     */
    fun mirror(value: Float): Float = if (mirrored) value else width - value
}
