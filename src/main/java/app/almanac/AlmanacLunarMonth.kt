/*
 * Holds a lunar month's start, year, number and length, built from a c_2 value.
 */
package app.almanac

import app.guidance.GuidanceDate
import nb.c_2
import kotlin.math.abs

internal data class AlmanacLunarMonth(
    val start: GuidanceDate,
    val year: Int,
    val month: Int,
    val days: Int,
) {
    constructor(month: c_2) : this(
        month.e().d().let { GuidanceDate(it.a, it.b, it.c) },
        month.a,
        month.f(),
        month.d()
    )

    // Negative month numbers mark leap months.
    val displayName: String
        get() = (if (month < 0) "闰" else "") + c_2.d[abs(month) - 1]
}
