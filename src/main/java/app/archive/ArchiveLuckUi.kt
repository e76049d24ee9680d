/*
 * The profile page's luck cycles: a table that drills from the luck decades into a decade's years, a
 * year's term months, a month's days and a day's hours, each level a row of pillars loaded from the
 * luck engine (DestinyChartBuilder over the offline WebView engine) as its parent is picked; under it the
 * picked period's readings (showFortuneSection): the score for everyone, the other sections for members.
 */
@file:JvmName("ArchiveLuckUi")

package app.archive

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.onboarding.elementColors
import app.ui.FontStyles
import app.util.elementOf
import com.galtator.www.R
import com.galtator.www.account.AccountPayloads.getStringField
import com.galtator.www.account.AccountSession
import android.content.Context
import androidx.compose.runtime.collectAsState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.JsonObject

/** The finest level a luck selection reaches. */
enum class Granularity { Decade, Year, Month, Day, Hour }

/** A pillar of the engine's answer: its stem, branch and, when given, ten god. */
fun parsePillar(item: JsonObject): LuckPillar =
    LuckPillar(getStringField("天干", item), getStringField("地支", item), getStringField("十神", item).ifEmpty { null }, emptyList(), emptyList(), emptyList())

/** The luck table of a profile with a birth time; a level's row appears once its parent is picked. */
@Composable
fun archiveLuckPanel(detail: ArchiveDetail, session: AccountSession) {
    // Without a trueSolarTime object in the profile source, the luck table is not drawn at all.
    if (detail.source["trueSolarTime"] !is JsonObject) return
    val context = LocalContext.current
    // A new builder is made only when the profile source changes; every selection below is keyed
    // on the builder, so this also clears all picks.
    val builder = remember(detail.source) { DestinyChartBuilder(WebViewFetcher(context), detail.source) }
    // A null value means the chart is still loading; a failed Result and a null calendar both lead
    // to the error text.
    val chart by produceState<Result<LuckCalendar?>?>(null, builder) { value = runCatching { builder.buildChart() } }
    var decade by remember(builder) { mutableStateOf<LuckDecade?>(null) }
    var year by remember(builder) { mutableStateOf<LuckPeriod?>(null) }
    var month by remember(builder) { mutableStateOf<LuckPeriod?>(null) }
    var day by remember(builder) { mutableStateOf<LuckPeriod?>(null) }
    var hour by remember(builder) { mutableStateOf<LuckPeriod?>(null) }
    // Refetched whenever the picked year changes; it is null while loading, and a failed fetch
    // also gives null, so the month row simply does not appear.
    val months by produceState<List<LuckPeriod>?>(null, year) { value = year?.let { runCatching { builder.buildMonths(it.year) }.getOrNull() } }
    val days by produceState<List<LuckPeriod>?>(null, month) {
        // Days need both the picked month and the year, because buildDays takes the year and the
        // month period.
        value = month?.let { m -> year?.let { runCatching { builder.buildDays(it.year, m) }.getOrNull() } }
    }
    val hours by produceState<List<LuckPeriod>?>(null, day) {
        // Hours are built from the picked year and day; a new day reloads them.
        value = day?.let { d -> year?.let { runCatching { builder.buildHours(it.year, d) }.getOrNull() } }
    }
    Column(Modifier.fillMaxWidth().testTag("archiveDetail.luck"), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text(stringResource(R.string.archive_luck_title), style = FontStyles.displayStyle16)
        val loaded = chart
        val calendar = loaded?.getOrNull()
        when {
            loaded == null -> CircularProgressIndicator(Modifier.align(Alignment.CenterHorizontally))
            calendar == null -> Text(stringResource(R.string.archive_luck_failed), Modifier.testTag("archiveDetail.luck.error"), style = FontStyles.headlineStyle14)
            else -> {
                // A decade cell shows its age range on top and its start year below; picking it
                // clears every finer pick.
                luckRow(calendar.decades, decade?.period?.id, { it.period.id }, { it.period.pillar }, "decade", { d ->
                    stringResource(R.string.archive_luck_age, d.startAge, d.endAge) to d.period.year.toString()
                }) { decade = it; year = null; month = null; day = null; hour = null }
                decade?.let { selected ->
                    luckRow(selected.years.filterIsInstance<LuckPeriod>(), year?.id, { it.id }, { it.pillar }, "year", { it.year.toString() to "" }) {
                        year = it; month = null; day = null; hour = null
                    }
                }
                // The month row appears only while a year is picked and its months have loaded;
                // its label is the term on top with month/day below.
                if (year != null) months?.let { list ->
                    luckRow(list, month?.id, { it.id }, { it.pillar }, "month", { it.term to "${it.month}/${it.day}" }) { month = it; day = null; hour = null }
                }
                if (month != null) days?.let { list ->
                    luckRow(list, day?.id, { it.id }, { it.pillar }, "day", { "${it.month}/${it.day}" to it.lunarMonth + it.lunarDay }) { day = it; hour = null }
                }
                if (day != null) hours?.let { list ->
                    luckRow(list, hour?.id, { it.id }, { it.pillar }, "hour", { it.id to "" }) { hour = it }
                }
                // Readings appear once a decade is picked, for the finest level picked so far.
                decade?.let { luckSections(builder, detail, LuckSelection(it, year, month, day, hour), session) }
            }
        }
    }
}

