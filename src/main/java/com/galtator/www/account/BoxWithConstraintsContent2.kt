/*
 * Shows two composable parts either side by side or stacked, depending on whether their given
 * pixel widths fit the incoming maximum width. It is an operator extension on
 * BoxWithConstraintsScope, so it must be invoked inside a BoxWithConstraints to read constraints.
 * variant 0 reserves a spacing gap before comparing widths and leaves a stacked layout
 * start-aligned. Any other variant compares the raw widths and centers the stacked parts across
 * the full width.
 */
package com.galtator.www.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.times

class BoxWithConstraintsContent2(
    private val firstWidth: Int,
    private val secondWidth: Int,
    private val firstContent: @Composable () -> Unit,
    private val secondContent: @Composable () -> Unit,
    private val variant: Int,
) {
    // Puts both parts in one row when their pixel widths fit the available width, stacks them otherwise.
    @Composable
    operator fun BoxWithConstraintsScope.invoke() {
        if (variant == 0) {
            val density = LocalDensity.current
            // The gap is two item spacings plus the minimum gap, converted from dp to whole pixels
            // with the current density so it can be added to the pixel widths.
            val gapPx = with(density) { (2 * Dimens2.itemSpacing + Dimens2.minGap).roundToPx() }
            // All terms are pixels. For example, widths 300 and 400 with a 40 px gap need 740, so
            // a maxWidth of 720 stacks the parts while 760 puts them in a row.
            if (firstWidth + secondWidth + gapPx <= constraints.maxWidth) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = d0.l_2.f,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    firstContent()
                    secondContent()
                }
            } else {
                // Without fillMaxWidth the stacked parts keep the column's default start
                // alignment.
                Column(
                    verticalArrangement = Arrangement.spacedBy(Dimens2.itemSpacing),
                ) {
                    firstContent()
                    secondContent()
                }
            }
        } else {
            // No gap is reserved here, so a row is chosen even when the two parts exactly fill the
            // width.
            val width = firstWidth + secondWidth
            if (width <= constraints.maxWidth) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = d0.l_2.f,
                ) {
                    firstContent()
                    secondContent()
                }
            } else {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(Spacing.sizeSmall),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    firstContent()
                    secondContent()
                }
            }
        }
    }
}
