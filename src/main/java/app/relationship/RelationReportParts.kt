/*
 * Values and small pieces the relationship report names: the five elements (ClassicDetail, also
 * called FiveElement), the four pillars of the pillar relations, the basic records the report
 * compares, the label tables, list readers over the report JSON, and the cards and sections the
 * report object composes.
 */
package app.relationship

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.clickable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.FontStyles
import com.galtator.www.R
import com.galtator.www.account.AccountPayloads.getStringField
import com.galtator.www.relationship.RelationshipRecord
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

/** The five elements in the order the report's distributions list them. */
enum class ClassicDetail(val code: String, val labelRes: Int, val colorRes: Int) {
    Wood("木", R.string.relation_element_wood, R.color.relation_report_wood),
    Fire("火", R.string.relation_element_fire, R.color.relation_report_fire),
    Earth("土", R.string.relation_element_earth, R.color.relation_report_earth),
    Metal("金", R.string.relation_element_metal, R.color.relation_report_metal),
    Water("水", R.string.relation_element_water, R.color.relation_report_water);

    companion object {
        fun fromStem(stem: String): ClassicDetail? = ElementMapper.elementOf(stem)
    }
}

typealias FiveElement = ClassicDetail

/** The four pillars under their keys in the report's 四柱关系. */
enum class RelationPillar(val key: String, val labelRes: Int) {
    Year("年柱", R.string.relation_pillar_year),
    Month("月柱", R.string.relation_pillar_month),
    Day("日柱", R.string.relation_pillar_day),
    Hour("时柱", R.string.relation_pillar_hour),
}

/** The basic records of 基础信息: zodiac, day master and month branch, and each one's profile field. */
enum class ReportRecord(val key: String, val titleRes: Int, val profileKey: String) {
    Zodiac("生肖", R.string.relation_record_zodiac, "zodiac"),
    DayMaster("日主", R.string.relation_result_day_master, "dayMaster"),
    MonthBranch("月令", R.string.relation_record_month_branch, "monthBranch"),
}

/** Stems and branches by character, to their readable names. */
val heavenlyStems: Map<String, Int> = mapOf(
    "甲" to R.string.ob_ganzhi_u7532, "乙" to R.string.ob_ganzhi_u4e59, "丙" to R.string.ob_ganzhi_u4e19,
    "丁" to R.string.ob_ganzhi_u4e01, "戊" to R.string.ob_ganzhi_u620a, "己" to R.string.ob_ganzhi_u5df1,
    "庚" to R.string.ob_ganzhi_u5e9a, "辛" to R.string.ob_ganzhi_u8f9b, "壬" to R.string.ob_ganzhi_u58ec,
    "癸" to R.string.ob_ganzhi_u7678,
)
val zodiacBranch: Map<String, Int> = mapOf(
    "子" to R.string.ob_ganzhi_u5b50, "丑" to R.string.ob_ganzhi_u4e11, "寅" to R.string.ob_ganzhi_u5bc5,
    "卯" to R.string.ob_ganzhi_u536f, "辰" to R.string.ob_ganzhi_u8fb0, "巳" to R.string.ob_ganzhi_u5df3,
    "午" to R.string.ob_ganzhi_u5348, "未" to R.string.ob_ganzhi_u672a, "申" to R.string.ob_ganzhi_u7533,
    "酉" to R.string.ob_ganzhi_u9149, "戌" to R.string.ob_ganzhi_u620c, "亥" to R.string.ob_ganzhi_u4ea5,
)
/** Branch relations by their name in the report. */
val branchRelations: Map<String, Int> = mapOf(
    "六合" to R.string.relation_branch_combine, "六冲" to R.string.relation_branch_clash,
    "相刑" to R.string.relation_branch_punish, "相害" to R.string.relation_branch_harm,
    "三合" to R.string.relation_branch_trine, "五合" to R.string.relation_stem_combine,
    "相冲" to R.string.relation_stem_clash, "无" to R.string.relation_branch_none,
)

fun objectList(key: String, json: JsonObject): List<JsonObject> = (json[key] as? JsonArray).orEmpty().filterIsInstance<JsonObject>()

fun stringList(key: String, json: JsonObject): List<String> =
    (json[key] as? JsonArray).orEmpty().mapNotNull { (it as? JsonPrimitive)?.contentOrNull }

