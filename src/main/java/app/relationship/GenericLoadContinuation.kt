/*
 * Resumes Reports.deleteReport. invokeSuspend saves the result, sets the sign bit of label, and
 * calls deleteReport again with itself as the continuation, returning whatever that call returns.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.relationship

import app.report.Reports
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class GenericLoadContinuation(continuation: Continuation<Any?>?) : ContinuationImpl(continuation) {

    var result: Result<Any?> = Result.success(null)

    @JvmField
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return Reports.deleteReport(null, null, this)
    }
}
