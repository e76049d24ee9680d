/*
 * Resumes Reports.fetchReport. Besides the result and label, it carries savedText, a nullable
 * string field. invokeSuspend saves the result, sets the sign bit of label, and calls fetchReport
 * again with itself. That call may throw ApiException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.relationship

import app.report.Reports
import com.galtator.www.account.ApiException
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class FileLoadContinuation(continuation: Continuation<Any?>?) : ContinuationImpl(continuation) {

    @JvmField
    var savedText: String? = null

    var result: Result<Any?> = Result.success(null)

    @JvmField
    var label: Int = 0

    @Throws(ApiException::class)
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return Reports.fetchReport(null, null, 0L, this)
    }
}
