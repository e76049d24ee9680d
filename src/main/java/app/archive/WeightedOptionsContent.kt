/*
 * Draws a segmented tab row for the ArchiveReference entries, with one selectable cell per option
 * labelled from labels at the same index. Widths start from the per-option minimums in weights,
 * are fitted to the space inside the horizontal padding, and then serve as row weights. Tapping a
 * cell reports the option to the tracker and then to onSelected. The highlight follows the
 * selected argument, so the caller must feed back the new choice.
 */
package app.archive

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.AppDimens
import app.ui.AppTextStyles
import com.galtator.www.R
import java.util.Locale
import kotlin.enums.EnumEntries

@Composable
private fun WeightedOptionsContent(
    horizontalPadding: Dp,
    weights: ArrayList<Dp>,
    options: EnumEntries<ArchiveReference>,
    selected: ArchiveReference,
    selectionCallback: AnalyticsTracker,
    onSelected: (ArchiveReference) -> Unit,
    labels: List<String>,
) {
    BoxWithConstraints {
        // This is the width left after padding on both sides; when none is left, nothing is drawn
        // at all.
        val excessWidth = maxWidth - horizontalPadding * 2
        if (excessWidth <= 0.dp) {
            return@BoxWithConstraints
        }
        // This is the sum of the minimum widths; reduce throws on an empty weights list.
        val totalMinWidth = weights.reduce { startWidth, dp -> startWidth + dp }
        // This is the floor each option shrinks toward: at most 44dp and never more than an even
        // share of the space.
        val unitMinWidth = minOf(excessWidth / options.size, 44.dp)
        // Spread spare width evenly, or shrink each option toward the minimum width when space is short.
        val mappedWidths =
            if (excessWidth >= totalMinWidth) {
                // With 300dp of space and weights 80, 80, 80 (total 240), each option gains 20dp
                // and becomes 100dp.
                weights.map { dp -> dp + (excessWidth - totalMinWidth) / options.size }
            } else {
                // With 200dp of space and weights 100, 80, 60, the floor is 44dp and the
                // multiplier is (200-132)/(240-132) ≈ 0.63. That gives about 79, 67 and 54dp,
                // which sum to 200 while keeping the original order of sizes.
                val multiplier = (excessWidth - options.size * unitMinWidth) / (totalMinWidth - options.size * unitMinWidth)
                weights.map { dp -> ((dp - unitMinWidth) * multiplier) + unitMinWidth }
            }
        // The track fills the whole box behind the row, inset 4dp vertically so it sits slightly
        // inside the cells' height.
        Box(
            modifier =
                Modifier
                    .matchParentSize()
                    .padding(vertical = 4.dp)
                    .background(resolveColor(R.color.subtle_fill), RoundedCornerShape(AppDimens.cornerRadius)),
        )
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(
                        start = horizontalPadding,
                        end = horizontalPadding,
                    ).clipToBounds(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            options.forEachIndexed { index, option ->
                val isSelected = option == selected
                // The widths, like labels, are looked up by position, so weights and labels need
                // at least as many entries as there are options.
                val mappedWidth = mappedWidths[index]
                Box(
                    modifier =
                        Modifier
                            .weight(mappedWidth.value)
                            .heightIn(min = 44.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .selectable(
                                selected = isSelected,
                                role = Role.Tab,
                                onClick = {
                                    selectionCallback.track(option)
                                    onSelected(option)
                                },
                            ).testTag("archiveDetail.reference." + option.name.lowercase(Locale.ROOT))
                            .padding(vertical = 7.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Box(
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .heightIn(min = 30.dp)
                                .then(
                                    if (isSelected) {
                                        // Only the selected cell gets the inner rounded
                                        // page-colored pill; other cells keep a transparent inner
                                        // box.
                                        Modifier.background(resolveColor(R.color.page_background), RoundedCornerShape(8.dp))
                                    } else {
                                        Modifier
                                    },
                                ).padding(horizontal = 12.dp, vertical = 5.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = labels[index],
                            color =
                                if (isSelected) {
                                    resolveColor(R.color.text_primary)
                                } else {
                                    resolveColor(R.color.text_secondary)
                                },
                            textAlign = TextAlign.Center,
                            style =
                                if (isSelected) {
                                    // The selected label keeps the segment style but takes a
                                    // different font weight.
                                    AppTextStyles.segmentLabel.copy(fontWeight = f3.t_2.g)
                                } else {
                                    AppTextStyles.segmentLabel
                                },
                        )
                    }
                }
            }
        }
    }
}
