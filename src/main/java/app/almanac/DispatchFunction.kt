/*
 * Bundles several unrelated one-argument callbacks into one Function1: kind picks the branch and
 * operand holds the object that branch acts on. Branches that only have a side effect fall through
 * to return Unit, while the comparison, saver and key branches return their own result. Callers
 * must therefore pair each kind with the argument type its branch casts to.
 */
package app.almanac

import coroutines.ResumableTask
import graphics.TransformMatrix
import input.KeyInput
import nodes.NodeOwners
import nodes.UiNode
import runtime.MutableValue
import runtime.MutationPolicy
import runtime.SavedState
import saveable.StateSaver
import selection.SelectionHandler
import snapshots.SnapshotValue
import textinput.FieldState
import textinput.KeyCommand
import textinput.KeyMappings
import toggles.ToggleHolder

class DispatchFunction(
    @JvmField var operand: Any?,
    @JvmField val kind: Int,
) : Function1<Any?, Any?> {
    /**
     * With the null operand this default leaves kind 1 doing nothing, because the safe call skips
     * the assignment.
     */
    constructor() : this(null, 1)

    override operator fun invoke(p1: Any?): Any? {
        when (kind) {
            // compareValues puts a null operand before any non-null key, so a missing operand
            // makes such items compare as greater.
            0 -> return compareValues((p1 as MonthItem).info.orderKey(), operand as Int?)
            1 -> {
                val enabled = p1 as Boolean
                (operand as ToggleHolder?)?.enabled = enabled
            }
            2 -> {
                val node = p1 as UiNode?
                (operand as FieldState).layoutState()?.node = node
            }
            3 -> {
                val values = (p1 as TransformMatrix).values
                val node = operand as UiNode
                // Detached nodes are skipped and never looked up in NodeOwners.
                if (node.isAttached()) NodeOwners.ownerOf(node).applyTransform(node, values)
            }
            4 -> {
                val f = p1 as MutableValue?
                require(f is SnapshotValue)
                var n: Any? = if (f.value != null) {
                    (operand as StateSaver).save(f.value!!)
                } else {
                    null
                }
                return SavedState(n, f.policy() as MutationPolicy<Any?>)
            }
            5 -> {
                p1 as Throwable?
                (operand as ResumableTask).resumeWith(Result.success(Unit))
            }
            else -> {
                val event = (p1 as KeyInput).nativeEvent
                if (KeyMappings.defaultMapping.commandFor(event) == KeyCommand.COPY) {
                    (operand as SelectionHandler).copy()
                    // Returning true reports the key as handled only for the copy command; every
                    // other key returns false.
                    return true
                }
                return false
            }
        }
        return Unit
    }
}
