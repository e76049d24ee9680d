/*
 * Turns birth input from onboarding into a chart preview. monthLength and months read the lunar or
 * solar calendar for the current year, and normalized uses them to pull month and day back into
 * range. toSolar fixes the input as a solar moment, using 12:00 when the time is unknown. chart
 * starts from that moment and derives the lunar moment and the year, month, day and optional hour
 * pillars. From these it builds element pairs, rule labels, a zodiac, a day-stem badge and two
 * ten-god names.
 */
package app.onboarding

import app.calendar.ganzhi.GanzhiDate
import app.calendar.ganzhi.HeavenlyStem
import app.calendar.lunar.LunarDateTime
import app.calendar.lunar.LunarMonth
import app.calendar.lunar.LunarYear
import app.calendar.solar.SolarDateTime
import app.calendar.solar.SolarMonth
import app.elements.ElementLookup
import app.elements.BranchNames
import kotlin.math.abs

/**
 * With gender left at -1, chart returns no rule labels, because rule matching runs only for gender
 * 0 or 1.
 */
data class BirthDraft(
    val lunar: Boolean = false,
    val year: Int = 1998,
    val month: Int = 7,
    val day: Int = 31,
    val hour: Int = 14,
    val minute: Int = 10,
    val unknownTime: Boolean = false,
    val gender: Int = -1,
    val location: String = "",
    val nickname: String = "",
) : java.io.Serializable {
    val monthLength: Int
        get() = if (lunar) LunarMonth.of(year, month).length else SolarMonth.of(year, month).length

    /**
     * Lunar month numbers come from the year's own list, so normalized checks month against that
     * list rather than against 1..12.
     */
    val months: List<Int>
        get() = if (lunar) LunarYear.of(year).months.map { it.number } else (1..12).toList()

    // A month missing from the year (e.g. a leap month) falls back to its plain number; the day is clamped to the month.
    fun normalized(): BirthDraft = copy(month = months.let { if (month in it) month else abs(month) }).let { it.copy(day = it.day.coerceIn(1, it.monthLength)) }

    /**
     * Both branches use 12:00:00 for an unknown time; the lunar branch converts only the date and
     * then reattaches the hour, minute and second.
     */
    fun toSolar(): SolarDateTime = if (lunar) {
        val lunarTime = LunarDateTime.of(year, month, day, if (unknownTime) 12 else hour, if (unknownTime) 0 else minute, 0)
        val solarDate = lunarTime.date.toSolar()
        SolarDateTime.of(solarDate.year, solarDate.month, solarDate.day, lunarTime.hour, lunarTime.minute, lunarTime.second)
    } else {
        SolarDateTime.of(year, month, day, if (unknownTime) 12 else hour, if (unknownTime) 0 else minute, 0)
    }

    val chart: BirthPreview
        get() {
            val elements = ElementLookup.elements
            val solar = toSolar()
            val lunar = solar.toLunar()
            val lunarDate = lunar.date
            val year = GanzhiDate.of(LunarYear.of(lunarDate.year.year).sixtyIndex - 4)
            val month = solar.date.pillars().month.ganzhi
            val day = lunarDate.ganzhi
            val dayStem = day.stem
            // Each stem element comes from the stem index halved, so index 5 gives elements[2];
            // floorMod keeps every lookup inside the list.
            val items = buildList<GanzhiDate> {
                add(year)
                add(month)
                add(day)
                // Without a known time only three pillars exist, and brackets is then empty.
                if (!unknownTime) add(lunar.hourPillar())
            }.mapTo(ArrayList()) { pillar ->
                // Branch index -> element index
                BirthPillar(pillar.stem.name, pillar.branch.name, elements[Math.floorMod(pillar.stem.index / 2, elements.size)], elements[Math.floorMod(intArrayOf(4, 2, 0, 0, 2, 1, 1, 2, 3, 3, 2, 4)[pillar.branch.index], elements.size)])
            }
            // Labels of every rule that matches a pillar column, collected per column
            val brackets = if (items.size != 4) {
                emptyList()
            } else {
                val size = items.size
                val groups = if (size in 3..4 && gender in 0..1) {
                    val columns = TableColumns(gender, items)
                    items.indices.map { index ->
                        GanzhiTables.charts.filter { it.matches(columns, index) }.map { it.name }.distinct()
                    }
                } else {
                    emptyList()
                }
                // A label matched in several columns appears only once, for example one matched in
                // columns 0 and 2.
                groups.flatten().distinct()
            }
            val zodiacs = BranchNames.zodiac
            // Branch index -> stem index of the branch's main hidden stem
            return BirthPreview(items, brackets, zodiacs[Math.floorMod(year.branch.index, zodiacs.size)], BadgeItem.label(dayStem.name, elements[Math.floorMod(dayStem.index / 2, elements.size)]), dayStem.tenGod(HeavenlyStem.of(intArrayOf(9, 5, 0, 1, 4, 2, 3, 5, 6, 7, 4, 8)[day.branch.index])).name, dayStem.tenGod(year.stem).name)
        }

}
