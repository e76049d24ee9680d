/*
 * Continuation for AboutApi.fetch: on each resume it stores the result, sets the sign bit of
 * stateLabel and calls fetch again with itself, so fetch can read both.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.galtator.www.account

import kotlin.coroutines.jvm.internal.ContinuationImpl

class AccountContinuation4(
    val owner: AboutApi,
    continuation: ContinuationImpl
) : ContinuationImpl(continuation) {
    // Value the suspended call was resumed with
    var result: Result<Any?> = Result.success(null)
    /**
     * Holds the resume point that fetch chose, with the sign bit added on every resume.
     */
    var stateLabel: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit marks that the call is being resumed
        this.stateLabel = this.stateLabel or Int.MIN_VALUE
        return owner.fetch(this)
    }
}
