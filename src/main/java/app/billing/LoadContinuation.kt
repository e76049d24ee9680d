/*
 * Resumes PaymentController.processPurchase with the outcome stored in result and this object as
 * the continuation.
 */
package app.billing

import kotlin.coroutines.jvm.internal.ContinuationImpl

class LoadContinuation(
    val owner: PaymentController,
    impl: ContinuationImpl,
) : ContinuationImpl(impl) {
    var flag = false
    var index: Int = 0
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the sign bit of label before calling processPurchase again with false, 0 and null.
        label = label or Int.MIN_VALUE
        return owner.processPurchase(false, 0, null, this)
    }
}
