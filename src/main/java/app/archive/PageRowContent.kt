/*
 * Lays out a horizontally scrolling row of EnergyRow cells, one per item, all sharing one width
 * and the same colors, locale, click handling and weight. Invoked with a BoxWithConstraintsScope,
 * it reads the available width to size the cells before composing them.
 */
package app.archive

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.util.Locale

class PageRowContent(
    val expanded: Boolean,
    val showIcon: Boolean,
    val items: List<ElementData>,
    val colors: LuckPillars,
    val locale: Locale,
    val clickable: Boolean,
    val onItemClick: (ElementData) -> Unit,
    val weight: Double,
) {
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        // Cells want 62.dp only when expanded with icons shown, otherwise 44.dp.
        val minWidth = if (expanded && showIcon) 62.dp else 44.dp
        val maxAllowedWidth = scope.maxWidth
        val spacing = 8.dp
        // Cells keep their wanted width unless that many cells plus 8.dp gaps would overflow: with
        // maxWidth 300.dp and 5 items the fit is (300 - 32) / 5 = 53.6.dp, so 62.dp shrinks to
        // 53.6.dp while 44.dp stays.
        val adjustedWidth = minOf(minWidth, (maxAllowedWidth - spacing * (items.size - 1)) / items.size)
        val scrollState = rememberScrollState()
        Row(
            modifier = Modifier.horizontalScroll(scrollState),
            horizontalArrangement = Arrangement.spacedBy(spacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Every cell gets the same fixed width, so the columns line up.
            for (item in items) {
                EnergyRow(
                    item = item,
                    colors = colors,
                    expanded = expanded,
                    locale = locale,
                    clickable = clickable,
                    onItemClick = onItemClick,
                    showIcon = showIcon,
                    modifier = Modifier.width(adjustedWidth),
                    weight = weight
                )
            }
        }
    }
}
