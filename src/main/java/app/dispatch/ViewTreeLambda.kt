/*
 * Runs one of three suspend blocks chosen by kind. Kind 0 returns the result of z.i3_2.i. Kind 1
 * yields a view and, for a ViewGroup, everything from g4.c0_2. The other kinds follow one pointer
 * through events read with scope.a(k2.o_2.Main), keeping its a and c in the shared state. When no
 * change in an event has d set, the block stores -1L in state.h and ends.
 */
package app.dispatch

import android.view.View
import android.view.ViewGroup
import kotlin.sequences.SequenceScope

class ViewTreeLambda(
    private val target: Any?,
    private val kind: Int,
) {
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(receiver: Any?): Any? {
        when (kind) {
            0 -> {
                // Only this kind returns a value other than Unit.
                return z.i3_2.i(receiver as k2.l0_2, target as k2.o_2)
            }
            1 -> {
                val seq = receiver as SequenceScope<View>
                val v = target as View
                // The view is yielded before anything produced from its children.
                seq.yield(v)
                if (v is ViewGroup) seq.yieldAll(g4.c0_2(g4.x0_2(v)))
            }
            else -> {
                val state = target as x.i_2
                val scope = receiver as k2.l0_2
                val down = z.i3_2.c(scope)
                // The first event's a and c become the initial state.h and state.b.
                state.h = down.a
                state.b = down.c
                var event = scope.a(k2.o_2.Main)
                while (true) {
                    val pressed = event.a.filter { it.d }
                    // Keep following the tracked pointer, else fall back to another pressed one.
                    val current = pressed.firstOrNull { k2.u_2.d(it.a, state.h) }
                        ?: ub.f_2.w0(pressed)
                    if (current != null) {
                        state.h = current.a
                        state.b = current.c
                    }
                    // The state update above runs first, so the last pointer found stays in
                    // state.b when the loop exits.
                    if (pressed.isEmpty()) {
                        state.h = -1L
                        return Unit
                    }
                    // The loop ends only through the return above.
                    event = scope.a(k2.o_2.Main)
                }
            }
        }
        return Unit
    }
}
