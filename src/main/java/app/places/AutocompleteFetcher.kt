/*
 * Runs one city-autocomplete lookup. It reads the query, limit and optional region from args and
 * checks that configure has set both the key and the client. It then sends a cities-only
 * predictions request with the shared session token, and PredictionsMapper resolves the promise on
 * success.
 */
package app.places

import callbacks.ConfigStore
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import expo.modules.kotlin.Promise
import java.util.Locale

internal class AutocompleteFetcher : Function2<Array<Any?>, Promise, Unit> {
    override fun invoke(args: Array<Any?>, promise: Promise) {
        val input = args[0] as String
        val maxResults = (args[1] as Number).toInt()
        val region = args[2] as String?
        val placesClient = GooglePlacesModule.placesClient

        if (GooglePlacesModule.apiKey == null || placesClient == null) {
            promise.reject("ERR_GOOGLE_PLACES_NOT_CONFIGURED", "Google Places has not been configured", null)
            return
        }

        val query = input.trim()
        // The trimmed length decides this: " a " becomes "a" and resolves an empty list without
        // any network call.
        if (query.length < 2) {
            promise.resolve(emptyList<Map<String, Any?>>())
            return
        }

        val request = FindAutocompletePredictionsRequest.builder()
            .setQuery(query)
            .setTypesFilter(listOf("(cities)"))
            .setSessionToken(GooglePlacesModule.sessionToken)

        // A region of " de " is sent as "DE"; a null or blank region sets no region code.
        region?.trim()?.takeIf(String::isNotEmpty)?.let { request.setRegionCode(it.uppercase(Locale.US)) }

        placesClient.findAutocompletePredictions(request.build())
            .addOnSuccessListener(PredictionsMapper(maxResults, promise))
            .addOnFailureListener(ConfigStore(promise, 17))
    }
}
