/*
 * Serializable signed-in state holding tokens, optional pending or cloud profile, Stripe attempt
 * and password-setup channel; firstChat defaults true.
 */
package com.galtator.www.account

import com.galtator.www.payment.StripeAttempt
import kotlinx.serialization.Serializable

@Serializable
data class SignedInAccount(
    val tokens: AccountTokens,
    val pending: PendingProfile? = null,
    val focus: CloudProfile? = null,
    val firstChat: Boolean = true,
    val stripeAttempt: StripeAttempt? = null,
    val passwordSetupChannel: AuthChannel? = null,
    val oauth: OAuthInfo? = null,
)
