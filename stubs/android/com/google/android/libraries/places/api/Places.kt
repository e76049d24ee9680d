/* Stand-in for the Google Places SDK (com.google.android.libraries.places, served by Google's Maven, not
 * Maven Central): Places keeps the API key it is given and makes clients; see net/PlacesClient.kt. */
package com.google.android.libraries.places.api

import android.content.Context
import com.google.android.libraries.places.api.net.PlacesClient

object Places {
    var apiKey: String? = null
        private set

    var locale: java.util.Locale? = null
        private set

    @JvmStatic fun initialize(context: Context, key: String) { apiKey = key }
    @JvmStatic fun initialize(context: Context, key: String, locale: java.util.Locale?) { apiKey = key; this.locale = locale }
    @JvmStatic fun isInitialized(): Boolean = apiKey != null
    @JvmStatic fun createClient(context: Context): PlacesClient = PlacesClient()
}
