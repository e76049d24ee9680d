/*
 * The profile page's classics section: the chart's features (pillars, pattern, strength, climate stems,
 * favourable elements) matched against the bundled classics catalogue (ClassicsReminderBuilder), one card a
 * book with the chart detail it answers; a card opens the reader sheet (ReaderSheetContent) on its passage.
 */
package app.archive

import android.content.ClipboardManager
import android.content.Context
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.archive.classics.ChartClassicFeatures
import app.archive.classics.ClassicMatch
import app.archive.classics.ClassicsReminderBuilder
import app.archive.classics.ReaderSheetContent
import app.archive.classics.SexagenaryDate
import app.ui.FontStyles
import com.galtator.www.R
import com.galtator.www.account.currentLanguageTag
import com.galtator.www.archives.classics.ClassicCatalog
import com.galtator.www.archives.classics.ClassicTextMode
import com.tyme.solar.SolarDay
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/** The classics catalogue of [language], or the plain one: assets/archive/classics[.language].json. */
fun readClassicCatalog(context: Context, language: String): ClassicCatalog {
    // Lists the assets' archive folder and takes the language file only when its exact name is
    // there: for "zh-Hant" that is classics.zh-Hant.json. Any other language, and a null listing,
    // fall back to classics.json.
    val name = "classics.$language.json".takeIf { it in context.assets.list("archive").orEmpty() } ?: "classics.json"
    // ignoreUnknownKeys lets the catalogue hold fields ClassicCatalog does not declare. The whole
    // file is read into one string and the reader is closed by use. A missing file or malformed
    // JSON throws out of this function.
    return Json { ignoreUnknownKeys = true }.decodeFromString(ClassicCatalog.serializer(), context.assets.open("archive/$name").bufferedReader().use { it.readText() })
}

/** A pattern name reduced to the catalogue's pattern keys, by the first key word it holds. */
private val patternKeys = listOf(
    "正官格" to listOf("正官"), "七杀格" to listOf("七杀", "七殺", "偏官"), "正财格" to listOf("正财", "正財"),
    "偏财格" to listOf("偏财", "偏財"), "正印格" to listOf("正印"), "偏印格" to listOf("偏印", "枭神", "梟神", "倒食"),
    "食神格" to listOf("食神"), "伤官格" to listOf("伤官", "傷官"), "建禄格" to listOf("建禄", "建祿", "禄劫", "祿劫"),
    "月刃格" to listOf("月刃", "阳刃", "陽刃", "羊刃"),
)

/** The chart's features the classics match on; null without a day and a month pillar. */
fun classicFeatures(detail: ArchiveDetail): ChartClassicFeatures? {
    // Pillars are found by their index field, not by list position; indexes 1, 2 and 3 give the
    // month, day and hour pillars named below.
    fun pillar(index: Int) = detail.pillars.firstOrNull { it.index == index }
    val day = pillar(2) ?: return null
    val month = pillar(1) ?: return null
    // A blank day stem or month branch also gives null: the return inside ifEmpty leaves the whole
    // function.
    val dayMaster = day.stem.trim().ifEmpty { return null }
    val monthBranch = month.branch.trim().ifEmpty { return null }
    // With an unknown birth time the hour pillar is dropped even when one is present. Its pillar
    // text and branch below then become empty strings.
    val hour = pillar(3).takeUnless { detail.unknownBirthTime }
    // source is the engine's raw JSON. The helpers below give null, "" or an empty list when a key
    // is missing or holds another JSON type, so missing analysis never stops the features from
    // being built.
    val basicInfo = detail.source["basicInfo"] as? JsonObject
    fun obj(parent: JsonObject?, key: String) = parent?.get(key) as? JsonObject
    fun text(parent: JsonObject?, key: String) = (parent?.get(key) as? JsonPrimitive)?.content.orEmpty()
    fun list(parent: JsonObject?, key: String) = (parent?.get(key) as? JsonArray).orEmpty().mapNotNull { (it as? JsonPrimitive)?.content }
    val patternInfo = obj(basicInfo, "格局信息")
    val pattern = text(patternInfo, "格局")
    // Full-width and ASCII spaces are removed before the key match, so "食神 格" becomes "食神格".
    val compact = pattern.trim().replace("\u3000", "").replace(" ", "")
    val climate = obj(basicInfo, "调候信息")
    val climateState = obj(climate, "当前八字调候情况")
    // The pattern key is the first patternKeys entry with a word inside compact, so list order
    // decides ties; for example "偏財格" holds "偏財" and gives "偏财格". Text that matches no word is
    // passed on as compact itself. Present stems gather every pillar's stem and hidden stems, with
    // blanks dropped.
    return ChartClassicFeatures(
        pillar(0)?.let { it.stem + it.branch }.orEmpty(), month.stem + monthBranch, dayMaster + day.branch, hour?.let { it.stem + it.branch }.orEmpty(),
        dayMaster, monthBranch, hour?.branch.orEmpty(), detail.unknownBirthTime, detail.row.gender,
        pattern, patternKeys.firstOrNull { (_, words) -> words.any { it in compact } }?.first ?: compact, text(patternInfo, "格局等级"),
        text(obj(basicInfo, "日主强弱"), "日主强弱"), list(climate, "调候用神"), list(climateState, "透干"), list(climateState, "支藏"),
        list(obj(obj(basicInfo, "喜用神分析"), "综合推荐"), "喜用五行"),
        detail.pillars.flatMap { listOf(it.stem) + it.hidden }.filter { it.isNotBlank() }.toSet(),
        detail.pillars.map { it.branch }.filter { it.isNotBlank() }.toSet(),
        // The bone weight of the (true solar) birth's lunar date, year and hour; none without a birth hour.
        (detail.trueSolar ?: detail.row.birth)?.let { SolarDay.fromYmd(it.year, it.month, it.day).lunarDay }?.let {
            // The date comes from the true-solar birth when there is one, else the recorded birth,
            // and is turned into a lunar day by SolarDay. Without an hour pillar the hour branch
            // passed on is "". With neither date the argument is null.
            SexagenaryDate.createDate(it.lunarMonth.month, it.day, it.lunarMonth.lunarYear.sixtyCycle.name, hour?.branch.orEmpty(), it.lunarMonth.isLeap)
        },
    )
}

