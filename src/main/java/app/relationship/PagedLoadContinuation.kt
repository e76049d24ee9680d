/*
 * Holds an int, the last result and a label for resuming Reports.loadMultiReport. invokeSuspend
 * stores the result, sets the sign bit of label, and calls loadMultiReport again with this
 * continuation. That call may throw ApiException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.relationship

import app.report.Reports
import com.galtator.www.account.ApiException
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class PagedLoadContinuation(continuation: Continuation<Any?>?) : ContinuationImpl(continuation) {

    @JvmField
    var savedInt: Int = 0

    var result: Result<Any?> = Result.success(null)

    @JvmField
    var label: Int = 0

    @Throws(ApiException::class)
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return Reports.loadMultiReport(null, null, false, 0, this)
    }
}
