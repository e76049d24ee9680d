/*
 * Resumes AutoSyncTask.runWhenReady after a suspension. It stores the outcome, sets the sign bit
 * of label while keeping its low bits, and calls runWhenReady again with itself as the
 * continuation. The suppression allows reading the internal value of Result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.galtator.www.account

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendContinuation(
    @JvmField val owner: AutoSyncTask,
    continuation: Continuation<Any?>,
) : ContinuationImpl(continuation) {
    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    public override fun invokeSuspend(outcome: Result<Any?>): Any? {
        // Keep the raw result value, as the resumed state machine expects it
        this.result = outcome.value
        this.label = this.label or Int.MIN_VALUE
        return this.owner.runWhenReady(0, this)
    }
}
