/* Stand-in for Firebase Analytics (Google Maven, not Maven Central): keeps the consent, collection
 * flag, user id and logged events in memory, so a run can show them. */
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle

class FirebaseAnalytics private constructor() {
    enum class ConsentType { AD_STORAGE, ANALYTICS_STORAGE, AD_USER_DATA, AD_PERSONALIZATION }
    enum class ConsentStatus { GRANTED, DENIED }

    val consent = LinkedHashMap<ConsentType, ConsentStatus>()
    var collectionEnabled = true
    var currentUserId: String? = null
    val events = mutableListOf<Pair<String, Bundle>>()

    fun setConsent(consentSettings: Map<ConsentType, ConsentStatus>) { consent.putAll(consentSettings) }
    fun setAnalyticsCollectionEnabled(enabled: Boolean) { collectionEnabled = enabled }
    fun setUserId(id: String?) { currentUserId = id }
    fun logEvent(name: String, params: Bundle?) { events.add(name to Bundle(params ?: Bundle())) }

    companion object {
        private var instance: FirebaseAnalytics? = null
        @JvmStatic @Synchronized fun getInstance(context: Context): FirebaseAnalytics =
            instance ?: FirebaseAnalytics().also { instance = it }
    }
}
