/*
 * Supplies the OnboardingPage serializer by unwrapping the lazily cached serializer held on
 * AccountScreen and casting it unchecked.
 */
package com.galtator.www.onboarding

import kotlinx.serialization.KSerializer
import app.onboarding.AccountScreen

class OnboardingPage {
    companion object {
        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<OnboardingPage> =
            (AccountScreen.cachedSerializer as Lazy<*>).value as KSerializer<OnboardingPage>
    }
}
