/*
 * Groups a total weightQian with year, month, day and hour qian values, plus lunar date fields and
 * a leap-month flag.
 */
package app.archive.classics

data class ChengGuResult(
    val weightQian: Int,
    val yearQian: Int,
    val monthQian: Int,
    val dayQian: Int,
    val hourQian: Int,
    val lunarYearGanZhi: String,
    val lunarMonth: Int,
    val lunarDay: Int,
    val hourBranch: String,
    val isLeapMonth: Boolean,
)
