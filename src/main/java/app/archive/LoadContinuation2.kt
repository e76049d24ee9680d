/*
 * Resumes d9.t1_2.n by recording the result, setting label's sign bit and passing itself back with
 * two null arguments.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.archive

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class LoadContinuation2(completion: Continuation<Any?>?) :
    ContinuationImpl(completion) {
    var label = 0
    var result: Result<Any?> = Result.success(null)

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return d9.t1_2.n(null, null, this)
    }
}
