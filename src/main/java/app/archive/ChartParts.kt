/*
 * What the chart grid (showArchiveDetail) draws besides its cells: the detail rows and palace
 * columns it offers, the glossary of term names and wiki texts, the relations found between its
 * columns with their toggles and list, and the wiki dialog of a tapped term.
 */
package app.archive

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.ui.ToggleOption
import app.ui.captionTextStyle
import app.ui.labelTextStyle
import com.galtator.www.R
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive

/** The detail rows under each pillar: key for the glossary, term for its wiki link, labelRes for the row. */
enum class PillarPart(val key: String, val term: String, val labelRes: Int) {
    Sound("nayin", "纳音", R.string.archive_detail_sound),
    Growth("growth", "星运", R.string.archive_detail_growth),
    Sitting("sitting", "自坐", R.string.archive_detail_sitting),
    Void("void", "空亡", R.string.archive_detail_void),
    Stars("stars", "神煞", R.string.archive_detail_stars),
}

/** The palace columns after the natal ones: conception, life and body palaces. */
enum class PalaceKind(val key: String, val labelRes: Int) {
    Fetal("fetal", R.string.archive_detail_palace_fetal),
    Life("life", R.string.archive_detail_palace_life),
    Body("body", R.string.archive_detail_palace_body),
}

/** #AARRGGBB or #RRGGBB as a colour. */
fun parseHexColor(hex: String): Color = Color(android.graphics.Color.parseColor(hex))

/** The archive catalogue with the chart's glyph names, term names by category and wiki links. */
class Glossary(catalogue: JsonObject) : ArchiveStrings(catalogue) {
    /** English labels are shown whole; other languages only the first line. */
    val compactLabels: Boolean get() = (catalogue["compactLabels"] as? JsonPrimitive)?.content == "true"

    fun text(key: String, args: Array<Any>, default: String): String = text(key, default).format(*args)

    /** The glyph's name, a second line in brackets giving its reading, or null. */
    fun ganzhi(raw: String): String? = ((catalogue["ganzhi"] as? JsonObject)?.get(raw) as? JsonPrimitive)?.content

    /** The key of the wiki text of term in category, or null when it has none. */
    fun wikiId(category: String, term: String): String? =
        (((catalogue["wiki"] as? JsonObject)?.get(category) as? JsonObject)?.get(term) as? JsonPrimitive)?.content

    companion object {
        suspend fun load(context: Context, language: String) = Glossary(catalogue(context, language))
    }
}

/** StemBranchRelations' kinds by their relation type. */
val relationKinds = mapOf(
    "天干合" to RelationType.StemCombination, "天干冲" to RelationType.StemClash, "天干尅" to RelationType.StemControl,
    "地支合" to RelationType.BranchCombination, "地支三合" to RelationType.TripleCombination, "地支半合" to RelationType.HalfCombination,
    "地支暗合" to RelationType.HiddenCombination, "地支三会" to RelationType.Meeting, "拱" to RelationType.Arch,
    "地支冲" to RelationType.Clash, "地支害" to RelationType.Harm, "地支破" to RelationType.Breakage,
    "地支刑" to RelationType.Punishment, "地支三刑" to RelationType.TriplePunishment,
)

/** One relation: its type, the keys of its columns, its resulting element or branch, and whether only natal columns take part. */
class ChartRelation(val type: RelationType, val columns: List<String>, val result: String?, val withinChart: Boolean)

/** StemBranchRelations' records of the slots, typed; a relation is within the chart when all its columns are natal. */
fun findRelations(slots: List<InlinePillarInput>): List<ChartRelation> {
    val natal = slots.filter { it.isNatal }.map { it.id }.toSet()
    return StemBranchRelations.findRelations(slots).mapNotNull { record ->
        val type = relationKinds[record["kind"]?.jsonPrimitive?.content] ?: return@mapNotNull null
        val columns = record["columns"]?.jsonArray.orEmpty().map { it.jsonPrimitive.content }
        ChartRelation(type, columns, record["result"]?.jsonPrimitive?.content, columns.all { it in natal })
    }
}

/** The relations and palaces toggles over the grid; a null palace toggle is left out. */
@Composable
fun showRelationsHeader(
    showRelations: Boolean,
    onSelect: (Boolean) -> Unit,
    showPalaces: Boolean?,
    onPalacesChange: ((Boolean) -> Unit)?,
    tagPrefix: String,
) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.End)) {
        headerToggle(R.string.archive_detail_inline_relations, showRelations, "$tagPrefix.relations", onSelect)
        if (showPalaces != null && onPalacesChange != null) {
            headerToggle(R.string.archive_detail_palaces, showPalaces, "$tagPrefix.palaces", onPalacesChange)
        }
    }
}

@Composable
private fun headerToggle(labelRes: Int, checked: Boolean, tag: String, onChange: (Boolean) -> Unit) {
    Row(
        Modifier.heightIn(min = 48.dp).toggleable(checked, role = Role.Checkbox, onValueChange = onChange).testTag(tag),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ToggleOption(checked)
        Text(stringResource(labelRes), color = colorResource(R.color.text_secondary), style = labelTextStyle)
    }
}

/**
 * One line a relation: its name, the columns taking part and its result; relations that reach
 * into the palace columns follow the chart's own.
 */
@Composable
fun showRelationList(primary: List<ChartRelation>, other: List<ChartRelation>, glossary: Glossary?, lang: String, chinese: Boolean) {
    if (primary.isEmpty() && other.isEmpty()) return
    val labels = timeUnitKeys.zip(chartLabelIds).toMap() + PalaceKind.entries.associate { it.key to it.labelRes }
    Column(Modifier.fillMaxWidth().testTag("archiveDetail.relationList"), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        (primary + other).forEachIndexed { index, relation ->
            val columns = relation.columns.map { key -> labels[key]?.let { stringResource(it) } ?: key }
            val result = relation.result?.let { glossary?.term("element", it) ?: it }
            Text(
                stringResource(relation.type.labelResId) + "  " + columns.joinToString(" · ") + (result?.let { " → $it" } ?: ""),
                Modifier.testTag("archiveDetail.relation.$index"),
                color = colorResource(if (relation.withinChart) R.color.text_primary else R.color.text_secondary),
                style = if (chinese) labelTextStyle else captionTextStyle,
            )
        }
    }
}

/** The wiki text of a tapped term, until dismissed. */
@Composable
fun showWikiDialog(wikiId: String, lang: String, glossary: Glossary?, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onDismiss, Modifier.testTag("archiveDetail.wiki.close")) { Text(stringResource(R.string.relation_confirm)) } },
        text = { Text(glossary?.text(wikiId, wikiId) ?: wikiId, Modifier.testTag("archiveDetail.wiki.text"), style = labelTextStyle) },
        modifier = Modifier.testTag("archiveDetail.wiki"),
    )
}
