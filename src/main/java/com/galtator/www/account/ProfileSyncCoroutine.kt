/*
 * Starts analytics when allowed and drops the saved page state of a user id that is no longer
 * signed in (the saveable state holder the account host keys its pages by).
 */
package com.galtator.www.account

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.SaveableStateHolder
import app.analytics.AnalyticsManager
import app.ui.AppLanguage
import java.util.Locale

suspend fun profileSyncCoroutine(
    context: Context,
    userId: String?,
    activity: Activity?,
    dispatcher: SaveableStateHolder,
    profile: PendingProfile?,
    consentState: MutableState<Boolean>,
    nameState: MutableState<String?>,
) {
    // Nothing in this function sets consentState, so each call repeats these steps while it stays
    // false.
    if (!consentState.value) {
        val hasUser = userId != null
        val intent = activity?.intent
        if (!AnalyticsManager.isDisabled()) {
            // Without a signed-in user, Simplified Chinese locales need the stored privacy consent first.
            var allowed = true
            if (!hasUser) {
                // This falls back to the default locale when the configuration has no first
                // locale.
                val locale = context.resources.configuration.locales.get(0) ?: Locale.getDefault()
                if (AppLanguage.fromLocale(locale) == AppLanguage.SimplifiedChinese) {
                    allowed = context
                        .getSharedPreferences("onboarding", Context.MODE_PRIVATE)
                        .getBoolean("privacy_consent", false)
                }
            }
            if (allowed) {
                AnalyticsManager.startAnalytics(context, intent)
            }
        }

        val previous = nameState.value
        if (previous != null) {
            // A previous id that differs from userId, including when userId is null, is sent as
            // stale. For example, "a" then "b" sends "a".
            val stale = if (previous != userId) previous else null
            if (stale != null) {
                dispatcher.removeState(stale)
            }
        }
        if (userId != null) {
            // The new id is sent only when there is a pending profile whose keepFocus is false.
            if (profile != null && !profile.keepFocus) {
                dispatcher.removeState(userId)
            }
        }
        // The stored id becomes the baseline for the next call's comparison.
        nameState.value = userId
    }
}
