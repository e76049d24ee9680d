/*
 * Turns openStore into a per-channel callback that captures the handler and the shared states, so
 * callers only supply the SubscriptionChannel once a store is chosen.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.UriHandler
import com.galtator.www.payment.PaymentState

internal fun SubscriptionStoreOpener(
    uriHandler: UriHandler,
    errorText: MutableState<String?>,
    paymentState: PaymentState,
    isOpening: MutableState<Boolean>,
): (SubscriptionChannel) -> Unit = { channel ->
    openStore(uriHandler, errorText, paymentState, isOpening, channel)
}
