/*
 * Clears, stamps or invokes a Compose MutableState after a timed delay, choosing the behaviour by
 * the integer phase passed to the constructor. Writing to target.value notifies Compose readers of
 * that state, so every write here can trigger recomposition. The only shared state is the target
 * MutableState, which the caller owns and may also write while execute() is suspended. Phases
 * differ only in delay length, except phase 0, which loops, and phase 7, which invokes instead of
 * clearing.
 */
package app.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import java.util.Date

/**
 * Phase 0 stamps [target] with the current time every 30 seconds, phase 7 calls the function held
 * in [target] after a delay, and every other phase clears a non-null [target] after a short delay.
 */
class TimedResetAction(
    val target: MutableState<Any?>,
    val phase: Int,
) {
    /**
     * Runs on the caller's coroutine and suspends for the whole delay; for phase 0 it never
     * returns normally and ends only when that coroutine is cancelled.
     */
    suspend fun execute() {
        when (phase) {
            0 -> {
                // delay() is cancellable, so cancelling the coroutine stops this loop at the next
                // wait, leaving the last Date in target.
                while (true) {
                    target.value = Date()
                    delay(30_000)
                }
            }
            1 -> {
                // The value is read only once, so a null target returns at once without waiting. A
                // value written during the delay is still cleared afterwards.
                val snapshot = target.value
                if (snapshot != null) {
                    // Phase 1 waits 1.8 s, shorter than the 2 s used by most phases.
                    delay(1_800)
                    target.value = null
                }
            }
            2 -> {
                val snapshot = target.value
                if (snapshot != null) {
                    delay(2_000)
                    target.value = null
                }
            }
            3 -> {
                val snapshot = target.value
                if (snapshot != null) {
                    delay(2_000)
                    target.value = null
                }
            }
            4 -> {
                val snapshot = target.value
                if (snapshot != null) {
                    delay(2_000)
                    target.value = null
                }
            }
            5 -> {
                val snapshot = target.value
                if (snapshot != null) {
                    delay(2_000)
                    target.value = null
                }
            }
            6 -> {
                val snapshot = target.value
                if (snapshot != null) {
                    delay(2_000)
                    target.value = null
                }
            }
            7 -> {
                // Precondition: target must hold a non-null () -> Unit; it is called once, 2 s
                // after execute() starts, with no null check.
                delay(2_000)
                @Suppress("UNCHECKED_CAST")
                (target.value as () -> Unit).invoke()
            }
            8 -> {
                val snapshot = target.value
                if (snapshot != null) {
                    delay(2_000)
                    target.value = null
                }
            }
            9 -> {
                val snapshot = target.value
                if (snapshot != null) {
                    delay(2_000)
                    target.value = null
                }
            }
            10 -> {
                val snapshot = target.value
                if (snapshot != null) {
                    delay(2_000)
                    target.value = null
                }
            }
            11 -> {
                val snapshot = target.value
                if (snapshot != null) {
                    // Phases 11 and 15 wait 2.5 s instead of 2 s.
                    delay(2_500)
                    target.value = null
                }
            }
            12 -> {
                val snapshot = target.value
                if (snapshot != null) {
                    delay(2_000)
                    target.value = null
                }
            }
            13 -> {
                val snapshot = target.value
                if (snapshot != null) {
                    delay(2_000)
                    target.value = null
                }
            }
            14 -> {
                val snapshot = target.value
                if (snapshot != null) {
                    delay(2_000)
                    target.value = null
                }
            }
            15 -> {
                val snapshot = target.value
                if (snapshot != null) {
                    delay(2_500)
                    target.value = null
                }
            }
            16 -> {
                val snapshot = target.value
                if (snapshot != null) {
                    delay(2_000)
                    target.value = null
                }
            }
            17 -> {
                val snapshot = target.value
                if (snapshot != null) {
                    delay(2_000)
                    target.value = null
                }
            }
            else -> {
                // Covers negative phases and phases above 17, e.g. phase 42 clears a non-null
                // target after 2 s.
                val snapshot = target.value
                if (snapshot != null) {
                    delay(2_000)
                    target.value = null
                }
            }
        }
    }
}
