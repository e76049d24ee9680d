/*
 * Returns a drawWithCache block that fills a rounded shape with a color whose alpha follows an
 * Animatable.
 */
package com.galtator.www.account

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawOutline

/**
 * The outline is built once per cache pass, which reruns on size or layout-direction changes. The
 * alpha is read only while drawing, so the animation redraws without rebuilding the outline.
 */
fun DrawBehindLambda(
    shape: RoundedCornerShape,
    alpha: Animatable<Float, AnimationVector1D>,
    color: Color
): CacheDrawScope.() -> DrawResult = {
    val outline = shape.createOutline(size, layoutDirection, this)
    onDrawBehind {
        // The animated value replaces the color's own alpha rather than multiplying it.
        val currentAlpha = alpha.value
        // Nothing is drawn while fully transparent.
        if (currentAlpha > 0f) {
            drawOutline(outline, color.copy(alpha = currentAlpha))
        }
    }
}
