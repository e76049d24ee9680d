/*
 * Starts watching values from IndexProvider over viewModel and feeds each one to a
 * ChangeCollector, which rewrites inputState's text for the matching visible page.
 */
package app.almanac

import d1.f1_2
import d1.m1_2
import kotlin.jvm.internal.Ref

suspend fun loadCalendar(
    viewModel: i0.z_2,
    isHighlighted: Boolean,
    year: Int,
    isOpen: f1_2<Any?>,
    monthState: m1_2,
    titleState: f1_2<Any?>,
    inputState: f1_2<Any?>,
) {
    // Seeded with the current value so that value is not treated as a change.
    val ref = Ref.IntRef().apply { element = viewModel.q() }
    d1.b_2.t(IndexProvider(viewModel, 0))
        .a(
            ChangeCollector(
                lastValue = ref,
                isMonthMode = isHighlighted,
                monthIndex = year,
                modeState = isOpen,
                calendar = monthState,
                selectedDate = titleState,
                displayText = inputState,
            )
        )
}
