/*
 * Serializable user id and token pair; both sign-in flags default to false.
 */
package com.galtator.www.account

import kotlinx.serialization.Serializable

@Serializable
data class AccountTokens(
    val userId: String,
    val access: String,
    val refresh: String,
    val needsPassword: Boolean = false,
    val isNewUser: Boolean = false,
)
