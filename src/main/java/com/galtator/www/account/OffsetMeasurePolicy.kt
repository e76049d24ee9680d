/*
 * Positions a single popup child near an anchor rectangle while keeping it inside the parent's
 * bounds. The first measurable is measured with an exact width and a capped height taken from the
 * two insets. The result is then clamped horizontally between the edge margin and the right edge,
 * and placed above the anchor's top. The layout always reports the full incoming max size, so the
 * popup can sit anywhere within it.
 */
package com.galtator.www.account

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import kotlin.ranges.coerceIn

class OffsetMeasurePolicy(
    val leftInset: Dp,
    val topInset: Dp,
    val position: Rect,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Width is forced to exactly leftInset, and height may range from 0 up to topInset. Only
        // the first child is measured, so at least one measurable is required.
        val wrapConstraints = Constraints(
            minWidth = leftInset.roundToPx(),
            maxWidth = leftInset.roundToPx(),
            // minHeight坚定为0
            maxHeight = topInset.roundToPx(),
        )
        val placeable = measurables.first().measure(wrapConstraints)
        val marginPx = PopupEdgeMargin.roundToPx()
        val maxWidth = constraints.maxWidth
        val maxHeight = constraints.maxHeight
        // x 范围：marginPx 到 (maxWidth - placeable.width - marginPx)
        // 如果内容比边界还宽，优先保证靠左（显示起始部分），防止 coerceIn 中 min > max 导致崩溃
        val maxX = (maxWidth - marginPx - placeable.width).coerceAtLeast(marginPx)
        // Worked example: maxWidth 1080, margin 16, width 300 gives maxX 764, so a left of 900
        // clamps to 764. For a width of 1100, maxX falls back to 16, so x is 16. With top 500 and
        // height 200, y is 500-16-200 = 284. With top 100, y is clamped up to 16.
        val x = position.left.toInt().coerceIn(marginPx, maxX)
        // 内容放在锚点上方，顶部不小于 marginPx
        val y = (position.top.toInt() - marginPx - placeable.height).coerceAtLeast(marginPx)

        return layout(maxWidth, maxHeight) {
            placeable.place(x, y)
        }
    }
}
