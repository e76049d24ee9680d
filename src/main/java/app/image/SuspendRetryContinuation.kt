/*
 * Continuation frame for ImageFetchHost.updateValue. On resume it stores the result, sets the sign
 * bit of suspendFlags, and re-enters updateValue with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.image

import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendRetryContinuation(val owner: ImageFetchHost, impl: ContinuationImpl?) : ContinuationImpl(impl) {

    var result: Result<Any?> = Result.success(null)

    var suspendFlags: Int = 0

    override fun invokeSuspend(p1: Result<Any?>): Any? {
        this.result = p1
        this.suspendFlags = suspendFlags or Int.MIN_VALUE
        return owner.updateValue(null, null, null, this)
    }
}
