/*
 * Draws one row of a picker column: the value's label, faded and sized by its distance from the
 * centred row, inside a full-width box that scrolls the list to itself when tapped. `ColumnItem`
 * creates it with the column's shared list state and centred-index state, and calls it once per
 * index from `items`.
 */
package app.onboarding

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import app.ui.FontStyles
import com.galtator.www.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import kotlin.math.abs

class ColumnItemContent(
    private val values: List<Int>,
    private val defaultIndex: Int,
    private val itemHeight: Dp,
    private val scope: CoroutineScope,
    private val listState: LazyListState,
    private val centeredIndex: State<Int?>,
    private val column: WheelColumn,
    private val mode: ChartItemType,
) {

    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        index: Int,
    ) {
        val value = values[index]
        // Before the first layout the centred index is null, so the committed `defaultIndex` is
        // used.
        val currentSelectedIndex = centeredIndex.value ?: defaultIndex
        val distance = abs(index - currentSelectedIndex)

        // Values fade out with their distance from the selected row
        val alpha = when (distance) {
            0 -> 1f
            1 -> 0.9f
            2 -> 0.6f
            else -> 0.35f
        }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(itemHeight)
                .clickable { scope.launch { listState.animateScrollToItem(index) } },
            contentAlignment = Alignment.Center
        ) {
            val valueText = column.label(value)
            val colorshow = colorResource(
                if (distance == 0) R.color.text_primary else R.color.text_secondary
            )

            // In Chart mode the centred value is bumped to 17sp over the base display style. Other
            // modes switch between 22sp and 17sp with a fixed 28sp line height.
            val style = if (mode == ChartItemType.Chart) {
                if (distance == 0) {
                    FontStyles.displayStyle16.copy(fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
                } else {
                    FontStyles.displayStyle16
                }
            } else {
                FontStyles.buildStyle(true, false).copy(
                    fontSize = if (distance == 0) 22.sp else 17.sp,
                    lineHeight = 28.sp,
                )
            }

            // Chart labels may wrap to two lines, and labels in other modes are cut to one.
            Text(
                valueText,
                modifier = Modifier.alpha(alpha),
                color = colorshow,
                textAlign = TextAlign.Center,
                maxLines = if (mode == ChartItemType.Chart) 2 else 1,
                style = style,
            )
        }
    }
}
