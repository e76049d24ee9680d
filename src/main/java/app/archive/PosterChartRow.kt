/*
 * Composes one pillar of the poster chart: the branch column, then one line per stem paired with
 * its localized hidden god. Chinese output joins stem and god on a single tinted line. Other
 * languages stack the localized stem, colored by its element, above the god in a small column.
 * Hidden gods are matched to stems by position.
 */
package app.archive

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.text.localizedTerm
import app.theme.ArchiveTextStyles
import app.util.elementOf

/**
 * @brief 海报命盘行中单柱的内容。
 * @param tint 星号及合并文本使用的颜色。
 * @param strings 本地命理文本解析器。
 */
class PosterChartRow(
    private val tint: Color,
    private val strings: BaziTextResolver,
) {
    @Composable
    operator fun invoke(scope: ColumnScope, item: StemBranchData) {
        val branch = item.branch
        ChartColumn(branch)
        // A branch of "*" gets an extra star in the tint color below the column.
        if (branch == "*") {
            Text("*", color = tint, style = ArchiveTextStyles.body)
        }
        item.stems.forEachIndexed { idx, stem ->
            val raw = item.hiddenGods.getOrNull(idx)
            // A stem with no hidden god at the same index gets an empty string, which both
            // branches below drop.
            val tengod = raw?.let { strings.localizeTerm("shishen", it) } ?: ""
            if (strings.isChinese) {
                // Blank parts are filtered out before joining, so a stem with no god prints just
                // the stem, without a trailing space.
                val cells = listOf(stem, tengod).filter {
                    !it.isBlank()
                }.joinToString(" ")
                Text(cells, color = tint, textAlign = TextAlign.Center, style = ArchiveTextStyles.body)
            } else {
                Column(
                    verticalArrangement = Arrangement.spacedBy(2.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Newlines in the localized stem are turned into spaces so it fits on one
                    // caption line.
                    Text(
                        localizedTerm("ganzhi", stem).replace('\n', ' '),
                        color = ElementColors.colorOf(elementOf(stem)),
                        textAlign = TextAlign.Center,
                        style = ArchiveTextStyles.caption,
                    )
                    if (!tengod.isBlank()) {
                        Text(tengod, textAlign = TextAlign.Center, style = ArchiveTextStyles.caption)
                    }
                }
            }
        }
    }
}
