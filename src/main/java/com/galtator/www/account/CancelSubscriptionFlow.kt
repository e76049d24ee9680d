/*
 * Cancels one Stripe subscription through the host's service, then reloads the subscription list
 * with refreshSubscriptions and posts a feedback string with setPendingMessage. The message
 * depends on whether the reloaded list confirms the cancellation. An ApiException still leads to a
 * reload, followed by a failure message.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableState
import app.billing.PaymentController
import com.galtator.www.R

class CancelSubscriptionFlow(val host: PaymentController, val subscription: ManagedSubscription, val params: d1.n1, val cancelState: MutableState<SubscriptionAsyncState>, val retryState: MutableState<SubscriptionAsyncState>, val refreshState: MutableState<SubscriptionAsyncState>, val resultState: MutableState<SubscriptionPage?>, val feedbackState: MutableState<UiText?>) {
    suspend fun run() {
        val reference = subscription.reference
        try {
            host.service.cancelStripeSubscription(reference)
            val subscriptions = refreshSubscriptions(host, params, cancelState, retryState, refreshState, resultState, null)
            // The stopped message needs an entry with the Stripe channel, the same reference and
            // Stopped status; a null result or no such entry gives the unknown message.
            setPendingMessage(host, feedbackState, if (subscriptions != null && subscriptions.any { item -> item.channel == Provider.Stripe && item.reference == reference && item.status == SubscriptionStatus2.Stopped }) {
                R.string.subscription_stopped
            } else {
                R.string.subscription_unknown
            })
        } catch (_: ApiException) {
            // Reached on an ApiException from either the cancel call or the first refresh inside
            // the try.
            refreshSubscriptions(host, params, cancelState, retryState, refreshState, resultState, null)
            setPendingMessage(host, feedbackState, R.string.subscription_cancel_failed)
        }
    }
}
