/*
 * Applies a DrawStyle to text paint as a character span, so fill or stroke outlines take effect
 * when the spanned text is drawn.
 */
package app.text2

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import app.drawing.DrawStyle
import app.drawing.FillStyle
import app.drawing.StrokeStyle

class TextStyleSpan(
    val style: DrawStyle
) : CharacterStyle(), UpdateAppearance {
    override fun updateDrawState(ds: TextPaint?) {
        ds?.apply {
            when (val drawStyle = this@TextStyleSpan.style) {
                // Fill only switches the paint style; any stroke width, join, cap or path effect
                // already on the paint stays as it was.
                FillStyle -> style = Paint.Style.FILL
                is StrokeStyle -> {
                    style = Paint.Style.STROKE
                    strokeWidth = drawStyle.width
                    strokeMiter = drawStyle.miter
                    // Codes 0 to 2 map in order and any other code falls back to MITER, just as
                    // the cap below falls back to BUTT.
                    strokeJoin = when (drawStyle.join) {
                        0 -> Paint.Join.MITER
                        1 -> Paint.Join.ROUND
                        2 -> Paint.Join.BEVEL
                        else -> Paint.Join.MITER
                    }
                    strokeCap = when (drawStyle.cap) {
                        0 -> Paint.Cap.BUTT
                        1 -> Paint.Cap.ROUND
                        2 -> Paint.Cap.SQUARE
                        else -> Paint.Cap.BUTT
                    }
                    pathEffect = drawStyle.pathEffect?.effect
                }
            }
        }
    }
}
