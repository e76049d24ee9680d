/*
 * Holds a calendar day and turns it into a UTC noon calendar, a zero-padded string, JSON, an
 * epoch-day count or a shifted day.
 */
package app.guidance

import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import app.report.ui.AlmanacViews

data class GuidanceDate(
    val year: Int,
    val month: Int,
    val day: Int,
) : java.io.Serializable {
    fun plusDays(amount: Int): GuidanceDate {
        val calendar = toCalendar()
        calendar.add(Calendar.DAY_OF_MONTH, amount)
        return AlmanacViews.fromCalendar(calendar)
    }

    fun format(): String = "%04d-%02d-%02d".format(Locale.ROOT, year, month, day)

    fun toJson(): JsonObject = buildJsonObject {
        put("year", year)
        put("month", month)
        put("day", day)
    }

    /**
     * Using noon keeps floorDiv on the right day. 1970-01-01 gives 43,200,000 ms and day 0, and
     * 1969-12-31 gives -43,200,000 ms and day -1.
     */
    fun epochDay(): Int = Math.floorDiv(toCalendar().timeInMillis, 86_400_000L).toInt()

    fun toCalendar(): GregorianCalendar =
        GregorianCalendar(UTC).apply {
            clear()
            set(year, month - 1, day, 12, 0, 0)
        }

    companion object {
        private val UTC: TimeZone = TimeZone.getTimeZone("UTC")
    }
}
