/*
 * Resumes searchThreadMessages after it suspends. It stores the incoming result, sets label's sign
 * bit to mark the call as a resumption, and calls the function again with null arguments and this
 * continuation.
 */
package com.galtator.www.account

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendCallContinuation4(
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var label: Int = 0

    var result: Any? = null
    override fun invokeSuspend(p0: Result<Any?>): Any? {
        result = p0
        label = label or Int.MIN_VALUE
        return searchThreadMessages(null, null, null, null, 0, this)
    }
}
