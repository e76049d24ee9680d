/*
 * Turns incoming page numbers into the displayed date text. Each value is compared with the last
 * one handled and with the current mode and visible month before it is used. A value that passes
 * becomes a date on the same day as the selected date, and that date's formatted text goes into
 * displayText.
 */
package app.almanac

import app.guidance.GuidanceDate
import d1.f1_2
import d1.m1_2
import kotlin.jvm.internal.Ref
import rc.i_2

class ChangeCollector(
    val lastValue: Ref.IntRef,
    val isMonthMode: Boolean,
    val monthIndex: Int,
    val modeState: f1_2<Any?>,
    val calendar: m1_2,
    val selectedDate: f1_2<Any?>,
    val displayText: f1_2<Any?>,
) : i_2<Any?> {

    override suspend fun d(value: Any?) {
        val intValue = (value as Number).toInt()
        // A repeated value does nothing. lastValue moves only after the checks below pass, so a
        // value skipped while its page is hidden is handled if it arrives again.
        if (intValue != lastValue.element) {
            val referenceDate: GuidanceDate = BillingStore.referenceDate
            val booleanValue = modeState.value as Boolean
            val b = isMonthMode
            // Only react while this pager is the visible one in the matching mode.
            if (booleanValue == b && calendar.g() == monthIndex) {
                lastValue.element = intValue
                // Example: page 7 with a selected date on day 14 asks BillingStore for the page-7
                // date on day 14, with isMonthMode choosing how the page is read.
                val calendar = BillingStore.dateForPage(
                    intValue,
                    (selectedDate.value as GuidanceDate).day,
                    b,
                )
                displayText.value = calendar.format()
            }
        }
    }
}
