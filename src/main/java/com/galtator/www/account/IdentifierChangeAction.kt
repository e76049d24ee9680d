/*
 * Adapts changeIdentifier to a (String, String) callback. The account states and the verified flag
 * are captured once, and each call forwards them with the identifier and password it receives.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState

class IdentifierChangeAction(
    val currentIdentifier: MutableState<*>,
    val accountInputType: MutableState<*>,
    val isTyping: MutableState<*>,
    val verificationCooldownSeconds: MutableLongState,
    val currentAccountVerified: Boolean,
    val isAccountLoading: MutableState<*>,
) : (String, String) -> Unit {
    /**
     * Adds no logic of its own; everything happens in changeIdentifier.
     */
    override fun invoke(
        identifier: String,
        password: String,
    ) {
        changeIdentifier(
            currentIdentifier,
            accountInputType,
            isTyping,
            verificationCooldownSeconds,
            currentAccountVerified,
            isAccountLoading,
            identifier,
            password,
        )
    }
}
