/*
 * Applies text styling values to an Android TextPaint: alpha, solid or shader brushes, colors,
 * shadows, decorations and fill or stroke styles. Each apply method compares its input with a
 * cached field and changes the paint only when the value differs, so repeating the same style
 * costs little. Colors and shader brushes share this cache: applying one clears the other's
 * fields, so the next call of the other kind is never skipped as unchanged.
 */
package app.text

import android.graphics.Paint
import android.graphics.Shader
import android.text.TextPaint

import androidx.recyclerview.widget.k_2

import colors.ChatListUtilsKt

import com.galtator.www.account.TokenCheckLambda

import drawing.DrawStyle
import drawing.FillStyle
import drawing.StrokeStyle

import geometry.PackedSize

import graphics.ColorUtils
import graphics.DurationValue
import graphics.PaymentViewModel
import graphics.ShaderBrush
import graphics.SolidBrush

import kotlin.NoWhenBranchMatchedException

import runtime.RecognizeRequest
import runtime.StateFactory

import style.TextDecoration

/**
 * Represents the textPaint that compose needs to obtain its text features such as
 * the color it needs to use to paint, the shadow to apply, etc.
 */
class ComposeTextPaint(flags: Int) : TextPaint(flags) {
    /** Wrapper around this paint, created on first use by [getPaintDelegate]. */
    @JvmField
    var paintDelegate: k_2? = null

    @JvmField
    var textDecoration: TextDecoration? = null

    /**
     * Starts at 0, so a first applyAlpha(0) is skipped and the delegate is never called for it.
     */
    @JvmField
    var alphaValue: Int = 0

    @JvmField
    var shadow: PaymentViewModel? = null

    /**
     * Set to null whenever a shader brush is applied, so the next applyColor repaints even when it
     * gets the same color as before.
     */
    @JvmField
    var fillColor: DurationValue? = null

    @JvmField
    var brush: ColorUtils? = null

    @JvmField
    var shaderState: RecognizeRequest? = null

    @JvmField
    var sizeState: PackedSize? = null

    @JvmField
    var drawStyle: DrawStyle? = null

    fun getPaintDelegate() = paintDelegate ?: k_2(this).also { paintDelegate = it }

    fun applyAlpha(alpha: Int) {
        if (alpha != alphaValue) {
            getPaintDelegate().E(alpha)
            alphaValue = alpha
        }
    }

    /**
     * A null brush clears every shader field, and a solid brush becomes a plain color through
     * applyColor after its color is modulated by alpha.
     */
    fun applyBrush(brush: ColorUtils?, size: Long, alpha: Float) {
        when (brush) {
            null -> {
                shaderState = null
                this.brush = null
                sizeState = null
                shader = null
            }

            is SolidBrush -> {
                applyColor(ChatListUtilsKt.modulate(alpha, brush.color))
            }

            is ShaderBrush -> {
                // Rebuilds only when the brush differs or the cached size is absent or unequal;
                // the same brush at the same size keeps the existing derived state.
                if (this.brush != brush || (sizeState?.let { PackedSize.matches(it.value, size) } != true)) {
                    // The shader is only rebuilt for a specified size.
                    if (size != 9205357640488583168L) {
                        this.brush = brush
                        sizeState = PackedSize(size)
                        shaderState = StateFactory.derived(TokenCheckLambda(brush, size, 1))
                    }
                }
                // Runs even when nothing was rebuilt, so the delegate receives the cached shader,
                // or null if no specified size has ever arrived.
                getPaintDelegate().J(shaderState?.value as Shader?)
                fillColor = null
                ChartFormHelper.setAlpha(this, alpha)
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }

    fun applyColor(color: Long) {
        // Skips when the color equals the cached one or is 16L; otherwise it also clears all
        // shader state so no leftover shader overrides the solid color.
        if ((fillColor == null || !DurationValue.isSame(fillColor!!.value, color)) && color != 16L) {
            fillColor = DurationValue(color)
            setColor(ColorUtils.toArgb(color))
            shaderState = null
            this.brush = null
            sizeState = null
            shader = null
        }
    }

    fun applyShadow(newShadow: PaymentViewModel?) {
        if (newShadow != null && this.shadow != newShadow) {
            this.shadow = newShadow
            if (newShadow == PaymentViewModel.NONE) {
                clearShadowLayer()
            } else {
                // Android removes the shadow layer when the radius is 0, so a zero blur becomes
                // Float.MIN_VALUE and a sharp shadow is still drawn.
                val blurRadius = newShadow.blurRadius
                // The offset packs x in the high 32 bits and y in the low 32 bits.
                setShadowLayer(
                    if (blurRadius == 0.0f) Float.MIN_VALUE else blurRadius,
                    Float.fromBits((newShadow.offset shr 32).toInt()),
                    Float.fromBits((newShadow.offset and 0xffffffffL).toInt()),
                    ColorUtils.toArgb(newShadow.color)
                )
            }
        }
    }

    fun applyTextDecoration(textDecoration: TextDecoration?) {
        if (textDecoration != null && this.textDecoration != textDecoration) {
            this.textDecoration = textDecoration
            val mask = textDecoration.mask
            // Bit value 1 selects underline and bit value 2 strike-through; a mask of 3 sets both,
            // a mask of 2 only strike-through.
            isUnderlineText = (mask or 1) == mask
            isStrikeThruText = (mask or 2) == mask
        }
    }

    fun applyDrawStyle(drawStyle: DrawStyle?) {
        if (drawStyle != null && this.drawStyle != drawStyle) {
            this.drawStyle = drawStyle
            // Fill is chosen by equality with FillStyle.DEFAULT, a stroke style sets width, miter,
            // join, cap and path effect, and any other style throws.
            if (drawStyle == FillStyle.DEFAULT) {
                style = Paint.Style.FILL
            } else if (drawStyle is StrokeStyle) {
                getPaintDelegate().N(1)
                getPaintDelegate().M(drawStyle.width)
                (getPaintDelegate().c as Paint).strokeMiter = drawStyle.miter
                getPaintDelegate().L(drawStyle.join)
                getPaintDelegate().K(drawStyle.cap)
                getPaintDelegate().I(drawStyle.pathEffect)
            } else {
                throw NoWhenBranchMatchedException()
            }
        }
    }
}
