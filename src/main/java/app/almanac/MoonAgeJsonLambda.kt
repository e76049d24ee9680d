/*
 * Writes the moon phase name, a one-based phase day and the given moon age into an ObjectBuilder.
 */
package app.almanac

import calendar.CalendarDay
import culture.MoonPhase
import jsonbuild.putNumber
import jsonbuild.putString
import jsonkit.ObjectBuilder

class MoonAgeJsonLambda(
    val lunarDate: CalendarDay,
    val moonAge: Double,
) : Function1<Any, Any> {
    override fun invoke(builder: Any): Any {
        with(builder as ObjectBuilder) {
            putString("name", ((lunarDate.moonPhaseDay().phase as MoonPhase).getName()))
            // A dayIndex of 0 is reported as day 1.
            putNumber("day", lunarDate.moonPhaseDay().dayIndex + 1)
            putNumber("moonAge", moonAge)
        }
        return Unit
    }
}
