/*
 * Holds resume state for a suspending call on owner: invokeSuspend stores the result, sets the top
 * bit of label and calls the static u_2.U0 with owner and this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.chatui

import app.chatui.u_2
import kotlin.coroutines.jvm.internal.ContinuationImpl

/** Continuation that re-enters [u_2.U0] when resumed. */
class SecondStepContinuation(@JvmField val owner: u_2, impl: ContinuationImpl?) : ContinuationImpl(impl) {

    var result: Result<Any?> = Result.success(null)

    @JvmField
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return u_2.U0(owner, this)
    }
}
