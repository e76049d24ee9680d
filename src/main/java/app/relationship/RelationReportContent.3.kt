/*
 * Draws the relationship comparison views in Compose: a wrapping row of selectable chips, a
 * compact or spread row of stem and branch pillars parsed from JSON, and a detail grid comparing
 * two people's pillars. renderDetail builds the grid from top to bottom: a header of column
 * titles, the partner's pillars (index 0), the stem relation chips, the branch relation chips,
 * then the self pillars (index 1). Every grid row reserves the same fixed label width and 6dp
 * spacing and gives each column weight 1, so the cells stay aligned under their titles. All pillar
 * text goes through renderText, which takes its colour from the element of the value.
 */
package app.relationship

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.galtator.www.R
import app.archive2.ArchiveDetailUi
import app.ui.Dimens
import app.ui.FontStyles

lateinit var emptyJson: kotlinx.serialization.json.c_2
lateinit var pattern: Regex

/**
 * Draws one grid row of relation chips: the title fills the fixed label width, then each chip gets
 * its own equal-weight, centred cell. Callers must pass exactly one chip per pillar column so each
 * chip sits under the right title.
 */
@Composable
fun renderSection(
    labelWidth: Float,
    title: String,
    content: ArrayList<ChipValue>,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = title,
            modifier = Modifier.width(labelWidth.dp),
            color = ArchiveDetailUi.resolveColor(
                colorRes = R.color.text_secondary,
            ),
            style = FontStyles.labelStyle12,
        )

        for (chip in content) {
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.Center,
            ) {
                SectionTitle(chip)
            }
        }
    }
}

@Composable
fun renderText(
    value: String,
    textStyle: TextStyle,
    modifier: Modifier = Modifier,
) {
    // Shows the dash instead of the value when mc.j.a1 holds for it. The colour is looked up from
    // the original value, not from the shown text, and falls back to the secondary text colour
    // when ElementMapper finds no element.
    Text(
        text = value.takeUnless { mc.j.a1(it) } ?: "—",
        modifier = modifier,
        color = ArchiveDetailUi.resolveColor(
            colorRes = ElementMapper.elementOf(value)?.colorRes ?: R.color.text_secondary,
        ),
        style = textStyle,
    )
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun renderOverview(
    chips: ArrayList<ChipValue>,
    onChipClick: (ChipValue) -> Unit,
) {
    // With no chips nothing is composed, not even the tagged container, so a lookup by the
    // overview test tag finds nothing.
    if (chips.isEmpty()) {
        return
    }

    // Shape and background colour are resolved once here and shared by every chip rather than
    // resolved per chip.
    val shape = RoundedCornerShape(Dimens.cornerRadius)
    val backgroundColor = ArchiveDetailUi.resolveColor(
        colorRes = R.color.reading_background,
    )

    BoxWithConstraints(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("relationship.overview"),
    ) {
        // FlowRow wraps chips onto a new line when they run past the available width, with 8dp
        // gaps both between chips and between lines.
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            for (chip in chips) {
                OverviewChip(
                    chip = chip,
                    onChipClick = onChipClick,
                    shape = shape,
                    backgroundColor = backgroundColor,
                )
            }
        }
    }
}

/**
 * Draws one person's row of pillars. The index picks which pillar of each column's list is shown:
 * renderDetail passes 0 for the partner and 1 for self. A long label may take two lines before it
 * is cut with an ellipsis.
 */
