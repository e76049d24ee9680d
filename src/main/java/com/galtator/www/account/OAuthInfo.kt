/*
 * The OAuth sign-in an account came from, kept with the account while it still needs a password.
 */
package com.galtator.www.account

import kotlinx.serialization.Serializable

@Serializable
data class OAuthInfo(val provider: String)
