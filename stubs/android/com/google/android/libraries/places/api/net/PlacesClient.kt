/* Stand-in for the Google Places SDK's autocomplete (Google's service is outside): the request with its
 * builder, and a client that answers from its own small set of cities, matching the query against the
 * start of each word of a city's name and country, the region code's cities first. A request
 * whose cancellation token is already cancelled fails. */
package com.google.android.libraries.places.api.net

import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.Task
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken

class FindAutocompletePredictionsRequest private constructor(
    val query: String,
    val typesFilter: List<String>,
    val regionCode: String?,
    val sessionToken: AutocompleteSessionToken?,
    val cancellationToken: CancellationToken?,
) {
    class Builder internal constructor() {
        private var query = ""
        private var types = emptyList<String>()
        private var region: String? = null
        private var session: AutocompleteSessionToken? = null
        private var cancellation: CancellationToken? = null
        fun setQuery(query: String?) = apply { this.query = query.orEmpty() }
        fun setTypesFilter(types: List<String>) = apply { this.types = types }
        fun setRegionCode(code: String?) = apply { region = code }
        fun setSessionToken(token: AutocompleteSessionToken?) = apply { session = token }
        fun setCancellationToken(token: CancellationToken?) = apply { cancellation = token }
        fun build() = FindAutocompletePredictionsRequest(query, types, region, session, cancellation)
    }

    companion object {
        @JvmStatic fun builder() = Builder()
    }
}

class FindAutocompletePredictionsResponse(val autocompletePredictions: List<AutocompletePrediction>)

class PlacesClient internal constructor() {
    /** The requests this client was sent, in order. */
    val requests = mutableListOf<FindAutocompletePredictionsRequest>()

    fun findAutocompletePredictions(request: FindAutocompletePredictionsRequest): Task<FindAutocompletePredictionsResponse> {
        requests += request
        if (request.cancellationToken?.isCancellationRequested == true) return Task.forException(RuntimeException("cancelled"))
        val query = request.query.trim().lowercase()
        // The request's types filter and session token are never read here, so every matching city
        // comes back whatever types were asked for, while Google's service returns only
        // predictions of the filtered types.
        val found = cities.filter { city ->
            query.isNotEmpty() && (city.name.lowercase().startsWith(query) ||
                "${city.name} ${city.country}".lowercase().split(' ', ',').any { it.startsWith(query) })
        }.sortedBy { if (it.region == request.regionCode) 0 else 1 }
        return Task.forResult(FindAutocompletePredictionsResponse(found.map { AutocompletePrediction(it.id, it.name, it.country) }))
    }

    private data class City(val id: String, val name: String, val country: String, val region: String)

    private val cities = listOf(
        City("place-beijing", "Beijing", "China", "CN"),
        City("place-shanghai", "Shanghai", "China", "CN"),
        City("place-guangzhou", "Guangzhou", "Guangdong, China", "CN"),
        City("place-hong-kong", "Hong Kong", "Hong Kong", "HK"),
        City("place-taipei", "Taipei", "Taiwan", "TW"),
        City("place-singapore", "Singapore", "Singapore", "SG"),
        City("place-tokyo", "Tokyo", "Japan", "JP"),
        City("place-seoul", "Seoul", "South Korea", "KR"),
        City("place-hanoi", "Hanoi", "Vietnam", "VN"),
        City("place-london", "London", "United Kingdom", "GB"),
        City("place-new-york", "New York", "NY, USA", "US"),
        City("place-san-francisco", "San Francisco", "CA, USA", "US"),
        City("place-sydney", "Sydney", "NSW, Australia", "AU"),
    )
}
