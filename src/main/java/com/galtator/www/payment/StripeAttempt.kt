/*
 * Serializable record of one Stripe checkout attempt, where every field except the nullable
 * orderId must be present.
 */
package com.galtator.www.payment

import kotlinx.serialization.Serializable

@Serializable
data class StripeAttempt(
    val productId: String,
    val nonce: String,
    val checkoutId: String,
    val orderId: String?,
    val url: String,
    val createdAt: Long
)
