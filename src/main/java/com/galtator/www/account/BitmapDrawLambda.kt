/*
 * Draw callback for a loaded bitmap. Kind 1 is BitmapLoader.AsyncImage's: it centres the bitmap in
 * the canvas, filling it and cutting the overflow when isScale is set, fitting it whole otherwise;
 * a placeholder draws at half opacity.
 */
package com.galtator.www.account

import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import app.graphics.BitmapHolder
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class BitmapDrawLambda(
    val kind: Int,
    val holder: BitmapHolder,
    val isScale: Boolean,
    val placeholder: Boolean,
) : Function1<DrawScope, Unit> {
    private val image by lazy { holder.bitmap.asImageBitmap() }

    override fun invoke(scope: DrawScope) {
        val srcWidth = image.width.toFloat()
        val srcHeight = image.height.toFloat()
        val scaleX = scope.size.width / srcWidth
        val scaleY = scope.size.height / srcHeight
        val scale = if (isScale) max(scaleX, scaleY) else min(scaleX, scaleY)
        val width = (srcWidth * scale).roundToInt()
        val height = (srcHeight * scale).roundToInt()
        val left = ((scope.size.width - width) / 2f).roundToInt()
        val top = ((scope.size.height - height) / 2f).roundToInt()
        scope.clipRect {
            drawImage(
                image,
                dstOffset = IntOffset(left, top),
                dstSize = IntSize(width, height),
                alpha = if (placeholder) 0.5f else 1f,
            )
        }
    }
}
