/*
 * Lays out a four-pillars chart in which every row uses the same per-pillar width so the columns
 * line up. There is a top label row, a cell row filled by ChatSkillLambda, one labelled row each
 * for "tiangan" and "dizhi", and a bottom label row. The width comes from the BoxWithConstraints
 * maxWidth split evenly across the pillars, with a cap applied outside design mode.
 */
package app.archive

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.chatui.ChatSkillLambda
import com.galtator.www.account.AccountContentLambda7

/**
 * Four-pillars section built from [FourPillarsContent]; the outer BoxWithConstraints
 * supplies the width shared by the pillar columns.
 */
@Composable
fun ArchiveBoxContent(density: Density, theme: LuckPillars, navigator: b3.o0_2, title: String, archiveId: Long, labels: Map<Boolean, List<String>>, pillars: ArrayList<Any>, designMode: Boolean) {
    BoxWithConstraints {
        // The cap is given in sp and converted with the passed density, so it grows with font
        // scale: 90.sp at fontScale 1.2 and density 2 is 216px, or 108dp.
        val maxPillarSize = with(density) { (if (theme.isCompact) 60 else 90).sp.toDp() }
        // With a zero label width, the start paddings below add nothing and the whole maxWidth
        // goes to the pillars.
        val labelWidth = 0.dp
        val available = (maxWidth - labelWidth).coerceAtLeast(0.dp)
        // Worked example: a maxWidth of 400dp with 4 pillars in a non-compact theme gives 100dp
        // each, capped to 90dp. In design mode each pillar gets 100dp and fills the width.
        val dividerWidth = if (designMode) available / pillars.size else minOf(maxPillarSize, available / pillars.size)

        // Outside design mode the pillars keep a capped width and scroll horizontally.
        Column(modifier = if (designMode) Modifier else Modifier.horizontalScroll(rememberScrollState())) {
            Box(Modifier.padding(start = labelWidth)) {
                // getValue throws if the true key is absent, so labels must hold both the true and
                // false entries.
                FourPillarsContent.PillarRow(pillars, labels.getValue(true), dividerWidth, true, theme)
            }

            Column(
                modifier = Modifier.padding(vertical = FourPillarsContent.SectionSpacing),
                verticalArrangement = Arrangement.spacedBy(FourPillarsContent.SectionSpacing),
            ) {
                FourPillarsContent.PillarCell(pillars, dividerWidth, labelWidth) { ChatSkillLambda(theme, archiveId, index = 4) }

                Column(verticalArrangement = Arrangement.spacedBy(FourPillarsContent.RowSpacing)) {
                    for (field in listOf("tiangan", "dizhi")) {
                        val labelKey = "type.$field"
                        // The key "type.tiangan" or "type.dizhi" is passed both as the lookup key
                        // and as its default.
                        FourPillarsContent.PillarCell(pillars, dividerWidth, labelWidth, field, theme.resolve(labelKey, *arrayOf(), default = labelKey)) { AccountContentLambda7(field, theme, title, navigator) }
                    }
                }
            }

            Box(Modifier.padding(start = labelWidth)) {
                // This bottom row uses the false-keyed labels, mirroring the top row.
                FourPillarsContent.PillarRow(pillars, labels.getValue(false), dividerWidth, false, theme)
            }
        }
    }
}
