/*
 * Lays out exactly two children at the parent's full maximum width and height. Placement is left
 * to LayoutLambda, which receives both placeables and the body height.
 */
package com.galtator.www.account

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

/** Measures the top bar first and gives the body the remaining height at full width. */
object FixedSizeLayoutPolicy : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // Only the minimum height is relaxed, so the top bar can be shorter than the parent while
        // keeping the parent's width limits.
        val topBarPlaceable = measurables[0].measure(
            constraints.copy(minHeight = 0)
        )
        // For example, a maxHeight of 800 and a 120 px top bar give the body exactly 680.
        val bodyHeight = constraints.maxHeight - topBarPlaceable.height
        val bodyPlaceable = measurables[1].measure(
            Constraints.fixed(
                constraints.maxWidth,
                bodyHeight,
            )
        )
        return layout(
            constraints.maxWidth,
            constraints.maxHeight,
            emptyMap(),
            LayoutLambda(
                bodyPlaceable,
                topBarPlaceable,
                bodyHeight,
            ),
        )
    }
}
