/*
 * Stores each resumed result and re-enters checkUpdate with this object, which keeps the step
 * label between calls.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.galtator.www.account

import kotlin.coroutines.jvm.internal.ContinuationImpl

// Resumes AppUpdateChecker.checkUpdate after a suspension.
internal class OuterSuspendContinuation(
    private val owner: AppUpdateChecker,
    continuation: ContinuationImpl,
) : ContinuationImpl(continuation) {
    public var result: Result<Any?> = Result.success(null)
    @JvmField
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit marks the call as a resumption, while the lower bits still hold the step to
        // continue from.
        this.label = this.label or Integer.MIN_VALUE
        return owner.checkUpdate(this)
    }
}
