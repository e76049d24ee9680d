/*
 * Parses strict yyyy-MM-dd keys into GuidanceDate values and gives today's date in the default
 * time zone.
 */
package app.guidance

import app.report.ui.AlmanacViews
import java.util.GregorianCalendar

internal object GuidanceDateParser {
    fun parseDate(key: String): GuidanceDate? {
        val parts = key.split('-').map { it.toIntOrNull() }
        if (parts.size != 3) {
            return null
        }
        val year = parts[0]?.takeIf { it in 1..9999 } ?: return null
        val month = parts[1]?.takeIf { it in 1..12 } ?: return null
        val day = parts[2]?.takeIf { it in 1..31 } ?: return null
        val date = GuidanceDate(year, month, day)
        // format() must give back the key exactly, so "2024-3-5" fails. The calendar round trip
        // must also return the same date, so a day such as 2023-02-31 fails.
        return date.takeIf { it.format() == key && it.plusDays(0) == it }
    }

    fun today(): GuidanceDate = AlmanacViews.fromCalendar(GregorianCalendar())
}
