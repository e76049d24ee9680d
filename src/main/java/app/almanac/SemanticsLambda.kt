/*
 * Formats date and passes it to x_2.i with the z_2 argument.
 */
package app.almanac

import app.guidance.GuidanceDate
import y2.x_2
import y2.z_2

class SemanticsLambda(private val date: GuidanceDate, private val kind: Int) : Function1<Any, Unit> {
    override fun invoke(v: Any) { val s = v as z_2; x_2.i(s, date.format()) }
}
