/*
 * Adapts a single-argument callback that unpacks its value according to kind and passes an Int to
 * target.i.
 */
package app.almanac

import d1.m1_2
import app.density.l_2
import o2.x_2
import kotlin.math.roundToInt

class IntSetterLambda(private val target: m1_2, private val kind: Int) : Function1<Any, Unit> {
    override fun invoke(v: Any) {
        when (kind) {
            // Kinds 0–6 keep the low 32 bits of the packed value.
            0, 1, 2, 3, 4, 5, 6 -> target.i((v as l_2).a.toInt())
            // High 32 bits of the packed size.
            7 -> target.i(((v as l_2).a shr 32).toInt())
            8 -> {
                val coordinates = v as x_2
                val parent = coordinates.q()
                // The high 32 bits of the parent's Y result are read as float bits and rounded. A
                // null parent gives 0.
                val offsetX = Float.fromBits(((parent?.Y(coordinates, 0L) ?: 0L) shr 32).toInt()).roundToInt()
                target.i((coordinates.S() shr 32).toInt() / 2 + offsetX)
            }
            9 -> target.i(v as Int)
            // Sets the value only when it is positive and target.g() is still 0, so the first
            // positive value stays.
            10 -> { val sw = v as l_2; if (sw.a.toInt() > 0 && 0 == target.g()) target.i(sw.a.toInt()) }
            else -> { val sw = v as l_2; target.i(sw.a.toInt()) }
        }
    }
}