/** One level of the table: a scrolling row of pillar cells tagged archiveDetail.luck.LEVEL.ID. */
@Composable
fun <T> luckRow(
    items: List<T>,
    selectedId: String?,
    id: (T) -> String,
    pillar: (T) -> LuckPillar,
    level: String,
    labels: @Composable (T) -> Pair<String, String>,
    onPick: (T) -> Unit,
) {
    Row(Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        items.forEach { item ->
            val (top, bottom) = labels(item)
            // A null selectedId matches no cell, so nothing is highlighted before a pick.
            val selected = id(item) == selectedId
            Column(
                Modifier.widthIn(min = 52.dp)
                    .background(colorResource(if (selected) R.color.accent_amber else R.color.card_background), RoundedCornerShape(8.dp))
                    .clickable { onPick(item) }.padding(6.dp).testTag("archiveDetail.luck.$level.${id(item)}"),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(top, style = FontStyles.labelStyle12)
                val glyphs = pillar(item)
                listOf(glyphs.stem, glyphs.branch).forEach { glyph ->
                    Text(glyph, style = FontStyles.displayStyle16, color = elementColors[elementOf(glyph)] ?: colorResource(R.color.text_primary))
                }
                if (bottom.isNotEmpty()) Text(bottom, style = FontStyles.labelStyle12)
            }
        }
    }
}

/** The luck sections' texts: the nested catalogue asset of the language, or the English one. */
suspend fun loadLuckStrings(context: Context): BaziTextResolver = withContext(Dispatchers.IO) {
    // Runs on the IO dispatcher; only the language of the first locale is used, so "zh-TW" and
    // "zh-CN" both look for luck.zh.json.
    val language = context.resources.configuration.locales[0].language
    // The asset folder is listed to check that the file exists; for a language without one,
    // luck.en.json is read.
    val name = "luck.$language.json".takeIf { it in context.assets.list("archive").orEmpty() } ?: "luck.en.json"
    BaziTextResolver(language, Json.parseToJsonElement(context.assets.open("archive/$name").bufferedReader().use { it.readText() }).jsonObject)
}

/** The engine's readings of each level of the selection, decade first, down to its finest level. */
suspend fun DestinyChartBuilder.buildSignals(selection: LuckSelection): List<JsonObject> =
    Granularity.entries.take(selection.granularity.ordinal + 1).map { level ->
        val chartYear = selection.year?.year ?: selection.decade.period.year
        val (year, month, day) = when (level) {
            Granularity.Decade -> Triple(selection.decade.period.year, 0, 0)
            Granularity.Year -> Triple(chartYear, 0, 0)
            // The !! fails if the granularity reaches Month with no month picked.
            Granularity.Month -> Triple(chartYear, selection.month!!.month, selection.month.day)
            else -> Triple(selection.day!!.year, selection.day.month, selection.day.day)
        }
        // Levels are requested one after another; an answer that is not a JSON object becomes an
        // empty object, so the list always has one entry per level.
        engine.fetchWithTimeout(buildJsonObject {
            put("action", "signals")
            put("detail", input)
            put("level", level.name.lowercase())
            put("year", year)
            put("month", month)
            put("day", day)
            put("hour", selection.hour?.hour ?: 0)
        }) as? JsonObject ?: JsonObject(emptyMap())
    }

/** The picked period's readings; the member sections only for a member (the account's paid tier). */
@Composable
fun luckSections(builder: DestinyChartBuilder, detail: ArchiveDetail, selection: LuckSelection, session: AccountSession) {
    val context = LocalContext.current
    // The texts are loaded once per context; if loading fails, the value stays null and no
    // sections are drawn.
    val resolver by produceState<BaziTextResolver?>(null, context) { value = runCatching { loadLuckStrings(context) }.getOrNull() }
    // Readings are refetched on every change of the selection; a failure leaves null and the
    // sections stay hidden.
    val nodes by produceState<List<JsonObject>?>(null, selection) { value = runCatching { builder.buildSignals(selection) }.getOrNull() }
    // Membership is read live from the session's entitlements; a null entitlement counts as not a
    // member.
    val member = session.entitlements.collectAsState().value?.isPaid == true
    val strings = resolver ?: return
    val loaded = nodes ?: return
    // Each level's label comes from the texts, falling back to the enum name, such as Decade, when
    // the key is missing.
    val levels = Granularity.entries.map { strings.resolve("pillarRelationsChanges.levels.${it.name.lowercase()}", fallback = it.name) }
    showFortuneSection(detail, selection, loaded, member, strings, levels)
}
