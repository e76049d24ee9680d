/*
 * Delivers a purchase update to a suspended caller. It passes itself to the registrar, then
 * resumes the continuation with the PurchaseRecord only while the continuation is still active.
 */
package app.billing

import coroutines.CancellableContinuation
import dev.hyo.openiap.listener.OpenIapPurchaseUpdateListener
import kotlin.coroutines.resume
import runtime.Registrar
import screens.util.PurchaseRecord

class PurchaseUpdateListener(
    private val registrar: Registrar,
    private val continuation: CancellableContinuation<Any?>,
) : OpenIapPurchaseUpdateListener {

    override fun onPurchaseUpdated(purchase: PurchaseRecord) {
        registrar.invoke(this)
        if (continuation.isActive) {
            continuation.resume(purchase)
        }
    }
}
