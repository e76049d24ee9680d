/*
 * Draws one section of the relationship PDF. The report header is added before the first section
 * and a share poster after the last. Every section draws a participants label, a radar chart
 * compared against detail, and the relation result.
 */
package app.relationship

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.share.SharePosterContent
import app.share.TitleRow
import app.ui.LabelTransform
import kotlinx.serialization.json.JsonObject

class RelationshipPdfSection(
    private val index: Int,
    private val title: String,
    private val detail: JsonObject?,
    private val extra: JsonObject?,
    private val section: ChartFormHelper,
    private val sections: ArrayList<*>
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // Only index 0 draws the title and the radar card for detail. It also draws the bullet
        // list for extra when extra has any keys.
        if (index == 0) {
            TitleRow(title, null)
            RelationRadarCard(detail, true)
            if (extra != null && extra.isNotEmpty()) {
                showBulletList(extra)
            }
        }
        val transform = remember { LabelTransform(19) }
        // Each participant goes through the remembered transform, and the results are joined with
        // " × ".
        val overview = section.participants.joinToString(" × ", transform = transform)
        renderOverview(overview)
        RelationRadarCard(section.chartData, comparison = PairRadarComparison(overview, detail))
        showRelationResult(section.relationData, section.participants, true)
        // With a single section, both the header and the poster appear. With an empty sections
        // list, lastIndex is -1 and no poster is drawn.
        if (index == sections.lastIndex) {
            SharePosterContent(true, null)
        }
    }
}
