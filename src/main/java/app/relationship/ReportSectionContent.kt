/*
 * Renders one report section as Compose content in one of three layouts chosen by kind, using
 * loosely typed lists whose element shapes each layout casts to. Every layout first draws a
 * summary, either pillar columns or a detail row. It then turns the "知识" string lists of its JSON
 * objects into CollapsibleSection blocks that all get the same expanded value. Knowledge lists are
 * trimmed and stripped of blank strings before use, and a list left empty
 * produces no section. A list element of the wrong shape fails with ClassCastException at its
 * cast.
 */
package app.relationship

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.material3.Text
import com.galtator.www.R
import com.galtator.www.account.AccountPayloads
import kotlinx.serialization.json.JsonObject

/**
 * What entries and headings hold depends on kind. For kind 1, headings holds two strings and
 * entries holds pillar Triples. Every other kind expects heading Triples whose third element is a
 * PillarColumn.
 */
class ReportSectionContent(
    private val entries: ArrayList<*>,
    private val headings: ArrayList<*>,
    private val expanded: Boolean,
    private val kind: Int
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // Kinds 0 and 1 each pick their own layout, and every other value, negative ones included,
        // falls through to the third layout.
        when (kind) {
            0 -> showFirstKind()
            1 -> showSecondKind()
            else -> showThirdKind()
        }
    }

    @Composable
    private fun showFirstKind() {
        // Pillar columns come from entries plus the third element of every heading Triple, so each
        // heading must carry a PillarColumn even when it has no knowledge to show.
        RelationReportContent.PillarColumns(ArrayList(entries.map { it as String }), ArrayList(headings.map { (it as Triple<*, *, *>).third as SignalRowData }))
        val expandableItems = headings.mapNotNull { entry ->
            val (heading, knowledge) = entry as Triple<*, *, *>
            // The Triple's first element must be a ReportHeading that titles the section, and its
            // second is the object whose "知识" list is read.
            val items = stringList("知识", knowledge as JsonObject)
                .map { it.trim() }
                .filter { !it.isBlank() }
            // Example: a list holding only blank strings filters down to empty, and that heading
            // is skipped.
            if (items.isEmpty()) {
                return@mapNotNull null
            }
            stringResource((heading as ReportRecord).titleRes) to items
        }
        if (expandableItems.isNotEmpty()) {
            Column(modifier = Modifier.fillMaxWidth()) {
                // Only the first section gets fillWidth false and every later one gets true. All
                // receive the same expanded value.
                expandableItems.forEachIndexed { itemIndex, item ->
                    CollapsibleSection(
                        title = item.first,
                        alwaysExpanded = expanded,
                        showDivider = itemIndex > 0,
                        content = { KnowledgeList(item.second) }
                    )
                }
            }
        }
    }

    @Composable
    private fun showSecondKind() {
        // One placeholder value shared by both chips of an hour pillar that counts as unknown.
        val empty = ChipValue("—", true)
        // headings[0] and headings[1] must be strings and are passed in that order. Each entry is
        // a Triple of RelationPillar, pillar JSON object and hint list.
        RelationReportContent.renderDetail(
            headings[0] as String,
            headings[1] as String,
            ArrayList(entries.map { entry ->
                val (position, rawPointer, rawHints) = entry as Triple<*, *, *>
                position as RelationPillar
                val pointer = rawPointer as JsonObject
                val hints = rawHints as List<*>
                // An hour pillar counts as unknown when any hint is missing or flagged
                val unknown = position == RelationPillar.Hour &&
                    hints.any { it == null || (it as Pillar).hidden }
                // An unknown row still keeps its label and hints, and only its stem and branch
                // chips become the placeholder.
                PillarGridColumn(
                    title = stringResource(position.labelRes),
                    pillars = hints.map { it as Pillar? },
                    hourColumn = position == RelationPillar.Hour,
                    stemRelation = if (unknown) {
                        empty
                    } else {
                        RelationReportContent.relationLabelState(AccountPayloads.getObjectField("天干", pointer))
                    },
                    branchRelation = if (unknown) {
                        empty
                    } else {
                        RelationReportContent.relationLabelState(AccountPayloads.getObjectField("地支", pointer))
                    }
                )
            })
        )
        val expandableItems = entries.mapNotNull { entry ->
            val (position, rawPointer, rawHints) = entry as Triple<*, *, *>
            position as RelationPillar
            val pointer = rawPointer as JsonObject
            val hints = rawHints as List<*>
            // This is the same unknown test used for the rows above, and the two must stay in
            // step. Otherwise an hour pillar could show placeholder chips yet still list
            // interpretations.
            if (position == RelationPillar.Hour && hints.any { it == null || (it as Pillar).hidden }) {
                return@mapNotNull null
            }
            // Stem, branch and whole-pillar parts are tried in that order. A missing object, or
            // one with no usable knowledge, leaves that part out.
            val parts = listOf(
                "天干" to R.string.relation_result_pillar_interpretations_stem,
                "地支" to R.string.relation_result_pillar_interpretations_branch,
                "整柱" to R.string.relation_result_pillar_interpretations_whole
            ).mapNotNull { (key, labelRes) ->
                val part = AccountPayloads.getObjectField(key, pointer)
                    ?: return@mapNotNull null
                val items = stringList("知识", part)
                    .map { it.trim() }
                    .filter { !it.isBlank() }
                    if (items.isEmpty()) {
                    return@mapNotNull null
                }
                // The 关系 string only decides whether a suffix is added, and the suffix text itself
                // comes from RelationReportContent.relationLabel(part). Example: if 关系 is blank or contains 未提供, the
                // label is just the part label.
                val relation = AccountPayloads.getStringField("关系", part)
                    .takeIf { !it.isBlank() && !it.contains("未提供") }
                val relationText = relation?.let {
                    stringResource(R.string.relation_result_pillar_interpretations_relation_separator) +
                        RelationReportContent.relationLabel(part)
                }.orEmpty()
                val label = stringResource(labelRes) + relationText
                label to items
            }
            // A pillar whose three parts all drop out gets no collapsible section.
            if (parts.isEmpty()) {
                return@mapNotNull null
            }
            // The {{pillar}} placeholder in the title template is replaced with the pillar's
            // label.
            stringResource(R.string.relation_result_pillar_interpretation).replace(
                "{{pillar}}",
                stringResource(position.labelRes)
            ) to parts
        }
        if (expandableItems.isNotEmpty()) {
            Column(modifier = Modifier.fillMaxWidth()) {
                expandableItems.forEachIndexed { itemIndex, item ->
                    CollapsibleSection(
                        title = item.first,
                        alwaysExpanded = expanded,
                        showDivider = itemIndex > 0,
                        content = {
                            item.second.forEach { (label, lines) ->
                                Text(label)
                                KnowledgeList(lines)
                            }
                        }
                    )
                }
            }
        }
    }

    @Composable
    private fun showThirdKind() {
        // Columns are drawn the same way as in the first layout, so each heading Triple again
        // needs a PillarColumn third.
        RelationReportContent.PillarColumns(ArrayList(entries.map { it as String }), ArrayList(headings.map { (it as Triple<*, *, *>).third as SignalRowData }))
        val expandableItems = headings.mapNotNull { entry ->
            val (key, knowledge) = entry as Triple<*, *, *>
            val items = stringList("知识", knowledge as JsonObject)
                .map { it.trim() }
                .filter { !it.isBlank() }
            if (items.isEmpty()) {
                return@mapNotNull null
            }
            // Only the exact key "年纳音" selects the year title, and any other key, unexpected ones
            // included, gets the day title.
            stringResource(
                if (key == "年纳音") {
                    R.string.relation_result_nayin_interpretations_year
                } else {
                    R.string.relation_result_nayin_interpretations_day
                }
            ) to items
        }
        if (expandableItems.isNotEmpty()) {
            Column(modifier = Modifier.fillMaxWidth()) {
                // Content kinds 1 and 4 wrap plain string lists, while kind 2 above wraps pairs of
                // label and list.
                expandableItems.forEachIndexed { itemIndex, item ->
                    CollapsibleSection(
                        title = item.first,
                        alwaysExpanded = expanded,
                        showDivider = itemIndex > 0,
                        content = { KnowledgeList(item.second) }
                    )
                }
            }
        }
    }
}
