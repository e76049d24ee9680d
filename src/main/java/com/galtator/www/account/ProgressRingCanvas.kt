/*
 * Returns DrawScope lambdas for an animated glow background and a circular progress ring. The glow
 * reads phaseState inside the lambda, so each draw uses the current phase, and a null state fixes
 * the phase at 0.7. The glow centres move with the sine and cosine of the phase, one of them at
 * double frequency. The highlight band's x slides linearly: a phase of 0 centres it at -0.4 of the
 * width and a phase of 6.2831855 at 1.4 of the width, so the band starts and ends off-canvas.
 */
package com.galtator.www.account

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import kotlin.math.cos
import kotlin.math.sin

// Three drifting radial glows plus a moving diagonal highlight band, all driven by the phase angle.
internal fun GlowBackgroundPainter(phaseState: State<Float>?, primary: Color, secondary: Color, accent: Color): DrawScope.() -> Unit = {
    val width = size.width
    val height = size.height
    val phase = phaseState?.value ?: 0.7f
    val minDimension = size.minDimension
    drawRect(
        Brush.radialGradient(
            listOf(primary.copy(alpha = 0.28f), Color.Transparent),
            center = Offset((cos(phase) * 0.18f + 0.48f) * width, (sin(phase) * 0.14f + 0.5f) * height),
            radius = 0.62f * minDimension,
        ),
    )
    drawRect(
        Brush.radialGradient(
            listOf(secondary.copy(alpha = 0.36f), Color.Transparent),
            center = Offset((0.56f - sin(phase) * 0.16f) * width, (cos(phase) * 0.16f + 0.46f) * height),
            radius = 0.56f * minDimension,
        ),
    )
    drawRect(
        Brush.radialGradient(
            listOf(accent.copy(alpha = 0.65f), Color.Transparent),
            center = Offset((sin(2f * phase) * 0.12f + 0.44f) * width, (0.54f - cos(phase) * 0.12f) * height),
            radius = minDimension * 0.48f,
        ),
    )
    val sweepX = phase / 6.2831855f * width * 1.8f - width * 0.4f
    val bandHalfWidth = 60.dp.toPx()
    drawRect(
        Brush.linearGradient(
            listOf(Color.Transparent, accent.copy(alpha = 0.32f), Color.Transparent),
            start = Offset(sweepX - bandHalfWidth, 0f),
            end = Offset(sweepX + bandHalfWidth, height),
        ),
    )
}

/**
 * Draws a full track circle first, then, for a positive percent, a gradient arc that starts at 12
 * o'clock and runs clockwise. For example, a percent of 25 becomes 90 degrees, a quarter ring. A
 * percent of zero or below draws only the track. The round caps reach past each arc end by half
 * the stroke.
 */
internal fun ProgressRingPainter(trackColor: Color, percent: Double, startColor: Color, endColor: Color): DrawScope.() -> Unit = {
    val strokeWidth = 10.dp.toPx()
    val inset = strokeWidth / 2
    // Inset by half the stroke so the ring stays inside the canvas bounds.
    val topLeft = Offset(inset, inset)
    val arcSize = Size(size.width - strokeWidth, size.height - strokeWidth)
    drawArc(trackColor, 0f, 360f, false, topLeft, arcSize, style = Stroke(width = strokeWidth))
    if (percent > 0.0) {
        // percent is 0..100, mapped to degrees
        drawArc(
            Brush.linearGradient(listOf(startColor, endColor)),
            -90f,
            (percent * 3.6).toFloat(),
            false,
            topLeft,
            arcSize,
            style = Stroke(width = strokeWidth, cap = StrokeCap.Round),
        )
    }
}