/** The first non-blank string among keys of an object, or the element itself when it is text. */
fun readFirstString(element: JsonElement?, keys: List<String>): String = when (element) {
    is JsonObject -> keys.firstNotNullOfOrNull { key -> getStringField(key, element).takeIf { it.isNotBlank() } }.orEmpty()
    is JsonPrimitive -> element.contentOrNull.orEmpty()
    else -> ""
}

fun bulletAnnotatedString(line: String): AnnotatedString = AnnotatedString("• $line")

/** A titled card; the title row opens [onEdit]. */
@Composable
fun SectionCard(title: String, tag: String, onEdit: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    Column(
        Modifier.fillMaxWidth().background(colorResource(R.color.relation_report_surface), RoundedCornerShape(12.dp))
            .testTag(tag).padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(title, Modifier.clickable(onClick = onEdit), style = FontStyles.label, color = colorResource(R.color.text_primary))
        content()
    }
}

/** A round avatar of [size] around its content. */
@Composable
fun AvatarContainer(size: Dp, content: @Composable () -> Unit) {
    Box(Modifier.size(size).background(colorResource(R.color.subtle_fill), CircleShape), contentAlignment = Alignment.Center) { content() }
}

/** The knowledge lines of a section, as bullets. */
@Composable
fun KnowledgeList(items: List<String>) = RelationReportContent.showBulletList(items)

/** The ally signs of the zodiac trine: each person's name and sign. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun RenderZodiacSigns(allies: List<JsonObject>) {
    FlowRow(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        allies.forEach { ally ->
            Text("${getStringField("profileName", ally)} ${getStringField("生肖", ally)}".trim(), style = FontStyles.caption)
        }
    }
}

/** The overview rows: label, value and the relation chip when there is one. */
@Composable
fun OverviewTable(rows: List<OverviewRow>) {
    Column(Modifier.fillMaxWidth().testTag("relationship.overview"), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        rows.forEach { row ->
            androidx.compose.foundation.layout.Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(row.label, color = colorResource(R.color.text_secondary), style = FontStyles.label)
                Text(row.value, Modifier.weight(1f), color = colorResource(R.color.text_primary), style = FontStyles.body)
                row.chip?.let { RelationReportContent.SectionTitle(it) }
            }
        }
    }
}

/** Each person's natal five-element bar, then the preference conclusions. */
@Composable
fun PreferenceSection(fiveEnergy: List<Pair<JsonObject, List<Double>>>, texts: List<String>) {
    fiveEnergy.forEach { (profile, values) ->
        RelationReportContent.showFiveElementDistribution(getStringField("profileName", profile), values)
    }
    RelationReportContent.showBulletList(texts)
}

/** One collapsible section per spirit relation, holding its knowledge lines. */
@Composable
fun SpiritSections(pairs: List<Pair<String, JsonObject>>, expanded: Boolean) {
    pairs.forEach { (label, relation) ->
        CollapsibleSection(label, expanded) { KnowledgeList(stringList("知识", relation)) }
    }
}

/** A report without pairs: the group radar over the basic signals of the first two people. */
@Composable
fun GroupSummaryCard(title: String, groupRadar: JsonObject?, record: RelationshipRecord, participants: List<JsonObject>) {
    Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
        RelationReportContent.titleText(title)
        RelationRadarCard(groupRadar, isGroup = true)
        RelationReportContent.resultContent(record, ArrayList(participants))
    }
}

/** One pair of a report: the first opens with the title and the group's radar; its radar against the group's, then its signals. */
@Composable
fun PairSignalCard(index: Int, title: String, groupRadar: JsonObject?, zodiacObject: JsonObject?, pairForm: PairResult, pairForms: List<PairResult>) {
    Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
        if (index == 0) {
            RelationReportContent.titleText(title)
            RelationRadarCard(groupRadar, isGroup = true)
            if (zodiacObject != null && zodiacObject.isNotEmpty()) RelationReportContent.RenderZodiacSection(zodiacObject)
        }
        val name = pairForm.people.joinToString(" · ") { getStringField("profileName", it) }
        RelationRadarCard(pairForm.radar, compare = PairRadarComparison(name, groupRadar))
        RelationReportContent.RelationReportContent(pairForm.signals, pairForm.people)
    }
}
