/*
 * Gregorian dates and times (Beijing time) with their lunar form and the month pillar. Written for
 * BirthDraft's calls in place of the calendar library it was built against; the lunar side uses the
 * platform's Chinese calendar, the month pillar the sun's longitude.
 */
package app.calendar.solar

import app.calendar.ganzhi.GanzhiDate
import app.calendar.lunar.LunarDate
import app.calendar.lunar.LunarDateTime
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneOffset
import kotlin.math.sin

class SolarMonth(val year: Int, val month: Int) {
    val length: Int get() = YearMonth.of(year, month).lengthOfMonth()

    companion object {
        fun of(year: Int, month: Int) = SolarMonth(year, month)
    }
}

data class SolarDate(val year: Int, val month: Int, val day: Int) {
    fun toLunar(): LunarDate = LunarDate.fromSolar(this)

    // Day pillar: 1970-01-01 was 辛巳 (17).
    val ganzhi: GanzhiDate get() = GanzhiDate.of((LocalDate.of(year, month, day).toEpochDay() + 17).toInt())

    /**
     * The month pillar changes on the day of each jie term (立春, 惊蛰, ...), so the sun's longitude
     * is read at the end of the day. Months count from 寅 at 315°, and the pillar's year starts at
     * 立春: 1984's first month is 丙寅.
     */
    fun pillars(): SolarPillars {
        val longitude = sunLongitude(LocalDate.of(year, month, day).plusDays(1).atStartOfDay().toEpochSecond(ZoneOffset.ofHours(8)) * 1000 - 1)
        val fromSpring = ((longitude - 315 + 360) % 360 / 30).toInt()
        val springYear = if (month <= 2 && longitude >= 270 && longitude < 315) year - 1 else year
        return SolarPillars(SolarPillar(GanzhiDate.of((springYear - 1984) * 12 + 2 + fromSpring)))
    }

    companion object {
        // Apparent ecliptic longitude of the sun in degrees at a moment (low-precision solar theory, about 0.01°).
        fun sunLongitude(epochMillis: Long): Double {
            val t = (epochMillis / 86_400_000.0 + 2440587.5 - 2451545.0) / 36525
            val m = Math.toRadians(357.52911 + 35999.05029 * t - 0.0001537 * t * t)
            val center = (1.914602 - 0.004817 * t - 0.000014 * t * t) * sin(m) + (0.019993 - 0.000101 * t) * sin(2 * m) + 0.000289 * sin(3 * m)
            val omega = Math.toRadians(125.04 - 1934.136 * t)
            val longitude = 280.46646 + 36000.76983 * t + 0.0003032 * t * t + center - 0.00569 - 0.00478 * sin(omega)
            return (longitude % 360 + 360) % 360
        }
    }
}

class SolarPillars(val month: SolarPillar)

class SolarPillar(val ganzhi: GanzhiDate)

data class SolarDateTime(val year: Int, val month: Int, val day: Int, val hour: Int, val minute: Int, val second: Int) {
    val date: SolarDate get() = SolarDate(year, month, day)

    fun toLunar(): LunarDateTime = LunarDateTime(date.toLunar(), hour, minute, second)

    companion object {
        fun of(year: Int, month: Int, day: Int, hour: Int, minute: Int, second: Int) = SolarDateTime(year, month, day, hour, minute, second)
    }
}
