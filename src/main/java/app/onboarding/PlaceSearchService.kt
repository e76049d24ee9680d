/*
 * Runs a city-only Places autocomplete search and suspends until the result arrives. Each call
 * builds a request with a shared session token and a fresh cancellation token, and biases it to
 * the system locale's country when there is one. The pending continuation is then handed to a
 * PlacePredictionListener, which resumes it with suggestions or a failure.
 */
package app.onboarding

import android.content.Context
import androidx.core.app.LocaleManagerCompat
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

internal class PlaceSearchService(context: Context, private val locale: Locale) {
    private val context = context.applicationContext

    /**
     * The client is created on first use, from the application context.
     */
    private val placesClient = lazy { createPlacesClient(this.context) }
    private var sessionToken: AutocompleteSessionToken? = null
    suspend fun searchPlaces(query: String): BirthPlaceResults {
        val apiKeyMissing = "YOUR_PLACES_API_KEY".isBlank()
        if (apiKeyMissing) {
            // Without a Places API key the search runs off the main thread instead
            return withContext(Dispatchers.IO) {
                BirthPlaceResults(ArrayList<BirthPlaceSuggestion>(), false)
            }
        }
        return suspendCancellableCoroutine { continuation ->
            var token = sessionToken
            // A session token is created on the first search and reused for every later search
            // from this instance.
            if (token == null) {
                token = AutocompleteSessionToken.newInstance()
                sessionToken = token
            }
            val cts = CancellationTokenSource()
            val builder = FindAutocompletePredictionsRequest.builder().setQuery(query).setTypesFilter(listOf("(cities)")).setSessionToken(token).setCancellationToken(cts.token)
            val systemLocale = LocaleManagerCompat.getSystemLocales(context).get(0)
            // If there is no system locale, or its country is blank, the request is sent without a
            // region code.
            if (systemLocale != null) {
                val country = systemLocale.country
                if (country != null) {
                    var regionCode: String? = null
                    if (!country.isBlank()) {
                        regionCode = country
                    }
                    if (regionCode != null) {
                        builder.setRegionCode(regionCode)
                    }
                }
            }
            // Cancelling the coroutine also cancels the Places task, and the listener then ignores
            // the inactive continuation.
            continuation.invokeOnCancellation { cts.cancel() }
            placesClient.value.findAutocompletePredictions(builder.build()).addOnCompleteListener(PlacePredictionListener(continuation))
        }
    }
}
