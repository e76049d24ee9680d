/*
 * Holds a lunar month's start, year, number and length, read from the app's lunar calendar.
 */
package app.almanac

import app.guidance.GuidanceDate
import app.calendar.lunar.LunarDate
import app.calendar.lunar.LunarMonth
import app.calendar.lunar.LunarYear
import kotlin.math.abs

internal data class AlmanacLunarMonth(
    val start: GuidanceDate,
    val year: Int,
    val month: Int,
    val days: Int,
) {
    constructor(month: LunarMonth) : this(
        LunarDate(LunarYear(month.year), month.number, 1).toSolar().let { GuidanceDate(it.year, it.month, it.day) },
        month.year,
        month.number,
        month.length,
    )

    // Negative month numbers mark leap months.
    val displayName: String
        get() = (if (month < 0) "闰" else "") + MONTH_NAMES[abs(month) - 1]

    companion object {
        private val MONTH_NAMES = listOf("正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "冬月", "腊月")
    }
}
