/*
 * Draws the whole srcSize region of an image, scaled into the draw scope, with the stored alpha,
 * color filter and filter quality. Painter.draw sets the alpha and filter through the overridden
 * setters before onDraw reads them.
 */
package app.painter

import app.onboarding.x_2
import app.density.j
import app.density.l_2
import x1.f_2
import x1.m_2
import z1.d_2

/**
 * A [Painter] that draws an image bitmap.
 */
class BitmapPainter(
    @JvmField val image: f_2,
    @JvmField val srcSize: Long
) : Painter() {
    @JvmField
    var drawColorFilter: m_2? = null
    @JvmField
    var filterQuality: Int = 1

    @JvmField
    val size: Long

    /**
     * srcSize packs the width in its high 32 bits and the height in its low 32 bits. Both must be
     * non-negative and fit the bitmap, so a 100x50 image accepts 100x50 but rejects 101x50.
     */
    init {
        require(
            0L.toInt() >= 0 && 0L.toInt() >= 0 &&
                    (srcSize shr 32).toInt() >= 0 &&
                    (srcSize and 0xffffffffL).toInt() >= 0 &&
                    (srcSize shr 32).toInt() <= image.a.getWidth() &&
                    (srcSize and 0xffffffffL).toInt() <= image.a.getHeight()
        )
        size = srcSize
    }

    @JvmField
    var drawAlpha: Float = 1.0f

    override fun setAlpha(alpha: Float) {
        this.drawAlpha = alpha
    }

    override fun setColorFilter(colorFilter: m_2?) {
        this.drawColorFilter = colorFilter
    }

    override fun getIntrinsicSize(): Long =
        a.a_2.u0(size)

    override fun onDraw(drawScope: d_2) {
        // Destination size is the draw scope size rounded to whole pixels
        val dstSize = (Math.round(Float.fromBits((drawScope.c() shr 32).toInt())).toLong() shl 32) or
                (Math.round(Float.fromBits((drawScope.c() and 0xffffffffL).toInt())).toLong() and 0xffffffffL)
        d_2.u(
            drawScope,
            image,
            srcSize,
            0L,
            dstSize,
            drawAlpha,
            drawColorFilter,
            filterQuality,
            328,
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BitmapPainter) return false
        // Alpha and color filter are left out, so painters that differ only in those compare
        // equal.
        return image == other.image &&
                j.a(0L, 0L) &&
                l_2.a(srcSize, other.srcSize) &&
                filterQuality == other.filterQuality
    }

    override fun hashCode(): Int {
        val result = x_2.b(x_2.b(image.hashCode() * 31, 31, 0L), 31, srcSize)
        return filterQuality.hashCode() + result
    }

    override fun toString(): String {
        val quality = filterQuality
        // The default filterQuality of 1 prints as Low.
        val qualityName = when (quality) {
            0 -> "None"
            1 -> "Low"
            2 -> "Medium"
            3 -> "High"
            else -> "Unknown"
        }
        return "BitmapPainter(image=$image, " +
                "srcOffset=${j.d(0L)}, " +
                "srcSize=${l_2.b(srcSize)}, " +
                "filterQuality=$qualityName)"
    }
}