@Composable
fun renderColumns(
    labelWidth: Float,
    label: String,
    columns: ArrayList<PillarGridColumn>,
    index: Int,
    emptyText: String,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = label,
            modifier = Modifier.width(labelWidth.dp),
            color = ArchiveDetailUi.resolveColor(
                colorRes = R.color.text_primary,
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = FontStyles.labelStyle12,
        )
        for (column in columns) {
            // entry can be null. In an hour column a null entry counts as hidden, because null !=
            // false is true. In any other column a null entry draws two empty values through
            // renderText.
            val entry = ub.f_2.x0(index, column.pillars)
            // An hour column without a known hour shows the placeholder text instead of the pillar.
            val hidden = column.hourColumn && entry?.masked != false

            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.Center,
            ) {
                when {
                    hidden -> {
                        Text(
                            text = emptyText,
                            color = ArchiveDetailUi.resolveColor(
                                colorRes = R.color.text_secondary,
                            ),
                            textAlign = TextAlign.Center,
                            style = FontStyles.labelStyle12,
                        )
                    }

                    else -> {
                        Column(
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            // Stem goes above branch, and both use the same non-serif style.
                            renderText(
                                value = entry?.stem ?: "",
                                textStyle = FontStyles.buildStyle(
                                    serif = false,
                                ),
                            )
                            renderText(
                                value = entry?.branch ?: "",
                                textStyle = FontStyles.buildStyle(
                                    serif = false,
                                ),
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Parses the pillars from json and lays them side by side, with stem above branch in each column.
 * When compact is true, columns keep their natural width with 6dp gaps; otherwise each column
 * takes an equal share of the row with 8dp gaps.
 */
@Composable
fun renderRows(
    json: kotlinx.serialization.json.c_2,
    compact: Boolean,
) {
    val columns = parsePillars(json)
    // When no columns are parsed, nothing is drawn.
    if (columns.isEmpty()) {
        return
    }
    val textStyle = FontStyles.localizeStyle(
        FontStyles.displayStyle17,
        f3.t_2.g,
    )

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(if (compact) 6.dp else 8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        for (column in columns) {
            Column(
                modifier = if (compact) Modifier else Modifier.weight(1f),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // A masked column still draws two cells, so its height matches the stem-and-branch
                // columns beside it.
                if (column.masked) {
                    repeat(2) {
                        // The invisible character keeps the cell as wide as a real one behind the dot.
                        Box(contentAlignment = Alignment.Center) {
                            renderText(
                                value = "甲",
                                textStyle = textStyle,
                                modifier = Modifier.alpha(0f),
                            )
                            renderText(
                                value = "•",
                                textStyle = textStyle,
                            )
                        }
                    }
                } else {
                    renderText(
                        value = column.stem,
                        textStyle = textStyle,
                    )
                    renderText(
                        value = column.branch,
                        textStyle = textStyle,
                    )
                }
            }
        }
    }
}

@Composable
fun renderDetail(
    partnerLabel: String,
    selfLabel: String,
    columns: ArrayList<PillarGridColumn>,
) {
    // labelWidth is shared by the header spacer and by every row, so the pillar cells line up with
    // the column titles.
    val labelWidth = 52f
    val emptyText = stringResource(R.string.relation_result_unknown_hour)

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The spacer takes the place of the label cell, so the titles sit over the pillar
            // columns.
            Spacer(modifier = Modifier.width(labelWidth.dp))
            for (column in columns) {
                Text(
                    text = column.title,
                    modifier = Modifier.weight(1f),
                    color = ArchiveDetailUi.resolveColor(
                        colorRes = R.color.text_secondary,
                    ),
                    textAlign = TextAlign.Center,
                    style = FontStyles.labelStyle12,
                )
            }
        }
        // This call order sets how the grid reads: partner pillars, then stem and branch relation
        // chips taken one per column, then self pillars.
        renderColumns(labelWidth, partnerLabel, columns, 0, emptyText)
        renderSection(labelWidth, stringResource(R.string.archive_detail_stem), ArrayList(columns.map { it.stemRelation }))
        renderSection(labelWidth, stringResource(R.string.archive_detail_branch), ArrayList(columns.map { it.branchRelation }))
        renderColumns(labelWidth, selfLabel, columns, 1, emptyText)
    }
}

@Composable
private fun OverviewChip(
    chip: ChipValue,
    onChipClick: (ChipValue) -> Unit,
    shape: Shape,
    backgroundColor: Color,
) {
    Surface(
        shape = shape,
        color = backgroundColor,
    ) {
        Box(
            modifier = Modifier
                .then(
                    if (chip.enabled) {
                        Modifier.clickable { onChipClick(chip) }
                    } else {
                        Modifier
                    }
                )
                .padding(
                    horizontal = Dimens.chipHorizontalPadding,
                    vertical = Dimens.chipVerticalPadding,
                ),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = chip.label,
                color = ArchiveDetailUi.resolveColor(
                    colorRes = if (chip.selected) {
                        R.color.brand_primary
                    } else {
                        R.color.text_primary
                    },
                ),
                style = FontStyles.bodyStyle14,
            )
        }
    }
}
