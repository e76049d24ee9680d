/*
 * Custom drawing for a scrollable area, applied after the content itself has been drawn. Kind 0
 * draws a thin rounded scrollbar thumb whose length and position follow the ScrollState. Other
 * kinds draw a gradient fade in the edge color at the left edge while more scrolling remains, and
 * one at the right edge once the offset is above zero.
 */
package com.galtator.www.account

import androidx.compose.foundation.ScrollState
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import kotlin.math.min

// drawWithContent block: kind 0 draws a scrollbar thumb over the content, any other kind draws
// horizontal edge fades depending on the scroll position.
class ScrollFadeDrawer(
    private val scrollState: ScrollState,
    private val color: Color,
    private val kind: Int,
) : (ContentDrawScope) -> Unit {
    override fun invoke(scope: ContentDrawScope) {
        with(scope) {
            when (kind) {
                0 -> {
                    // The content is drawn first so the thumb paints on top of it.
                    drawContent()
                    val maxValue = scrollState.maxValue
                    // This skips zero, where there is nothing to scroll, and Int.MAX_VALUE, which
                    // ScrollState reports before its bounds are known.
                    if (maxValue in 1 until Int.MAX_VALUE) {
                        val inset = 4.dp.toPx()
                        val trackHeight = size.height - 2f * inset
                        if (trackHeight > 0f) {
                            // The thumb is at least 16dp, or the whole track if that is shorter.
                            // Example: height 400px, inset 4px, maxValue 400 gives track 392 and
                            // thumb 400*392/800 = 196.
                            val thumbHeight = (size.height * trackHeight / (size.height + maxValue))
                                .coerceIn(min(16.dp.toPx(), trackHeight), trackHeight)
                            val thumbWidth = 2.dp.toPx()
                            // In right-to-left layouts the thumb sits at the left inset.
                            val x = if (layoutDirection == LayoutDirection.Rtl) inset
                            else size.width - inset - thumbWidth
                            // Continuing the example, value 200 gives y = (392-196)*200/400 + 4 =
                            // 102.
                            val y = (trackHeight - thumbHeight) * scrollState.value / maxValue + inset
                            val radius = thumbWidth / 2f
                            drawRoundRect(
                                color,
                                Offset(x, y),
                                Size(thumbWidth, thumbHeight),
                                CornerRadius(radius, radius),
                            )
                        }
                    }
                }
                else -> {
                    drawContent()
                    // The fade width is capped at a quarter of the width. At density 2 on an 80px
                    // width, 48px becomes 20px.
                    var fade = 24.dp.toPx()
                    val quarter = size.width / 4f
                    if (fade > quarter) fade = quarter
                    // The left fade shows until the offset reaches maxValue.
                    if (scrollState.value < scrollState.maxValue) {
                        drawRect(
                            Brush.horizontalGradient(listOf(color, Color.Transparent), 0f, fade),
                            Offset.Zero,
                            Size(fade, size.height),
                        )
                    }
                    // The right fade shows once the offset is above zero.
                    if (scrollState.value > 0) {
                        drawRect(
                            Brush.horizontalGradient(listOf(Color.Transparent, color), size.width - fade, size.width),
                            Offset(size.width - fade, 0f),
                            Size(fade, size.height),
                        )
                    }
                }
            }
        }
    }
}
