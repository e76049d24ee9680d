/*
 * Each factory captures a PaymentController and returns a suspend block that refreshes its
 * repository, connects its provider, or restores purchases.
 */
package app.billing

import kotlinx.coroutines.CoroutineScope

// Coroutine bodies run against a PaymentController from a caller's scope.

internal fun refreshServiceTask(owner: PaymentController): suspend CoroutineScope.() -> Unit = {
    owner.service.fetchSubscription()
}

internal fun connectProviderTask(owner: PaymentController): suspend CoroutineScope.() -> Unit = {
    owner.provider.connect()
}

internal fun restoreTask(owner: PaymentController): suspend CoroutineScope.() -> Unit = {
    owner.processPurchase(updateCache = owner.service.currentAttempt() != null) {
        owner.provider.restore(owner.activity)
    }
}
