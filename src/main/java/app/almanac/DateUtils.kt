/*
 * Gives date helpers for the calendar: a supported year range, a string list turned into a JSON
 * array, and a fixed 42-day month grid that starts on the week's first day.
 */
package app.almanac

import dates.SimpleDate
import java.util.ArrayList
import jsonutil.JsonValues
import kotlinx.serialization.json.JsonArray

object DateUtils {
    @JvmField
    val DEFAULT_YEAR_RANGE = 1900..2300

    @JvmStatic
    fun toJsonArray(list: Iterable<String>): JsonArray {
        return JsonArray(list.map { JsonValues.fromString(it) })
    }

    @JvmStatic
    fun buildMonthGrid(month: SimpleDate, showEnglish: Boolean): ArrayList<SimpleDate> {
        val firstDay = SimpleDate(month.year, month.month, 1)

        // 计算第一天是星期几:0=周日，1=周一，…，6=周六
        val chineseWeekDay = firstDay.toCalendar().get(java.util.Calendar.DAY_OF_WEEK) - 1

        // 回退到所在周的首日（showEnglish 时从周日开始，否则从周一开始）
        val startOffset =
            -((chineseWeekDay + if (showEnglish) {
                0
            } else {
                6
            }) % 7)
        // Example: a month starting on a Wednesday (3) goes back 3 days to Sunday when showEnglish
        // is true. Otherwise it goes back (3 + 6) % 7 = 2 days to Monday, and a Sunday start goes
        // back 6 days.
        val gridStart = firstDay.plusDays(startOffset)

        // 生成完整的6x7网格
        return (0 until 42).mapTo(ArrayList(42)) { i ->
            gridStart.plusDays(i)
        }
    }

    @JvmStatic
    fun isYearInRange(value: SimpleDate): Boolean {
        return value.year in DEFAULT_YEAR_RANGE
    }
}
