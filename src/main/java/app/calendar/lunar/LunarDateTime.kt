/*
 * Chinese lunar years, months, dates and times, read from the platform's Chinese calendar
 * (android.icu) in Beijing time. Leap months carry a negative number, so a leap 4th month is -4.
 * Written for BirthDraft's calls in place of the calendar library it was built against.
 */
package app.calendar.lunar

import android.icu.util.ChineseCalendar
import android.icu.util.TimeZone
import app.calendar.ganzhi.GanzhiDate
import app.calendar.solar.SolarDate
import java.time.Instant
import java.time.ZoneOffset
import kotlin.math.abs

// ICU counts Chinese years from 2637 BC.
private const val EXTENDED_YEAR_OFFSET = 2637

private fun chineseCalendar(year: Int, month: Int, day: Int) = ChineseCalendar(TimeZone.getTimeZone("GMT+08:00")).apply {
    clear()
    set(ChineseCalendar.EXTENDED_YEAR, year + EXTENDED_YEAR_OFFSET)
    set(ChineseCalendar.MONTH, abs(month) - 1)
    set(ChineseCalendar.IS_LEAP_MONTH, if (month < 0) 1 else 0)
    set(ChineseCalendar.DAY_OF_MONTH, day)
}

private val ChineseCalendar.monthNumber: Int
    get() = (get(ChineseCalendar.MONTH) + 1).let { if (get(ChineseCalendar.IS_LEAP_MONTH) == 1) -it else it }

data class LunarYear(val year: Int) {
    // GanzhiDate.of(sixtyIndex - 4) is the year's pillar: 1984 is 甲子.
    val sixtyIndex: Int get() = year

    // The year's months in order, a leap month right after the month it repeats.
    val months: List<LunarMonth>
        get() {
            val calendar = chineseCalendar(year, 1, 1)
            val months = ArrayList<LunarMonth>()
            while (calendar.get(ChineseCalendar.EXTENDED_YEAR) == year + EXTENDED_YEAR_OFFSET) {
                months.add(LunarMonth(year, calendar.monthNumber))
                calendar.add(ChineseCalendar.MONTH, 1)
            }
            return months
        }

    companion object {
        fun of(year: Int) = LunarYear(year)
    }
}

data class LunarMonth(val year: Int, val number: Int) {
    // 29 or 30 days.
    val length: Int get() = chineseCalendar(year, number, 1).getActualMaximum(ChineseCalendar.DAY_OF_MONTH)

    companion object {
        fun of(year: Int, month: Int) = LunarMonth(year, month)
    }
}

data class LunarDate(val year: LunarYear, val month: Int, val day: Int) {
    val ganzhi: GanzhiDate get() = toSolar().ganzhi

    fun toSolar(): SolarDate = Instant.ofEpochMilli(chineseCalendar(year.year, month, day).timeInMillis).atOffset(ZoneOffset.ofHours(8)).toLocalDate()
        .let { SolarDate(it.year, it.monthValue, it.dayOfMonth) }

    companion object {
        fun fromSolar(date: SolarDate): LunarDate {
            val calendar = ChineseCalendar(TimeZone.getTimeZone("GMT+08:00"))
            calendar.timeInMillis = java.time.LocalDate.of(date.year, date.month, date.day).atTime(12, 0).toEpochSecond(ZoneOffset.ofHours(8)) * 1000
            return LunarDate(LunarYear(calendar.get(ChineseCalendar.EXTENDED_YEAR) - EXTENDED_YEAR_OFFSET), calendar.monthNumber, calendar.get(ChineseCalendar.DAY_OF_MONTH))
        }
    }
}

data class LunarDateTime(val date: LunarDate, val hour: Int, val minute: Int, val second: Int) {
    /**
     * Branch from the two-hour period (23:00 starts 子); the stem follows the day's stem, and from
     * 23:00 on the next day's, so 甲 and 己 days start at 甲子.
     */
    fun hourPillar(): GanzhiDate {
        val branch = (hour + 1) / 2 % 12
        val solar = date.toSolar()
        val day = if (hour >= 23) solar.ganzhi.index + 1 else solar.ganzhi.index
        return GanzhiDate.of(day % 5 * 12 + branch)
    }

    companion object {
        fun of(year: Int, month: Int, day: Int, hour: Int, minute: Int, second: Int) = LunarDateTime(LunarDate(LunarYear(year), month, day), hour, minute, second)
    }
}
