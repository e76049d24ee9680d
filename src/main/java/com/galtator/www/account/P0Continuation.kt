/*
 * Holds the suspended state of AccountActions.fetchInviteStats, meaning its label, two saved
 * arguments and a timestamp. When resumed, it stores the result, sets label's sign bit and calls
 * fetchInviteStats again with this continuation.
 */
package com.galtator.www.account

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class P0Continuation(
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var label: Int = 0

    var firstArg: Any? = null

    var secondArg: Any? = null

    var result: Any? = null

    var timestamp: Long = 0L
    override fun invokeSuspend(p0: Result<Any?>): Any? {
        result = p0
        label = label or Int.MIN_VALUE
        return AccountActions.fetchInviteStats(null, 0L, null, this)
    }
}
