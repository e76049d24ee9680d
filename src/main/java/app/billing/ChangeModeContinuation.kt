/*
 * Carries the resume state of PaymentAuthHandler.handleReturnUri between suspensions; each resume
 * records the result and calls that method again with this object as its continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.billing

import app.billing.PaymentAuthHandler
import app.billing.SubscriptionRepository
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ChangeModeContinuation(
    val outer: PaymentAuthHandler,
    impl: ContinuationImpl?
) : ContinuationImpl(impl) {
    var state: Any? = null

    var owner: SubscriptionRepository? = null

    var scope: wc.c_2? = null

    var result: Any? = null

    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Keep the raw resume value, as the suspending function reads it unboxed
        this.result = result.value
        // The sign bit is set while the lower bits keep their value, so label 1 becomes
        // Int.MIN_VALUE + 1.
        this.label = this.label or Int.MIN_VALUE
        return this.outer.handleReturnUri(null, null, this)
    }
}
