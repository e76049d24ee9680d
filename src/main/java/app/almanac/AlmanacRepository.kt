/*
 * The almanac's data: its text tables per language (assets almanac/<code>.json), the lunar months
 * of a year, and the document of a day or month page built from the app's calendar rules and the
 * region's official holidays. HolidayCache keeps each region's yearly holiday documents: the
 * manifest is asked for with its ETag, and a year's document is downloaded, checked against the
 * manifest's SHA-256 and cached, so the last good copy serves when the host is out of reach.
 */
package app.almanac

import android.content.res.AssetManager
import app.calendar.lunar.LunarDate
import app.calendar.lunar.LunarMonth
import app.calendar.lunar.LunarYear
import app.calendar.solar.SolarDate
import app.guidance.GuidanceDate
import com.galtator.www.account.AccountPayloads.getObjectField
import com.galtator.www.account.AccountPayloads.getStringField
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArrayBuilder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import pb.CalendarDate

class AlmanacRepository(private val assets: AssetManager) {
    private val tables = java.util.concurrent.ConcurrentHashMap<Language, JsonObject>()

    /** The language's whole table, read once. */
    fun strings(language: Language): JsonObject = tables.getOrPut(language) {
        assets.open("almanac/${language.code}.json").bufferedReader().use { Json.parseToJsonElement(it.readText()) as JsonObject }
    }

    /** A dotted key ("actions.close") looked up in the table; a missing key shows itself. */
    fun text(key: String, language: Language): String {
        var node: Any? = strings(language)
        for (part in key.split('.')) node = (node as? JsonObject)?.get(part)
        return (node as? JsonPrimitive)?.content ?: key
    }

    /** The lunar year's months in order, a leap month (negative number) after the month it repeats. */
    internal fun lunarMonths(year: Int, language: Language): List<AlmanacLunarMonth> =
        LunarYear(year).months.map { AlmanacLunarMonth(it) }

    /** The lunar month holding [date]. */
    internal fun lunarDateOf(date: GuidanceDate, dayNumber: Int, language: Language): AlmanacLunarMonth {
        val lunar = LunarDate.fromSolar(SolarDate(date.year, date.month, date.day))
        return AlmanacLunarMonth(LunarMonth(lunar.year.year, lunar.month))
    }

    /**
     * A day page: lunar date, pillars, the gods' directions, holidays, the day's note and the
     * steps to the days beside it. A month page: the grid of its weeks, each day selectable.
     */
    suspend fun loadDocument(
        date: GuidanceDate,
        language: Language,
        region: String,
        holidays: Map<String, List<String>>,
        monthMode: Boolean,
    ): JsonObject = withContext(Dispatchers.Default) {
        val t = { key: String -> text(key, language) }
        val holidayNames = { day: GuidanceDate -> holidays[day.key()].orEmpty().map { t("holidays.$it") } }
        val sections = mutableListOf<Pair<String, List<Item>>>()
        val title: String
        if (monthMode) {
            title = "%04d-%02d".format(date.year, date.month)
            sections += t("page.grid") to monthGridDates(date, language.weekStart).map { day ->
                Item(day.day.toString(), (holidayNames(day) + lunarDayName(day)).first(), "select", day.toJson().toString())
            }
            sections += "" to listOf(Item(t("page.previous"), "‹", "step", "-1"), Item(t("page.next"), "›", "step", "1"))
        } else {
            val almanac = CalendarDate.of(date.year, date.month, date.day).toAlmanac()
            val cycles = almanac.cycleTable().cycles()
            val directions = almanac.directionTable().directions()
            title = date.key()
            sections += t("page.lunar") to listOf(Item(lunarDateOf(date, date.dayIndex(), language).displayName, lunarDayName(date)))
            sections += t("page.pillars") to cycles.map { (period, pillar) -> Item(t("page.$period"), pillar) }
            sections += t("page.directions") to directions.map { (god, direction) -> Item(t("gods.$god"), t("directions.$direction")) }
            val names = holidayNames(date)
            if (names.isNotEmpty()) sections += t("page.holidays") to names.map { Item(it, region) }
            val note = buildJsonObject {
                put("title", cycles.getValue("day"))
                put("tone", "favorable")
                putJsonArray("rows") { directions.forEach { (god, direction) -> addJsonObject { put("title", t("gods.$god")); put("description", t("directions.$direction")) } } }
            }
            sections += "" to listOf(
                Item(t("page.previous"), "‹", "step", "-1"),
                Item(t("page.note"), cycles.getValue("day"), "note", note.toString()),
                Item(t("page.next"), "›", "step", "1"),
            )
        }
        buildJsonObject {
            put("title", title)
            putJsonArray("sections") { sections.forEach { (name, items) -> section(name, items) } }
        }
    }

    /** One tappable cell: [detail] is the JSON the page posts with [action]. */
    private class Item(val label: String, val value: String, val action: String? = null, val detail: String? = null)

    private fun JsonArrayBuilder.section(title: String, items: List<Item>) = addJsonObject {
        put("title", title)
        putJsonArray("items") {
            items.forEach { item ->
                addJsonObject {
                    put("label", item.label); put("value", item.value)
                    item.action?.let { put("action", it) }
                    item.detail?.let { put("detail", Json.parseToJsonElement(it)) }
                }
            }
        }
    }

    private fun lunarDayName(date: GuidanceDate): String {
        val day = LunarDate.fromSolar(SolarDate(date.year, date.month, date.day)).day
        return when (day) {
            1 -> "初一"
            20 -> "二十"
            30 -> "三十"
            else -> LUNAR_DAY_PREFIX[(day - 1) / 10] + LUNAR_DIGITS[(day - 1) % 10]
        }
    }

    private companion object {
        val LUNAR_DAY_PREFIX = listOf("初", "十", "廿", "三")
        val LUNAR_DIGITS = listOf("一", "二", "三", "四", "五", "六", "七", "八", "九", "十")
    }
}

/** Each region's official holidays, by day key, from the yearly documents under [base]. */
class HolidayCache(root: File, private val base: String) {
    private val cache = AlmanacCache(root)

    suspend fun load(region: String, years: Set<Int>): Map<String, List<String>> = withContext(Dispatchers.IO) {
        if (region.isEmpty()) return@withContext emptyMap()
        val prefix = "$base$region/"
        val cachedManifest = cache.readCache("manifest-$region")
        // A 304 keeps the stored manifest; a failed check falls back to it.
        val manifest = AlmanacCache.fetchManifest(cache, prefix, region, cachedManifest, AlmanacCache.clock.millis())
            ?.also { cache.writeCache("manifest-$region", it) } ?: cachedManifest
        val days = mutableMapOf<String, MutableList<String>>()
        for (year in years) {
            val current = manifest?.let { getObjectField("manifest", it) }?.let { getObjectField("years", it) }
                ?.let { getObjectField("$year", it) }?.let { getObjectField("current", it) }
            val sha = current?.let { getStringField("sha256", it) }.orEmpty()
            val stored = cache.readCache("$region-$year")
            // The stored document serves while the manifest lists the same hash; else the new one is fetched and checked.
            val snapshot = stored?.takeIf { getStringField("sha256", it) == sha }
                ?: current?.let { AlmanacCache.validateDocument(cache, it, prefix, region, year, sha) }
                    ?.let { document -> buildJsonObject { put("sha256", sha); put("snapshot", document) } }
                    ?.also { cache.writeCache("$region-$year", it) }
                ?: stored
            for (day in AlmanacCache.snapshotDays(cache, snapshot)) days.getOrPut(day.date) { mutableListOf() }.add(day.holidayId)
        }
        days
    }
}
