/*
 * Adapts several actions to one Function1 callback, with mode choosing how the argument and the
 * stored source and number are used. Modes 0 and 1 write lunar day or hour fields into an
 * ObjectBuilder, mode 2 schedules prefetch indices, mode 3 passes a Char to a stored two-argument
 * function, and other modes insert a collection into a list.
 */
package app.almanac

import culture.ElementLookup
import jsonbuild.putBoolean
import jsonbuild.putNumber
import jsonbuild.putString
import jsonkit.ObjectBuilder
import lunar.LunarCalendarDate
import lunar.LunarHour
import prefetch.PrefetchScope
import snapshot.SnapshotTracker

class LunarJsonLambda(
    val number: Int,
    val source: Any,
    val mode: Int,
) : Function1<Any, Any> {
    constructor(source: Any, number: Int, mode: Int) : this(number, source, mode)

    override fun invoke(value: Any) =
        when (mode) {
            0 ->
                runWarmupForExpected(value, source as AlmanacLunarMonth, number)
            1 ->
                addEarlyLateNightJapaneseHourJsonItem(value, source as LunarHour, number == 0)
            2 ->
                addFamilySearchExtractorWarmupPlan(value, number)
            3 ->
                Unit
                    .also { (source as Function2<Int, Char, Unit>).invoke(number, value as Char) }
            else ->
                (value as MutableList<Any?>).addAll(number, source as Collection<Any?>)
        }
}

private fun runWarmupForExpected(
    builder: Any,
    month: AlmanacLunarMonth,
    day: Int,
) {
    with(builder as ObjectBuilder) {
        putNumber("year", month.year)
        putNumber("month", month.month)
        putNumber("day", day)
        putString("monthName", month.displayName())
        // Day 1 reads index 0, and anything outside 1 to 30 is clamped, so a day of 0 or 31 still
        // yields a name.
        putString("dayName", LunarCalendarDate.dayNames[day.minus(1).coerceIn(0, 29)])
        // a leap month is stored as a negative month number
        putBoolean("isLeapMonth", month.month < 0)
    }
}

private fun addEarlyLateNightJapaneseHourJsonItem(
    builder: Any,
    hour: LunarHour,
    isLateNight: Boolean,
) {
    with(builder as ObjectBuilder) {
        // The late-night slot always runs from 23 to 0 with a day offset of -1; otherwise hour 5
        // gives 5 to 6.
        putNumber("startHour", if (isLateNight) 23 else hour.hour)
        putNumber("endHour", if (isLateNight) 0 else hour.hour + 1)
        putNumber("dayOffset", if (isLateNight) -1 else 0)
        putString("sixtyCycle", hour.sixtyCycle().getName())
        putString("twelveStar", hour.twelveStar().getName())
        // Kotlin mod keeps the result non-negative for a positive size, so an index of -1 with
        // three names picks the last.
        putString("luck", ElementLookup.luckNames[hour.twelveStar().luck().index.mod(ElementLookup.luckNames.size)])
    }
}

private fun addFamilySearchExtractorWarmupPlan(
    scope: Any,
    firstIndex: Int,
) {
    // re-enters the current snapshot and restores it along with its read observer
    val snapshot = SnapshotTracker.current()
    val observer = snapshot?.readObserver()
    SnapshotTracker.restore(snapshot, SnapshotTracker.enter(snapshot), observer)
    val prefetchScope = scope as PrefetchScope
    // -1 means no count was set; two items are used then
    var count = prefetchScope.itemCount
    if (count == -1) {
        count = 2
    }
    // With firstIndex 5 and no count set, indices 5 and 6 are scheduled; a count of 0 schedules
    // nothing.
    for (i in 0 until count) {
        prefetchScope.schedule(firstIndex + i)
    }
}
