/*
 * Resumes RetryTask.execute: invokeSuspend stores the result, sets the label's sign bit, then
 * calls execute with three nulls and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dispatch

import kotlin.coroutines.jvm.internal.ContinuationImpl

class RetryContinuation(
    @JvmField val cacheManager: RetryTask,
    continuation: ContinuationImpl,
) : ContinuationImpl(continuation) {

    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return cacheManager.execute(null, null, null, this)
    }
}
