/*
 * Keeps an int state updated with seconds measured against `SystemClock.elapsedRealtime()`. Kind 0
 * counts down to `referenceTime` every 250 ms and finishes once the value reaches 0. Kinds 1 and 2
 * share an identical body that counts up from `referenceTime` every 600 ms. `create` copies the
 * ticker with the same kind, `invoke` starts it, and `invokeSuspend` is the resumable state
 * machine driven by `label`.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.galtator.www.account

import android.os.SystemClock
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * 秒数计时：kind 0 每 250ms 刷新距 [referenceTime] 的剩余秒数，归零后结束；
 * kind 1、2 每 600ms 刷新自 [referenceTime] 起经过的秒数，不会自行结束。
 */
class CountdownTicker : SuspendLambda, Function2<Any?, Any?, Any?> {
    var label: Int = 0
    val kind: Int
    val referenceTime: Long
    val secondsState: d1.m1_2

    /**
     * Used for kinds 1 and 2; kind 0 uses the constructor at the end, which takes its first two
     * arguments in the opposite order.
     */
    constructor(referenceTime: Long, secondsState: d1.m1_2, continuation: Continuation<Any?>?, kind: Int) : super(2, continuation) {
        this.kind = kind
        this.referenceTime = referenceTime
        this.secondsState = secondsState
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        return when (kind) {
            0 -> CountdownTicker(secondsState, referenceTime, continuation)
            1 -> CountdownTicker(referenceTime, secondsState, continuation, 1)
            else -> CountdownTicker(referenceTime, secondsState, continuation, 2)
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val kind = this.kind
        val scope = p1 as oc.y_2
        val continuation = p2 as Continuation<*>
        return when (kind) {
            0 -> (create(scope, continuation) as CountdownTicker).invokeSuspend(Result.success(Unit))
            1 -> {
                (create(scope, continuation) as CountdownTicker).invokeSuspend(Result.success(Unit))
                // Kinds 1 and 2 report suspended whatever their first step returned, because their
                // loop only ever leaves by suspending.
                COROUTINE_SUSPENDED
            }
            else -> {
                (create(scope, continuation) as CountdownTicker).invokeSuspend(Result.success(Unit))
                COROUTINE_SUSPENDED
            }
        }
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (this.kind) {
            0 -> {
                val suspended = COROUTINE_SUSPENDED
                val state = this.secondsState
                // Label 0 is the first run and label 1 is a resume after the wait; any other label
                // means the ticker was resumed without being started.
                when (this.label) {
                    0 -> {
                        result.getOrThrow()
                        // If the state already holds 0 or less, the countdown ends without a
                        // single wait.
                        if (state.g() <= 0) {
                            return Unit
                        }
                        this.label = 1
                        // When the wait suspends, the ticker returns `suspended` and later resumes
                        // at label 1, falling through into the loop.
                        if (oc.j0_2.b(250L, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                while (true) {
                    // Adding 999 rounds the remaining milliseconds up, so 1500 ms gives 2 and 1 ms
                    // gives 1. At -2000 ms the result is -1, which the clamp below turns into 0.
                    var seconds = (referenceTime - SystemClock.elapsedRealtime() + 999) / 1000
                    if (seconds < 0L) {
                        seconds = 0L
                    }
                    state.i(seconds.toInt())
                    if (state.g() <= 0) {
                        // The loop ends only after the state has been set to 0 or less.
                        break
                    }
                    this.label = 1
                    if (oc.j0_2.b(250L, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            1 -> {
                val suspended = COROUTINE_SUSPENDED
                val label = this.label
                if (label != 0 && label != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                result.getOrThrow()
                do {
                    // Whole seconds are rounded down, so 1999 ms elapsed gives 1. A
                    // `referenceTime` in the future gives a negative value, which is clamped to 0.
                    var elapsed = ((SystemClock.elapsedRealtime() - referenceTime) / 1000L).toInt()
                    if (elapsed < 0) {
                        elapsed = 0
                    }
                    this.secondsState.i(elapsed)
                    // A resume at label 1 re-enters this loop from the top. This works because the
                    // loop keeps no locals between passes.
                    this.label = 1
                } while (oc.j0_2.b(600L, this) !== suspended)
                return suspended
            }
            else -> {
                val suspended = COROUTINE_SUSPENDED
                val label = this.label
                if (label != 0 && label != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                result.getOrThrow()
                do {
                    var elapsed = ((SystemClock.elapsedRealtime() - referenceTime) / 1000L).toInt()
                    if (elapsed < 0) {
                        elapsed = 0
                    }
                    this.secondsState.i(elapsed)
                    this.label = 1
                } while (oc.j0_2.b(600L, this) !== suspended)
                return suspended
            }
        }
    }

    constructor(secondsState: d1.m1_2, referenceTime: Long, continuation: Continuation<Any?>?) : super(2, continuation) {
        this.kind = 0
        this.secondsState = secondsState
        this.referenceTime = referenceTime
    }
}
