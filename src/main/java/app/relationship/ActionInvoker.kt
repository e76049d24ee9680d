/*
 * A single function object dispatches on kind to one of twelve call sites, casting the stored
 * arguments and the call-time arguments to each branch's expected types. Composable branches take
 * p1 as the Composer and return Unit. Branch 3 returns a built Bundle, and branches 8 and 9 update
 * a shared Ref.FloatRef so that successive calls share state.
 */
package app.relationship

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.core.os.bundleOf
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * Two-argument callbacks; [kind] selects which one runs with [firstArg] and [secondArg].
 */
class ActionInvoker(
    val kind: Int,
    val firstArg: Any?,
    val secondArg: Any?,
) : (Any?, Any?) -> Any? {

    /**
     * Takes the same values in a different order; flags is not stored and has no effect on
     * behaviour.
     */
    constructor(firstArg: Any?, flags: Int, kind: Int, secondArg: Any?) : this(kind, firstArg, secondArg)

    /**
     * Each branch assumes its arguments have the exact types it casts to; a mismatch throws
     * ClassCastException at call time.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> {
            OverallSection(
                firstArg as kotlinx.serialization.json.c_2,
                secondArg as (Any?) -> Any?,
                p1 as Composer,
                updateChangedFlags(1),
            )
            Unit
        }
        1 -> {
            OverallCard(
                firstArg as kotlinx.serialization.json.c_2,
                secondArg as () -> Any?,
                p1 as Composer,
                updateChangedFlags(1),
            )
            Unit
        }
        2 -> {
            ComparisonLists(
                firstArg as ArrayList<*>,
                secondArg as ArrayList<*>,
                p1 as Composer,
                updateChangedFlags(1),
            )
            Unit
        }
        // The only branch that returns a value other than Unit: it writes p2 into a fresh Bundle
        // using the serializer and configuration, then returns that Bundle.
        3 -> {
            val serializer = firstArg as cd.q0_2
            val configuration = secondArg as u5.d_2
            val bundle = bundleOf()
            u5.g_2(bundle, configuration).k(serializer, p2)
            bundle
        }
        4 -> {
            r0.l_2.a(
                firstArg as t0.b_2,
                secondArg as p0.c_2,
                p1 as Composer,
                updateChangedFlags(1),
            )
            Unit
        }
        5 -> {
            (firstArg as r0.q_2).a(secondArg as Drawable, p1 as Composer, updateChangedFlags(49))
            Unit
        }
        // Uses all four values and ignores the composer convention; the enabled state is read from
        // manager.m, which must hold a Boolean.
        6 -> {
            val manager = firstArg as x0.n1
            val scope = secondArg as CoroutineScope
            val builder = p1 as o0.a_2
            val context = p2 as Context
            val enabled = manager.m.value as Boolean
            val text = manager.l()
            val textValue = text?.b
            val selection = manager.w
            val range = if (selection != null) {
                val packed = selection.a
                val mapping = manager.b
                // The selection packs two ints into one Long, high 32 bits and low 32 bits; for
                // example 0x0000000300000007 yields 3 and 7, each mapped through manager.b before
                // building the range.
                b3.n0_2(b3.e0_2.b(mapping.p((packed shr 32).toInt()), mapping.p((packed and 0xffffffffL).toInt())))
            } else {
                null
            }
            x0.r_2.a(builder, context, enabled, textValue, range, manager.j, a1.c0_2(manager, scope, context, 29))
            Unit
        }
        7 -> {
            (firstArg as y.d_2).a(secondArg as y.c_2, p1 as Composer, updateChangedFlags(1))
            Unit
        }
        // Forwards the pair of floats to target, then records p1 in the shared ref so branch 9 can
        // use it as the last value.
        8 -> {
            val target = firstArg as z.o_2
            val previous = secondArg as Ref.FloatRef
            val value = p1 as Float
            target.a(value, p2 as Float)
            previous.element = value
            Unit
        }
        // Applies transform to the change since the last stored value and adds it back; for
        // example, with last 10 and value 15 the transform gets 5, and if it returned 3 the ref
        // would become 13.
        9 -> {
            val previous = firstArg as Ref.FloatRef
            val transform = secondArg as z.e2_2
            val value = p1 as Float
            val last = previous.element
            previous.element = transform.a(value - last) + last
            Unit
        }
        10 -> {
            (firstArg as z0.j0_2).a(secondArg as a6.d0_2, p1 as Composer, updateChangedFlags(1))
            Unit
        }
        else -> {
            (firstArg as z0.l0_2).a(secondArg as z0.p2_2, p1 as Composer, updateChangedFlags(1))
            Unit
        }
    }
}
