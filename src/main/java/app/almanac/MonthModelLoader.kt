/*
 * Builds the JSON for one visible day: the full model of that day and, when cells are requested, a
 * compact model for every date in its month grid. Both parts go through the builder's two caches,
 * so a repeated call with the same inputs reuses the earlier JSON.
 */
package app.almanac

import app.guidance.GuidanceDate
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

internal class MonthModelLoader(
    private val builder: CalendarModelBuilder,
    private val day: GuidanceDate,
    private val locale: Language,
    private val region: String,
    private val events: Map<String, AlmanacOfficialDay?>,
    private val showCells: Boolean,
) {

    fun load(): JsonObject {
        val event = events[day.key()]
        val key = ModelKey(day, locale, region, event)
        // The key holds date, locale, region and that day's event, so a changed event misses the
        // cache and gives a fresh model.
        val model = builder.modelCache.get(key) ?: builder.buildModel(day, locale, region, event, isCompact = false).also {
            builder.modelCache.put(key, it)
        }
        return JsonObject(buildMap<String, JsonElement> {
            put("model", model)
            if (showCells) {
                // The key is pinned to the first of the month, so every day of one month shares
                // one cached grid, and the whole events map is part of it.
                val monthKey = MonthKey(GuidanceDate(year = day.year, month = day.month, day = 1), locale, region, events)
                val cells = builder.cellCache.get(monthKey) ?: JsonArray(DateUtils.buildMonthGrid(
                    visibleDay = day,
                    region = locale.rightToLeft,
                ).map { date ->
                    buildJsonObject {
                        put("date", date.toJson())
                        put("dateKey", date.key())
                        put("inCurrentMonth", date.month == day.month)
                        put("model", builder.buildModel(date, locale, region, events[date.key()], isCompact = true))
                    }
                }).also { builder.cellCache.put(monthKey, it) }
                put("cells", cells)
            }
        })
    }
}