/** The classics cards of the chart; nothing when the catalogue has no passage for it. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun classicsSection(detail: ArchiveDetail) {
    val context = LocalContext.current
    val language = currentLanguageTag()
    // Keyed on detail. When no features can be built, the function returns before any other state
    // is created and the section draws nothing.
    val features = remember(detail) { classicFeatures(detail) } ?: return
    // The catalogue loads asynchronously and is null until it arrives; a new context or language
    // restarts the loader. Its Any? type is why it is cast below.
    val catalog by produceState<Any?>(null, context, language, ClassicCatalogLoader(context, language, 3))
    // Until the catalogue loads, matches is empty and the section stays hidden. Only ClassicMatch
    // results are kept. Traditional text is asked for only when the language is exactly "zh-Hant".
    val matches = remember(features, catalog) {
        (catalog as? ClassicCatalog)?.let { ClassicsReminderBuilder.buildEntries(features, it, language == "zh-Hant").filterIsInstance<ClassicMatch>() }.orEmpty()
    }
    if (matches.isEmpty()) return
    // opened is the index of the card whose reader is shown, or -1 for none. Like mode, it
    // survives recreation and resets when the profile id changes.
    var opened by rememberSaveable(detail.row.profile.id) { mutableStateOf(-1) }
    var mode by rememberSaveable(detail.row.profile.id) { mutableStateOf(ClassicTextMode.BOTH) }
    val border = colorResource(R.color.archive_control_border)
    Column(Modifier.fillMaxWidth().testTag("archiveDetail.classics"), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text(stringResource(R.string.archive_classics_title), style = FontStyles.displayStyle16)
        // A tap stores the card's index in opened.
        matches.forEachIndexed { index, match ->
            Column(
                Modifier.fillMaxWidth().border(1.dp, border, RoundedCornerShape(12.dp)).clickable { opened = index }
                    .padding(12.dp).testTag("archiveDetail.classics.${match.book.key}"),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                Text(stringResource(match.book.nameRes), style = FontStyles.labelStyle12, color = colorResource(R.color.text_secondary))
                Text(match.entry.title, style = FontStyles.headlineStyle15)
                Text(stringResource(R.string.archive_classics_basis_inline, match.basis), style = FontStyles.labelStyle12)
            }
        }
    }
    // When the matches shrink below a saved index, no sheet is shown.
    if (opened in matches.indices) {
        // The pager starts on the tapped card and spans all matches. The shown match follows the
        // current page, not opened.
        val pagerState = rememberPagerState(opened) { matches.size }
        val match = matches[pagerState.currentPage]
        val toast = remember { mutableStateOf<Pair<String, *>?>(null) }
        val textColor = colorResource(R.color.text_primary)
        // Dismissing the sheet sets opened back to -1, which removes it. skipPartiallyExpanded
        // opens it at full height.
        ModalBottomSheet({ opened = -1 }, sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true), modifier = Modifier.testTag("archiveClassics.reader")) {
            // ReaderSheetContent returns a function that is called with the sheet's column scope.
            // The chart's stems and branches are the terms marked in the passage.
            ReaderSheetContent(
                mode, { mode = it }, pagerState, match, context, context.getSystemService(ClipboardManager::class.java)!!,
                stringResource(R.string.archive_classics_copied), { opened = -1 }, textColor, matches.map { it.entry },
                colorResource(R.color.text_secondary), toast, features.presentStems + features.presentBranches,
                colorResource(R.color.accent_amber), features, colorResource(R.color.archive_luck_reading), border,
            )(this)
        }
    }
}
