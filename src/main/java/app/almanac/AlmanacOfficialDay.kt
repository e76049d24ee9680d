/*
 * Holds one official calendar day as its date string, holiday id and day type.
 */
package app.almanac

data class AlmanacOfficialDay(
    val date: String,
    val holidayId: String,
    val dayType: String,
)
