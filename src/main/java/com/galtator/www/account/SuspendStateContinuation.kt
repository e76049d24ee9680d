/*
 * Keeps the suspended state of AccountActions.findAgentById: invokeSuspend saves the resume
 * result, sets the top bit of resumeLabel, and calls findAgentById again with this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.galtator.www.account

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendStateContinuation(
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    @JvmField var agentId: String? = null
    @JvmField var result: Any? = null
    @JvmField var resumeLabel: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        resumeLabel = resumeLabel or Int.MIN_VALUE
        return AccountActions.findAgentById(null, null, this)
    }
}
