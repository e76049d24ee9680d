/*
 * Turns one picker's untyped selection into an updated BirthDraft and hands it to the callback,
 * with mode choosing the field and the cast. A selection of the wrong type for its mode throws
 * ClassCastException.
 */
package app.chart

import app.onboarding.BirthDraft

internal class ChartOptionMapper(
    private val callback: (BirthDraft) -> Unit,
    private val chart: BirthDraft,
    private val mode: Int,
) : (Any?) -> Unit {
    // Maps picker selections into BirthDraft updates.
    override fun invoke(selection: Any?) {
        // Modes 0–3 and 4–7 form matching groups that differ only in the flag passed to
        // applyCalendarSelection. Year and month go through normalized(), and day is stored as
        // given.
        when (mode) {
            0 -> applyCalendarSelection(callback, chart, false, selection as Int)
            1 -> {
                callback(chart.copy(year = selection as Int).normalized())
            }
            2 -> {
                callback(chart.copy(month = selection as Int).normalized())
            }
            3 -> callback(chart.copy(day = selection as Int))
            4 -> applyCalendarSelection(callback, chart, true, selection as Int)
            5 -> {
                callback(chart.copy(year = selection as Int).normalized())
            }
            6 -> {
                callback(chart.copy(month = selection as Int).normalized())
            }
            7 -> callback(chart.copy(day = selection as Int))
            8 -> {
                val hourValue = selection as Int
                // -1 marks an unknown birth time.
                callback(if (hourValue == -1) chart.copy(unknownTime = true) else chart.copy(hour = hourValue, unknownTime = false))
            }
            9 -> {
                val minuteValue = selection as Int
                // Minutes follow the hour rule: -1 sets unknownTime and keeps the stored minute,
                // while 30 stores minute 30 and clears unknownTime.
                callback(if (minuteValue == -1) chart.copy(unknownTime = true) else chart.copy(minute = minuteValue, unknownTime = false))
            }
            10 -> callback(chart.copy(unknownTime = selection as Boolean))
            11 -> callback(chart.copy(location = selection as String))
            else -> callback(chart.copy(nickname = selection as String))
        }
    }
}
