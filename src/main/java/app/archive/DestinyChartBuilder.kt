/*
 * Turns a JSON birth-data input into a luck chart by sending action requests through a
 * WebViewFetcher and mapping the JSON replies into LuckPeriod, LuckDecade and LuckCalendar values.
 * buildChart loads the decades and their years. buildMonths, buildDays and buildHours then drill
 * down one level at a time, and each level passes its year, month and day to the next. Every
 * request carries the same input, so all levels are computed from one birth record.
 * findCurrentPeriod chains these calls to locate the periods that contain a given date and time.
 */
package app.archive

import app.pillar.pillarName
import com.galtator.www.account.AccountPayloads.getBooleanField
import com.galtator.www.account.AccountPayloads.getIntField
import com.galtator.www.account.AccountPayloads.getObjectField
import com.galtator.www.account.AccountPayloads.getStringField
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.util.Calendar

class DestinyChartBuilder(
    val engine: WebViewFetcher,
    val input: JsonObject,
) {
    /**
     * True only when the field is present and true; a missing or null field counts as false.
     */
    val autoSouth = getBooleanField("autoSouth", input) == true

    /** 请求排盘配置，组装大运及其流年序列 */
    suspend fun buildChart(): LuckCalendar? {
        // Both trueSolarTime and a gender id under basicInfo are required before any request is
        // made; without them no chart is built.
        if (getObjectField("trueSolarTime", input) == null) return null
        if (getObjectField("basicInfo", input)?.let { getIntField("性别id", it) } == null) return null

        val root = requestAction("configure", null, null, null) as? JsonObject ?: return null

        val decades = ChartJsonHelper.getJsonObjectList("daYunLiuNianList", root).mapNotNull { item ->
            val startYear = getIntField("startYear", item) ?: return@mapNotNull null
            val endYear = getIntField("endYear", item) ?: return@mapNotNull null
            val startAge = getIntField("startAge", item) ?: return@mapNotNull null
            val endAge = getIntField("endAge", item) ?: return@mapNotNull null
            val pillar = parsePillar(item)
            val years = ChartJsonHelper.getJsonObjectList("fortunes", item).mapNotNull { fortune ->
                val yearItem = getObjectField("liunian", fortune) ?: return@mapNotNull null
                val year = getIntField("year", yearItem) ?: return@mapNotNull null
                LuckPeriod(
                    id = year.toString(),
                    pillar = parsePillar(yearItem),
                    year = year,
                    minor = parsePillar(fortune),
                )
            }
            // A decade is dropped when none of its years parsed or when its year range is
            // inverted.
            if (years.isEmpty() || startYear > endYear) return@mapNotNull null
            LuckDecade(
                LuckPeriod("$startYear-$endYear-$startAge-${pillarName(pillar.stem, pillar.branch)}", pillar, startYear),
                endYear,
                startAge,
                endAge,
                ArrayList(years),
            )
        }

        return LuckCalendar(
            decades = ArrayList(decades),
            start = getObjectField("startYunTime", root) ?: JsonObject(emptyMap()),
            transition = getObjectField("jiaoYunTime", root) ?: JsonObject(emptyMap()),
        )
    }

    /** 单年 → 月干支（按节气起月，跨年累积） */
    suspend fun buildMonths(year: Int): List<LuckPeriod> {
        val response = requestAction("months", year, null, null)
        var cumulativeYear = year
        var lastMonth = 0
        return response.filterObjects().mapNotNull { item ->
            val month = getIntField("termStartMonth", item) ?: return@mapNotNull null
            val day = getIntField("termStartDay", item) ?: return@mapNotNull null
            // Months arrive in term order, and a drop in month number marks a new calendar year:
            // for year 2024, months 2 through 12 keep 2024, and a following 1 becomes 2025.
            if (lastMonth > 0 && month < lastMonth) cumulativeYear += 1
            lastMonth = month
            LuckPeriod(
                id = "$month-$day",
                pillar = parsePillar(item),
                year = cumulativeYear,
                month = month,
                day = day,
                term = getStringField("termName", item),
            )
        }
    }

    /** 单月 → 日干支（相对上月跨年进位） */
    suspend fun buildDays(monthYear: Int, month: LuckPeriod): List<LuckPeriod> {
        val response = requestAction("days", monthYear, month.month, month.day)
        // Prefers the year buildMonths already resolved. Otherwise it adds one to monthYear in two
        // cases: when autoSouth is set and the month is 7 or lower, or when autoSouth is not set
        // and the month is 1. For example, month 1 without autoSouth gives monthYear + 1.
        var cumulativeYear = if (month.year > 0) month.year else monthYear + if (if (autoSouth) month.month <= 7 else month.month == 1) 1 else 0
        var lastMonth = 0
        return response.filterObjects().mapNotNull { item ->
            val solarMonth = getIntField("solarMonth", item) ?: return@mapNotNull null
            val solarDay = getIntField("solarDay", item) ?: return@mapNotNull null
            // Same rollover rule as the months: a smaller solar month than the previous one
            // advances the year.
            if (lastMonth > 0 && solarMonth < lastMonth) cumulativeYear += 1
            lastMonth = solarMonth
            LuckPeriod(
                id = "$solarMonth-$solarDay",
                pillar = parsePillar(item),
                year = cumulativeYear,
                month = solarMonth,
                day = solarDay,
                lunarMonth = getStringField("lunarMonthName", item),
                lunarDay = getStringField("lunarDayName", item),
            )
        }
    }

    /** 单日 → 时干支序列 */
    suspend fun buildHours(hourYear: Int, day: LuckPeriod): List<LuckPeriod> {
        val response = requestAction("hours", hourYear, day.month, day.day)
        return response.filterObjects().mapNotNull { item ->
            val start = getStringField("start", item)
            // Takes the hour before the colon, so "23:00" gives 23; text without a numeric hour is
            // skipped.
            val hour = start.substringBefore(':').toIntOrNull() ?: return@mapNotNull null
            if (hour < 0 || hour >= 24) return@mapNotNull null
            LuckPeriod(start, parsePillar(item), hour = hour)
        }
    }

    /** 给定公历时间，定位所属 (大运, 年, 月, 日, 时) */
    suspend fun findCurrentPeriod(chart: LuckCalendar, calendar: Calendar): LuckSelection? {
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH) + 1
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val hour = calendar.get(Calendar.HOUR_OF_DAY)

        for (decade in chart.decades) {
            // The previous year is checked too, because a chart year's months can run into the
            // next calendar year.
            val targetYears = decade.years.filterIsInstance<LuckPeriod>().filter { it.year == year || it.year == year - 1 }
            for (targetYear in targetYears) {
                // Each month costs a days request, so a search can issue many requests before it
                // finds a match.
                val targetMonths = buildMonths(targetYear.year)
                for (targetMonth in targetMonths) {
                    val targetDays = buildDays(targetYear.year, targetMonth)
                    val targetDay = targetDays.firstOrNull {
                        it.year == year && it.month == month && it.day == day
                    } ?: continue

                    val targetHours = buildHours(targetYear.year, targetDay)
                    // Accepts an entry starting at the hour or one hour before it, wrapping at
                    // midnight: an entry at 23 matches hour 0. If neither matches, the first hour
                    // entry is used.
                    val targetHour = targetHours.firstOrNull { it.hour == hour || (it.hour + 1) % 24 == hour }
                    return LuckSelection(decade, targetYear, targetMonth, targetDay, targetHour ?: targetHours.firstOrNull())
                }
            }
        }
        // Reached when no day in any candidate year matches the date.
        return null
    }

    suspend fun requestAction(
        action: String,
        year: Int?,
        month: Int?,
        day: Int?,
    ): JsonElement? = engine.fetchWithTimeout(buildJsonObject {
        // Keys for year, month and day are added only when those values are non-null.
        put("action", action)
        put("detail", input)
        year?.let { put("year", it) }
        month?.let { put("month", it) }
        day?.let { put("day", it) }
    })

    companion object {
        /** 取数组中的对象元素，非数组时为空 */
        fun JsonElement?.filterObjects(): List<JsonObject> {
            // A null or non-array element yields an empty list, and non-object array items are
            // dropped.
            return (this as? JsonArray ?: emptyList()).filterIsInstance<JsonObject>()
        }
    }
}
