/*
 * Facade the almanac, guidance and report files call as AlmanacViews (members are added as their
 * callers come in): a calendar's own day as a GuidanceDate, and
 * whether a day comes before a birth date.
 */
package app.report.ui

import app.guidance.GuidanceDate
import com.galtator.www.archives.ArchiveBirth
import java.util.Calendar

object AlmanacViews {
    /** Reads the fields in the calendar's own time zone. */
    fun fromCalendar(calendar: Calendar): GuidanceDate =
        GuidanceDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH))

    /** True when date is a day before the birth day; a missing birth is never after. */
    fun isBornBefore(date: GuidanceDate, birth: ArchiveBirth?): Boolean =
        birth != null && date.epochDay() < GuidanceDate(birth.year, birth.month, birth.day).epochDay()
}
