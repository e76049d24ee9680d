/*
 * A Gregorian day read as an almanac day, with the app's calendar rules: its month and day pillars
 * (the cycle table) and where the wealth, joy, fortune and noble gods stand for its day stem (the
 * direction table).
 */
package pb

import app.calendar.solar.SolarDate

class CalendarDate private constructor(private val date: SolarDate) {
    fun toAlmanac(): CalendarDate = this

    fun cycleTable(): CalendarDate = this

    fun directionTable(): CalendarDate = this

    /** Pillar name by period. */
    fun cycles(): Map<String, String> = mapOf("month" to date.pillars().month.ganzhi.name, "day" to date.ganzhi.name)

    /** God to direction key, read from the day stem (0 is 甲). */
    fun directions(): List<Pair<String, String>> {
        val stem = date.ganzhi.stem.index
        return listOf(
            "wealth" to DIRECTIONS[intArrayOf(7, 1, 0, 2, 8)[stem / 2]],
            "joy" to DIRECTIONS[intArrayOf(7, 5, 1, 8, 3)[stem % 5]],
            "fortune" to DIRECTIONS[intArrayOf(3, 3, 2, 2, 0, 8, 1, 1, 5, 6)[stem]],
            "yangNoble" to DIRECTIONS[intArrayOf(1, 1, 6, 5, 7, 0, 8, 7, 2, 3)[stem]],
        )
    }

    companion object {
        /** The nine palaces in Lo Shu order: 北, 西南, 东, 东南, 中, 西北, 西, 东北, 南. */
        private val DIRECTIONS = listOf("north", "southwest", "east", "southeast", "center", "northwest", "west", "northeast", "south")

        fun of(year: Int, month: Int, day: Int) = CalendarDate(SolarDate(year, month, day))
    }
}
