/*
 * Holds the resume state for accountStore.o: each resumption stores its result, flags the label
 * and calls o again with this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.galtator.www.account

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendResumeContinuation(
    private val accountStore: a7.d_2,
    completion: Continuation<Any?>,
) : ContinuationImpl(completion) {
    /**
     * Starts as success(null) until the first resumption overwrites it.
     */
    var result: Result<Any?> = Result.success(null)
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the sign bit to mark this continuation as resumed for the suspend function's state machine.
        label = label or Int.MIN_VALUE
        // Passing this lets o read result and label and continue from where it stopped.
        return accountStore.o(this)
    }
}
