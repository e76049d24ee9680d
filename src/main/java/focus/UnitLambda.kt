/*
 * Unit-returning one-argument lambda whose variant picks a branch; each branch casts its argument
 * to FocusEvent, so any argument that is not a FocusEvent makes it throw.
 */
package focus

import kotlin.jvm.internal.Lambda

class UnitLambda(arity: Int, val variant: Int) : Lambda<Unit>(arity), (Any?) -> Unit {
    override fun invoke(p1: Any?): Unit {
        when (variant) {
            0 -> {
                val instance = p1 as FocusEvent
            }

            else -> {
                val instance = p1 as FocusEvent
            }
        }
        return Unit
    }

    companion object {
        val DEFAULT = UnitLambda(1, 0)
        val ALTERNATE = UnitLambda(1, 1)
    }
}
