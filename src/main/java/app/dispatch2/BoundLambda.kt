/*
 * Implements a single Function1 whose behaviour is fixed by caseIndex at construction: each branch
 * casts the captured receiver and the argument p1 to the types it expects, does its work, and
 * returns either a computed value or Unit. Passing a receiver or argument of the wrong type for
 * the chosen index fails with ClassCastException at the cast. The branches share no state with
 * each other, and any state they change lives in the receiver. Cases 3 and 7 run the same
 * drag-to-scroll algorithm over two different state types, and case 22 is a clamped scroll over a
 * single offset.
 */
package app.dispatch2

import android.content.Context
import android.graphics.drawable.Drawable
import app.billing.Plan
import app.growth.Attribution
import app.growth.ReviewPrompt
import kotlinx.serialization.KSerializer
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

// Runs one of several merged lambda bodies bound to a captured receiver, chosen by caseIndex.
class BoundLambda(val caseIndex: Int, val receiver: Any?, extra: Any?) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // Any index outside 0..28 reaches the else branch, which treats the receiver as the scope
        // and p1 as a function to run against it.
        when (caseIndex) {
        0 -> { (receiver as m1.b_2).e(p1); return Unit }
        // The argument is only checked to be an Int, and the receiver comes back unchanged.
        1 -> { p1 as Int; return receiver }
        2 -> { val state = receiver as f0.n_2; return state.k(p1 as Int, state.d) }
        3 -> {
            val state = receiver as f0.z_2
            // The drag delta is negated before it is applied, and the result is negated again on
            // return, so the caller sees consumption in its own sign.
            var delta: Float = -(p1 as Float)
            var consumed = 0.0f
            // Only scroll when the state can move in the drag direction.
            if ((!(delta < 0.0f) || state.c()) && (!(delta > 0.0f) || state.a())) {
                if (!(Math.abs(state.h) <= 0.5f)) { c0.b_2.c("entered drag with non-zero pending scroll") }
                state.d = true
                // Small deltas accumulate in state.h and only become an integer offset once their
                // magnitude exceeds 0.5, e.g. a pending 0.2 plus a delta of 0.4 gives 0.6, which
                // rounds to an offset of 1.
                state.h += delta
                if (Math.abs(state.h) > 0.5f) {
                    val pending: Float = state.h
                    val offset: Int = Math.round(pending)
                    val scrolled: f0.q_2? = (state.f.value as f0.q_2).f(offset, !state.b)
                    var result: f0.q_2? = null
                    if (scrolled != null) {
                        // When a previous result exists it must also accept the offset; if it
                        // returns null, result stays null, state.c is left as it was, and the
                        // fallback branch below runs.
                        val previous = state.c
                        if (previous != null) {
                            val previousScrolled = previous.f(offset, true)
                            if (previousScrolled != null) {
                                state.c = previousScrolled
                                result = scrolled
                            }
                        } else {
                            result = scrolled
                        }
                    }
                    if (result != null) {
                        state.g(result, state.b, true)
                        state.v_3.value = Unit
                        // The first argument is the part of pending that state.g used up, measured
                        // as pending minus whatever is still left in state.h.
                        state.i(pending - state.h, result)
                    } else {
                        // Fallback when no scrolled result was produced: it calls k on the
                        // remeasurement if there is one, then reports against state.h().
                        val remeasurement = state.k
                        if (remeasurement != null) { (remeasurement as q2.l0_2).k() }
                        state.i(pending - state.h, state.h())
                    }
                }
                // Leftover that could not be applied is taken out of delta and cleared, e.g. a
                // delta of 3.0 with 1.0 left over consumes 2.0 and returns -2.0.
                if (!(Math.abs(state.h) <= 0.5f)) {
                    delta -= state.h
                    state.h = 0.0f
                }
                consumed = delta
            }
            // When either direction check fails, consumed stays 0 and nothing in the state
            // changes.
            return -consumed
        }
        // The request is copied with its first field set to null before resolving, and only the
        // value of the result is returned.
        4 -> { val resolver = receiver as f3.k_2; val request = p1 as f3.b0_2; return resolver.a(f3.b0_2(null, request.b, request.c, request.d, request.e)).value }
        5 -> { val serializer = receiver as KSerializer<*>; p1 as List<*>; return serializer }
        6 -> { return (receiver as g0.v_2).c(p1 as Int) }
        // Same algorithm as case 3 over g0.y_2, using fields g, e, c, r and j_2 in place of h, f,
        // c, v_3 and k, and without setting a d flag.
        7 -> {
            val state = receiver as g0.y_2
            var delta: Float = -(p1 as Float)
            var consumed = 0.0f
            // Only scroll when the state can move in the drag direction.
            if ((!(delta < 0.0f) || state.c()) && (!(delta > 0.0f) || state.a())) {
                if (!(Math.abs(state.g) <= 0.5f)) { c0.b_2.c("entered drag with non-zero pending scroll") }
                state.g += delta
                if (Math.abs(state.g) > 0.5f) {
                    val pending: Float = state.g
                    val offset: Int = pending.roundToInt()
                    val scrolled: g0.o_2? = (state.e.value as g0.o_2).f(offset, !state.b)
                    var result: g0.o_2? = null
                    if (scrolled != null) {
                        val previous = state.c
                        if (previous != null) {
                            val previousScrolled = previous.f(offset, true)
                            if (previousScrolled != null) {
                                state.c = previousScrolled
                                result = scrolled
                            }
                        } else {
                            result = scrolled
                        }
                    }
                    if (result != null) {
                        state.f(result, state.b, true)
                        state.r.value = Unit
                        state.h(pending - state.g, result)
                    } else {
                        val remeasurement = state.j_2
                        if (remeasurement != null) { (remeasurement as q2.l0_2).k() }
                        state.h(pending - state.g, state.g())
                    }
                }
                if (!(Math.abs(state.g) <= 0.5f)) {
                    delta -= state.g
                    state.g = 0.0f
                }
                consumed = delta
            }
            return -consumed
        }
        8 -> {
            val current = receiver as g3.g_2
            val command = p1 as g3.g_2
            // The command identical (===) to the receiver gets the " > " marker, and every other
            // command gets three spaces so the lines stay aligned; the commit and composing
            // entries print only the text length, not the text itself.
            return (if (command === current) " > " else "   ") + when (command) {
                is g3.a_2 -> "CommitTextCommand(text.length=${command.a.b.length}, newCursorPosition=${command.b})"
                is g3.x_2 -> "SetComposingTextCommand(text.length=${command.a.b.length}, newCursorPosition=${command.b})"
                is g3.w_2 -> command.toString()
                is g3.e_2 -> command.toString()
                is g3.f_2 -> command.toString()
                is g3.y_2 -> command.toString()
                is g3.j -> "FinishComposingTextCommand()"
                is g3.d_2 -> "DeleteAllCommand()"
                else -> "Unknown EditCommand: ${(command::class.simpleName ?: "{anonymous EditCommand}")}"
            }
        }
        // Two values match when their b fields are equal, whatever their other fields hold.
        9 -> { val target = receiver as e5.j; return (p1 as e5.j).b == target.b }
        10 -> { (receiver as o1.u_2).remove(p1); return Unit }
        11 -> { val state = receiver as h0.v_2; p1 as d1.k0_2; return a1.e0_2(state, 4) }
        12 -> { val state = receiver as h0.e0_2; p1 as d1.k0_2; return a1.e0_2(state, 6) }
        13 -> { val predicate = receiver as m1.e_2?; return if (predicate != null) predicate.a(p1) else true }
        14 -> {
            val collected = receiver as Ref.ObjectRef<MutableList<h0.j0_2>?>
            val node = p1 as q2.i2_2
            val prefetchState = (node as h0.f1_2).o
            // The list is created on the first node visited and appended to afterwards, so the ref
            // stays null if no node is ever visited.
            var states = collected.element
            if (states != null) {
                states.add(prefetchState)
            } else {
                states = ub.b_2.b0(arrayOf(prefetchState))
            }
            collected.element = states
            // Traversal continues with the remaining nodes but does not descend below this one.
            return q2.h2_2.SkipSubtreeAndContinueTraversal
        }
        15 -> {
            val scope = receiver as i0.e0_2
            val delta = p1 as Float
            val state = scope.b
            // A page size of zero yields zero pages instead of dividing by zero; for example,
            // delta 250 with p() of 100 gives 2.5, which roundToInt makes 3.
            val pages = (if (state.p() != 0) delta / state.p() else 0.0f).roundToInt()
            val target = state.j(state.k() + pages)
            state.s.i(target)
            return Unit
        }
        16 -> {
            val entries = arrayOfNulls<ob.d_2>(3)
            val source = receiver as ob.e_2
            val array = p1 as dd.d_2
            val inner = source.b
            // The first slot holds a value built from inner.c.a minus 4, and the other two come
            // straight from inner and source.
            entries[0] = ob.d_2.d((inner.c as ob.g_2).a - 4)
            entries[1] = inner.b
            entries[2] = source.c
            for (entry in d9.t1_2.o(entries) as List<ob.d_2>) array.a(dd.j.b(entry.a()))
            return Unit
        }
        17 -> { val target = receiver as j5.e_2; target.a.value = p1 as i5.l_2; return Unit }
        18 -> { val focusManager = receiver as v1.i_2; p1 as m0.l0_2; v1.i_2.a(focusManager); return Unit }
        19 -> { val accumulated = receiver as Ref.FloatRef; p1 as w1.a_2; accumulated.element = 0.0f; return Unit }
        20 -> {
            val plan = receiver as Plan
            val json = p1 as dd.s_2
            // MonthPass is sent under a fixed id, while every other plan sends its own id.
            s7.a_2.W(json, "planId", if (plan == Plan.MonthPass) "member_1_month" else plan.id)
            s7.a_2.W(json, "platform", "android_apk")
            s7.a_2.W(json, "paymentMethod", "stripe_checkout")
            val attribution = Attribution.singularPayload()
            // The singular key is written only when an attribution payload exists.
            if (attribution != null) {
                json.b("singular", attribution)
            }
            return Unit
        }
        21 -> {
            val state = receiver as x0.m_2
            val semantics = p1 as y2.z_2
            val key = x0.k0_2.c
            val handleInfo = x0.j0_2(m0.d0_2.Cursor, state.b(), x0.i0_2.Middle, true)
            (semantics as y2.l_2).m(key, handleInfo)
            return Unit
        }
        22 -> {
            val scrollState = receiver as m0.m1_2
            // For example, an offset of 90, a maximum of 100 and a delta of 20 give a target of
            // 110, so delta shrinks to 10, the offset becomes 100 and 10 is returned.
            var delta = p1 as Float
            val offset = scrollState.a
            val target = offset.g() + delta
            val maxOffset = scrollState.b
            // Clamp the new offset to [0, max].
            if (target > maxOffset.g()) {
                delta = maxOffset.g() - offset.g()
            } else if (target < 0.0f) {
                delta = -offset.g()
            }
            offset.i(offset.g() + delta)
            return delta
        }
        // A null predicate accepts every value.
        23 -> { val predicate = (receiver as m1.c_2).c; return if (predicate != null) predicate.a(p1) else true }
        // Returns null for a group that did not take part in the match.
        24 -> { return (receiver as MatchGroupCollection)[p1 as Int] }
        25 -> {
            val context = receiver as Context
            // Only a true result records the time and fixed version number, but inProgress is
            // cleared in every case so that another prompt can start later.
            if (p1 as Boolean) {
                synchronized(ReviewPrompt.lock) {
                    val sharedPreferences = context.getSharedPreferences("native_growth_v1", 0)
                    val editor = sharedPreferences.edit()
                    editor.putLong("in_app_review_last_at", System.currentTimeMillis())
                    editor.putInt("in_app_review_last_version", 49)
                    editor.apply()
                }
            }
            ReviewPrompt.inProgress.set(false)
            return Unit
        }
        26 -> {
            val observer = receiver as o1.x_2
            synchronized(observer.g) {
                // Both observer.i and its b must be non-null here, or !! throws
                // NullPointerException.
                val scope = observer.i!!
                val currentScope = scope.b!!
                val token = scope.d
                var values = scope.c
                // The value set is created lazily on first use and registered with scope.f for the
                // current scope before values are added to it.
                if (values == null) {
                    values = s.l0_2()
                    scope.c = values
                    scope.f.m(currentScope, values)
                }
                scope.c(p1, token, currentScope, values)
            }
            return Unit
        }
        27 -> {
            val drawable = receiver as Drawable
            val scope = p1 as z1.d_2
            // toInt truncates fractional sizes toward zero, so a width of 99.7 gives bounds 99
            // wide.
            val canvas = scope.D().b()
            // The packed size holds width in the high 32 bits and height in the low 32 bits.
            drawable.setBounds(0, 0, Float.fromBits((scope.c() shr 32).toInt()).toInt(), Float.fromBits((scope.c() and 0xffffffffL).toInt()).toInt())
            drawable.draw(x1.c_2.a(canvas))
            return Unit
        }
        28 -> { val node = receiver as s0.b_2; val scope = p1 as o0.a_2; node.q.invoke(scope, q2.g_2.f(node, r2.r0_2.b)); return Unit }
        else -> { val scope = receiver as o0.a_2; (p1 as (o0.a_2) -> Any?).invoke(scope); return Unit }
        }
    }
    /**
     * Takes the receiver first and the index second, and passes null for extra, which is never
     * stored.
     */
    constructor(receiver: Any?, caseIndex: Int) : this(caseIndex, receiver, null)

}
