/*
 * Keeps the suspended state of TokenCheckJob.retryInvoke: its label, the ApiClient, the query,
 * three boolean states and a pending value. When resumed, it saves the result, sets label's sign
 * bit and calls retryInvoke with null for every argument, so the resumed call relies on the values
 * kept here.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableState
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class RhFContinuation(
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var label: Int = 0

    var owner: ApiClient? = null

    var query: String? = null

    var stateA: MutableState<Boolean>? = null

    var pendingValue: Any? = null

    var stateB: MutableState<Boolean>? = null

    var stateC: MutableState<Boolean>? = null

    var result: Any? = null
    override fun invokeSuspend(p0: Result<Any?>): Any? {
        result = p0
        label = label or Int.MIN_VALUE
        return TokenCheckJob.retryInvoke(null, null, null, null, null, null, null, null, this)
    }
}
