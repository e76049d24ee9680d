/*
 * Facade the almanac, guidance and report files call as AlmanacViews; members are added as their
 * callers come into the build.
 */
package app.report.ui

import app.guidance.GuidanceDate
import java.util.Calendar

object AlmanacViews {
    /** The calendar's own year, month (1-based) and day, in the calendar's zone. */
    fun fromCalendar(calendar: Calendar): GuidanceDate =
        GuidanceDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH))
}
