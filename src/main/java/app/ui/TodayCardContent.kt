/*
 * Builds composable content for the Today card: guidance badges that switch between an inline and
 * a stacked layout, reading paragraphs, label/value report rows and a zodiac grid. The badge and
 * grid builders return BoxWithConstraintsScope lambdas because they read the available width to
 * pick a layout, so they must run inside BoxWithConstraints. The other two return ColumnScope
 * lambdas. Values come from BadgeItem and OverviewRow lists or are read from JsonObject fields
 * through stringField.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.archive.Paragraphs
import app.relationship.BaziTables
import app.relationship.OverviewRow
import app.relationship.ValueChip
import app.relationship.tableLabel
import com.galtator.www.R
import com.galtator.www.account.stringField
import kotlinx.serialization.json.JsonObject
import kotlin.math.max

/**
 * 今日指引徽章：横排放不下时改为纵向堆叠。
 */
internal fun guidanceBadgesContent(badges: List<BadgeItem>): @Composable BoxWithConstraintsScope.() -> Unit = {
    val textMeasurer = rememberTextMeasurer()
    val density = LocalDensity.current
    // 估算所有徽章横排所需的总宽度
    var totalWidth = 0
    for (badge in badges) {
        // Measured with softWrap off, so the widths are single-line pixel widths, the space each
        // badge needs when nothing wraps.
        val labelWidth = textMeasurer.measure(badge.label, BadgeLabelStyle, softWrap = false).size.width
        val valueWidth = textMeasurer.measure(badge.value, BadgeValueStyle, softWrap = false).size.width
        with(density) {
            // The label box is padding on both sides plus the text, but never less than
            // BadgeLabelMinWidth; e.g. 30px text with 8px padding gives 46px, which a 40px minimum
            // leaves unchanged.
            val labelBoxWidth = max(BadgeLabelMinWidth.roundToPx(), (BadgeLabelPaddingX * 2).roundToPx() + labelWidth)
            // Each badge adds its inner gap, label box and value width to the running total, which
            // is then compared with constraints.maxWidth to choose the layout.
            totalWidth = BadgeInnerGap.roundToPx() + labelBoxWidth + valueWidth + totalWidth
        }
    }
    val stacked = totalWidth + (if (badges.size > 1) with(density) { BadgeGap.roundToPx() * (badges.size - 1) } else 0) >
        constraints.maxWidth
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .testTag(if (stacked) "today.guidance.badges.stacked" else "today.guidance.badges.inline"),
        horizontalArrangement = Arrangement.spacedBy(BadgeGap),
        verticalAlignment = if (stacked) Alignment.Top else Alignment.CenterVertically,
    ) {
        for (badge in badges) {
            if (stacked) {
                // In stacked mode every badge gets an equal-weight column, so each takes the same
                // share of the width with its parts spaced vertically.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(BadgeInnerGap),
                ) {
                    BadgeContent(badge)
                }
            } else {
                // In inline mode each badge keeps its natural width, with its parts side by side
                // and vertically centred.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(BadgeInnerGap),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    BadgeContent(badge)
                }
            }
        }
    }
}

/**
 * 运势解读：取每项的“描述”作为段落。
 */
internal fun luckReadingContent(items: List<JsonObject>): @Composable ColumnScope.() -> Unit = {
    Paragraphs(items.map { stringField("描述", it) }, false)
}

/**
 * 报告分区：每行为标签、数值及可选的标记。
 */
internal fun reportSectionContent(rows: List<OverviewRow>): @Composable ColumnScope.() -> Unit = {
    Column(modifier = Modifier.fillMaxWidth()) {
        for (row in rows) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 40.dp)
                    .padding(vertical = 6.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The minimum width of 56dp keeps short labels from shrinking, so values in
                // different rows start at a similar offset.
                Text(
                    text = row.label,
                    modifier = Modifier.widthIn(min = 56.dp),
                    color = colorResource(R.color.text_secondary),
                    style = AppTextStyles.label,
                )
                // The weight gives the value all space left after the label and chip, and caps it
                // at two ellipsized lines, so long values never push the chip out of the row.
                Text(
                    text = row.value,
                    modifier = Modifier.weight(1f),
                    color = colorResource(R.color.text_primary),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = AppTextStyles.body,
                )
                val chip = row.chip
                // Rows without a chip show only the label and value.
                if (chip != null) {
                    ValueChip(chip, null)
                }
            }
        }
    }
}

/**
 * 生肖网格：按可用宽度决定每行的列数。
 */
@OptIn(ExperimentalLayoutApi::class)
internal fun zodiacGridContent(profiles: List<JsonObject>): @Composable BoxWithConstraintsScope.() -> Unit = {
    // 每项约 96dp（含 8dp 间距），至少 1 列，最多与条目数相同
    val columns = ((maxWidth.value + 8f) / 96).toInt().coerceIn(1, max(1, profiles.size))
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        maxItemsInEachRow = columns,
    ) {
        for (profile in profiles) {
            val zodiac = stringField("zodiac", profile)
            // Weight 1f splits each FlowRow line evenly among up to the computed number of
            // columns; e.g. at 360dp, (360 + 8) / 96 = 3.83, so the grid uses 3 columns.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(2.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = stringField("profileName", profile),
                    textAlign = TextAlign.Center,
                    style = AppTextStyles.body.copy(fontWeight = FontWeight.Medium),
                )
                // Blank branch or zodiac labels are filtered out so the " · " separator never
                // dangles, and if both are blank the second line renders as empty text.
                val details = listOf(
                    tableLabel(BaziTables.branches, stringField("branch", profile)),
                    tableLabel(BaziTables.zodiacs, zodiac),
                ).filter { it.isNotBlank() }
                Text(
                    text = details.joinToString(" · "),
                    color = colorResource(R.color.text_secondary),
                    textAlign = TextAlign.Center,
                    style = AppTextStyles.label,
                )
            }
        }
    }
}
