/*
 * Builds a relation report from one result JSON object and the compared profile objects. It first
 * pulls out each kind of signal: basic records, preference and five-element data, pillar, spirit
 * and nayin relations. If all of them are empty it shows a single "no signals" text. Otherwise it
 * condenses them into overview rows and emits the sections in a fixed order. Each sectionHeader
 * receives a flag that is true when an earlier section was already emitted.
 */
package app.relationship

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.archive2.ArchiveDetailUi
import app.chatui.SectionRenderer
import app.ui.FontStyles
import app.ui.TodayCardContent
import com.galtator.www.R
import com.galtator.www.account.SidebarLayoutLambda
import com.galtator.www.account.getObjectField
import com.galtator.www.account.getStringField
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.doubleOrNull
import kotlin.NoWhenBranchMatchedException
import kotlin.Triple
import kotlin.text.Regex

/**
 * Lays out the result sections of a relation report from the report JSON and the compared profiles.
 */
@Composable
fun RelationReportContent(result: JsonObject, profiles: List<JsonObject>, expanded: Boolean = false) {
    // Archive entries keyed by their id string. If two entries share an id, associateBy keeps the
    // last one.
    val sections = ArchiveDetailUi.getObjectList("档案", result)
        .associateBy { o -> getStringField("档案id", o) }
    val basic = getObjectField("基础信息", result)
    // Keeps ReportRecord.entries order and skips records absent from the basic info. A missing
    // basic-info object yields an empty list.
    val records = ReportRecord.entries.mapNotNull { r ->
        basic?.let { getObjectField(r.key, it) }?.let { r to it }
    }
    val preference = getObjectField("喜忌关系", result) ?: emptyJson
    // Reads each profile's natal distribution using the lowercased enum name of each FiveElement.
    // Non-numeric, non-finite, zero or negative values become 0.0, so [2, NaN, -1, 0, 3] turns
    // into [2, 0, 0, 0, 3] with sum 5 and is kept. Profiles whose values sum to zero are dropped.
    val fiveEnergy = profiles.map { p ->
        p to FiveElement.entries.map { e ->
            (getObjectField("natalFiveElementDistribution", p)?.get(e.name.lowercase()) as? JsonPrimitive)
                ?.doubleOrNull?.takeIf { it.isFinite() && it > 0.0 } ?: 0.0
        }
    }.filter { (_, values) -> values.sum() > 0.0 }
    // Indexed by Pillar ordinal, with one slot per profile. A slot is null when that profile
    // yields fewer pillars than the ordinal.
    val pillarSeries = Pillar.entries.map { pillar -> profiles.map { profilePillars(it).getOrNull(pillar.ordinal) } }
    // Each found pillar relation is paired with pillarSeries at the same ordinal, which only lines
    // up because both follow Pillar.entries order.
    val pillarExpressions = Pillar.entries.mapNotNull { p ->
        getObjectField("四柱关系", result)?.let { getObjectField(p.key, it) }?.let { Triple(p, it, pillarSeries[p.ordinal]) }
    }
    val spiritRelations = ArchiveDetailUi.getObjectList("神煞关系", result)
    val nayin = listOf("年纳音", "日纳音").mapNotNull { key ->
        getObjectField("纳音关系", result)?.let { getObjectField(key, it) }?.let { key to it }
    }
    // The preference section appears if either the preference object is non-empty or any profile
    // kept energy values.
    val hasPreference = preference.isNotEmpty() || fiveEnergy.isNotEmpty()

    if (records.isEmpty() && !hasPreference && pillarExpressions.isEmpty() && spiritRelations.isEmpty() && nayin.isEmpty()) {
        Text(
            stringResource(R.string.relation_result_no_signals),
            style = FontStyles.headlineStyle15,
            color = ArchiveDetailUi.resolveColor(R.color.text_secondary),
        )
        return
    }

    val names = profiles.map { p -> getStringField("profileName", p) }
    // Leading blank cell, the profile names, then the relationship label.
    val headerRow = listOf("") + names + stringResource(R.string.relation_result_relationship)
    val overviewRows = mutableListOf<OverviewRow>()
    val relationCards: List<Triple<ReportRecord, JsonObject, DeepRequest>> = records.map { (record, expression) ->
        val title = stringResource(record.titleRes)
        // The first non-blank source wins: the profile's situation entry, then its archive
        // section, then the profile's own field under profileKey.
        val values = profiles.mapIndexed { i, profile ->
            val personal = findProfileValue(getObjectField("情况", expression), profiles, i) as? JsonObject ?: emptyJson
            val detail = sections[getStringField("profileId", profile)]
            val raw = getStringField(record.key, personal)
                .ifBlank { detail?.let { getStringField(record.key, it) } ?: "" }
                .ifBlank { getStringField(record.profileKey, profile) }
            // Ordinals 0 and 2 translate the raw value through label tables. Ordinal 1 combines it
            // with the day element. Any blank result shows as a dash.
            when (record.ordinal) {
                0 -> lookupDescription(BadgeItem.leadingRecordLabels(), raw)
                1 -> describeDayMaster(
                    raw,
                    getStringField("五行", personal).ifBlank { getStringField("dayElement", profile) },
                )
                2 -> lookupDescription(BadgeItem.trailingRecordLabels(), raw)
                else -> throw NoWhenBranchMatchedException()
            }.ifBlank { "—" }
        }
        val state = relationLabelState(expression)
        // With two profiles valued "A" and "B" the row text is "A · B". The same label state is
        // reused for the deep card.
        overviewRows += OverviewRow(title, values.joinToString(" · "), state)
        Triple(record, expression, DeepRequest(listOf(title) + values, state))
    }

    // Yields one row per profile index, using empty JSON when no matching entry exists, so later
    // lookups never see null.
    val preferenceRows = profiles.indices.map { i -> findProfileValue(preference, profiles, i) as? JsonObject ?: emptyJson }
    // Conclusions first, then judgements, then each side's signal or relation.
    val preferenceTexts: List<String> = if (hasPreference) {
        val effects = preferenceRows.flatMap { row ->
            val effectMap: Map<String, JsonElement> =
                getObjectField("情况", row)?.let { getObjectField("对方五行作用", it) } ?: emptyMap()
            effectMap.values.filterIsInstance<JsonObject>()
        }
        // Fallback chain: conclusions from both effect lists first. If none are non-blank, the
        // judgements are used. If still empty, each row's signal or relation is used. The results
        // are then trimmed and de-duplicated.
        effects.flatMap { e ->
            ArchiveDetailUi.getObjectList("补到喜用", e) + ArchiveDetailUi.getObjectList("带动忌神", e)
        }.map { getStringField("结论", it) }.filter { it.isNotBlank() }
            .ifEmpty { effects.map { getStringField("判断", it) }.filter { it.isNotBlank() } }
            .ifEmpty {
                preferenceRows.map { row -> getStringField("信号", row).ifBlank { getStringField("关系", row) } }
                    .filter { it.isNotBlank() }
            }
            .map { it.trim() }.filter { it.isNotBlank() }.distinct()
    } else emptyList()
    if (preferenceTexts.isNotEmpty()) {
        // Tags are removed before the single markup characters. Stripping ">" first would leave
        // tag fragments, so "<b>**Good**</b>" becomes "**Good**" and then "Good".
        val cleaned = Regex("[*_#`>]").replace(Regex("<[^>]+>").replace(preferenceTexts.first(), ""), "").trim()
        if (cleaned.isNotBlank()) {
            overviewRows += OverviewRow(stringResource(R.string.relation_result_preferences), cleaned, null)
        }
    }

    // If no label is found, the fallback uses the 1-based position, e.g. the spirit label followed
    // by " 2" for the second relation.
    val spiritPairs = spiritRelations.mapIndexed { i, relation ->
        val label = lookupDescription(BadgeItem.spiritLabels(), getStringField("信号", relation))
            .ifBlank { stringResource(R.string.relation_result_spirit) + " " + (i + 1) }
        label to relation
    }
    if (spiritPairs.isNotEmpty()) {
        val title = stringResource(R.string.relation_result_extended_relation_titles_spirit)
        val separator = stringResource(R.string.relation_radar_list_separator)
        // With no keys, remember keeps one formatter for the composition. This is sufficient
        // because it reads only its argument.
        val formatPair = remember<(Pair<String, JsonObject>) -> CharSequence> {
            { (label, relation) ->
                val chars = getStringField("刑冲合害", relation)
                // Without clash/combine characters the text is "label signal". Otherwise it
                // becomes "label(chars)".
                if (chars.isBlank()) "$label ${getStringField("信号", relation)}".trim()
                else "$label($chars)"
            }
        }
        overviewRows += OverviewRow(title, spiritPairs.joinToString(separator, transform = formatPair), null)
    }

    // The title resource is chosen by the key, where anything other than the year key counts as
    // the day one. Candidate keys are passed to readFirstString in order.
    val nayinCards = nayin.map { (pillar, expression) ->
        val title = stringResource(if (pillar == "年纳音") R.string.relation_result_nayin_parameters_year else R.string.relation_result_nayin_parameters_day)
        val values = profiles.indices.map { i ->
            val personal = findProfileValue(getObjectField("情况", expression), profiles, i)
            lookupDescription(BadgeItem.nayinLabels(), readFirstString(personal, listOf(pillar, "纳音", "值", "value")))
                .ifBlank { "—" }
        }
        val state = relationLabelState(expression)
        overviewRows += OverviewRow(title, values.joinToString(" · "), state)
        Triple(pillar, expression, DeepRequest(listOf(title) + values, state))
    }

    // The overview section is shown first, whenever any record, preference text, spirit pair or
    // nayin card produced a row.
    if (overviewRows.isNotEmpty()) {
        sectionHeader(R.string.relation_result_overview) {
            TodayCardContent(overviewRows)
        }
    }
    if (relationCards.isNotEmpty()) {
        // The boolean tells sectionHeader whether any earlier section was emitted. Each later call
        // ORs in the conditions of the sections before it.
        sectionHeader(R.string.relation_result_basic_relations, overviewRows.isNotEmpty()) {
            ReportSectionContent(headerRow, relationCards, expanded, 0)
        }
    }
    if (hasPreference) sectionHeader(R.string.relation_result_preferences, overviewRows.isNotEmpty() || relationCards.isNotEmpty()) {
        SidebarLayoutLambda(fiveEnergy, names, preferenceTexts, profiles, preferenceRows, sections)
    }
    // Pillar relations also need at least two profiles before the section is shown.
    if (pillarExpressions.isNotEmpty() && profiles.size >= 2) {
        sectionHeader(R.string.relation_result_pillar_relations, overviewRows.isNotEmpty() || relationCards.isNotEmpty() || hasPreference) {
            ReportSectionContent(pillarExpressions, names, expanded, 1)
        }
    }
    if (spiritPairs.isNotEmpty()) {
        sectionHeader(R.string.relation_result_extended_relation_titles_spirit, overviewRows.isNotEmpty() || relationCards.isNotEmpty() || hasPreference || pillarExpressions.isNotEmpty()) {
            SectionRenderer(spiritPairs, expanded, 5)
        }
    }
    // Nayin cards reuse the same header row as the basic relations: a blank cell, the names, then
    // the relationship label.
    if (nayinCards.isNotEmpty()) {
        sectionHeader(R.string.relation_result_extended_relation_titles_nayin, overviewRows.isNotEmpty() || relationCards.isNotEmpty() || hasPreference || pillarExpressions.isNotEmpty() || spiritPairs.isNotEmpty()) {
            ReportSectionContent(headerRow, nayinCards, expanded, 2)
        }
    }
}
