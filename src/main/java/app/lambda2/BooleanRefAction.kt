/*
 * Builds small predicates over a shared BooleanRef: kind chooses how the argument updates the
 * flag, with kinds 0 and 1 returning Boolean and any other kind returning Unit.
 */
package app.lambda2

import app.gestures.ScrollableNodeImpl
import app.nodes.ScrollContainerNode
import app.sheet.ClassicsSheetStyleDefault
import kotlin.jvm.internal.Ref

// Each lambda mutates a Ref.BooleanRef flag and returns Boolean (or Unit).
// Returning a primitive Boolean here boxes through kotlin.Function1<Object,Object>.
class BooleanRefAction(
    val flag: Ref.BooleanRef,
    val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(any: Any?): Any? {
        when (kind) {
            0 -> {
                // The first null seen sets the flag and is rejected.
                if (!flag.element && any == null) {
                    flag.element = true
                    return false
                }
                return true
            }
            1 -> {
                val node = any as ScrollContainerNode?
                flag.element = flag.element || (node as ScrollableNodeImpl).isAttached
                return !flag.element
            }
            else -> {
                // Non-empty text clears the flag, while empty text leaves it unchanged.
                if ((any as ClassicsSheetStyleDefault).state.value.annotated.text.length > 0) flag.element = false
                return Unit
            }
        }
    }
}
