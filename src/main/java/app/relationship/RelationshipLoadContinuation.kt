/*
 * Resumes Reports.loadReport after a suspension. invokeSuspend stores the incoming result, sets
 * the sign bit of label, and calls loadReport again with this object as its continuation. That
 * call may throw ApiException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.relationship

import app.report.Reports
import com.galtator.www.account.ApiException
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class RelationshipLoadContinuation(continuation: Continuation<Any?>?) : ContinuationImpl(continuation) {

    var result: Result<Any?> = Result.success(null)

    @JvmField
    var label: Int = 0

    @Throws(ApiException::class)
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return Reports.loadReport(null, null, null, null, this)
    }
}
