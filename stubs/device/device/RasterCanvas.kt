/*
 * Stand-in for the drawing of android.graphics.Canvas onto a bitmap (a Robolectric shadow named in
 * robolectric.properties): under Robolectric's legacy graphics a canvas mostly describes what is drawn on it (a
 * drawn bitmap's pixels are copied unscaled), and the native graphics that would draw it is not there for every
 * machine. This one puts a drawn bitmap's pixels on the canvas's bitmap scaled and moved as the canvas is
 * (nearest pixel, source over), so pictures drawn from bitmaps (the share renders of ComposeView) keep their
 * content at the size asked for. Everything else stays Robolectric's.
 */
package device

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLegacyCanvas

@Implements(Canvas::class, isInAndroidSdk = false)
class RasterCanvas : ShadowLegacyCanvas() {
    private var target: Bitmap? = null
    private var sx = 1f
    private var sy = 1f
    private var tx = 0f
    private var ty = 0f

    @Implementation
    override fun __constructor__(bitmap: Bitmap?) {
        super.__constructor__(bitmap)
        target = bitmap
    }

    @Implementation
    override fun setBitmap(bitmap: Bitmap?) {
        super.setBitmap(bitmap)
        target = bitmap
    }

    @Implementation
    override fun scale(x: Float, y: Float) {
        super.scale(x, y)
        sx *= x; sy *= y
    }

    @Implementation
    override fun translate(x: Float, y: Float) {
        super.translate(x, y)
        tx += x * sx; ty += y * sy
    }

    @Implementation
    override fun drawBitmap(bitmap: Bitmap?, left: Float, top: Float, paint: Paint?) {
        val dest = target ?: return super.drawBitmap(bitmap, left, top, paint)
        if (bitmap == null) return
        val x0 = tx + left * sx
        val y0 = ty + top * sy
        val fromX = x0.toInt().coerceAtLeast(0)
        val toX = (x0 + bitmap.width * sx).toInt().coerceAtMost(dest.width)
        if (fromX >= toX) return
        val source = IntArray(bitmap.width)
        val row = IntArray(toX - fromX)
        for (y in y0.toInt().coerceAtLeast(0) until (y0 + bitmap.height * sy).toInt().coerceAtMost(dest.height)) {
            val srcY = ((y + 0.5f - y0) / sy).toInt().coerceIn(0, bitmap.height - 1)
            bitmap.getPixels(source, 0, bitmap.width, 0, srcY, bitmap.width, 1)
            dest.getPixels(row, 0, row.size, fromX, y, row.size, 1)
            for (i in row.indices) {
                val s = source[((fromX + i + 0.5f - x0) / sx).toInt().coerceIn(0, bitmap.width - 1)]
                row[i] = over(s, row[i])
            }
            dest.setPixels(row, 0, row.size, fromX, y, row.size, 1)
        }
    }

    private fun over(s: Int, d: Int): Int {
        val a = s ushr 24
        if (a == 255) return s
        if (a == 0) return d
        fun mix(shift: Int) = (((s shr shift) and 255) * a + ((d shr shift) and 255) * (255 - a)) / 255
        val outA = a + (d ushr 24) * (255 - a) / 255
        return (outA shl 24) or (mix(16) shl 16) or (mix(8) shl 8) or mix(0)
    }
}
