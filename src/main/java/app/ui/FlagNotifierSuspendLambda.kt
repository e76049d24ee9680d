/*
 * A coroutine body that, when launched in a LaunchScope, tracks the value 26 if both flags are set
 * and then passes flagA to the callback. It has no suspension points, so it finishes on its first
 * resume. create copies the captured values into a fresh instance for each launch, and invoke runs
 * that copy.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui

import app.analytics.AnalyticsTracker
import app.coroutines.LaunchScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

class FlagNotifierSuspendLambda(
    val flagA: Boolean,
    val flagB: Boolean,
    val handler: AnalyticsTracker,
    val callback: Function1<Boolean, Unit>,
    completion: Continuation<Any?>?,
    val kind: Int
) : SuspendLambda(2, completion), Function2<LaunchScope, Continuation<Unit>, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return when (kind) {
            0 -> FlagNotifierSuspendLambda(flagA, flagB, handler, callback, completion as Continuation<Any?>, 0)
            else -> FlagNotifierSuspendLambda(flagA, flagB, handler, callback, completion as Continuation<Any?>, 1)
        }
    }

    override fun invoke(p1: LaunchScope, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as FlagNotifierSuspendLambda).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // A failed resume result is rethrown before any tracking or callback runs.
        if (result is Result.Failure) {
            throw result.exception
        }
        if (flagA && flagB) {
            handler.track(26)
        }
        // Runs whether or not tracking happened, so the callback always receives flagA.
        callback(flagA)
        return Unit
    }
}
