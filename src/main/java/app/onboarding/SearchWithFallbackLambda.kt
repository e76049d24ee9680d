/*
 * Searches for query and stores the outcome, success or failure, in outputState. The injected
 * search is preferred; PlaceSearchService is used when search is null or returns null.
 */
package app.onboarding

import java.util.concurrent.CancellationException
import kotlin.Result

class SearchWithFallbackLambda(
    private val enabled: Boolean,
    private val query: String,
    private val search: (suspend (String) -> BirthPlaceResults?)?,
    private val fallbackSearch: PlaceSearchService,
    private val queryState: d1.f1_2<Boolean>,
    private val lastQuery: d1.f1_2<String>,
    private val outputState: d1.f1_2<Result<BirthPlaceResults?>>
) : suspend (oc.y_2) -> Unit {
    override suspend fun invoke(scope: oc.y_2) {
        if (!enabled) return
        // Skips when queryState is false, the query is shorter than two characters (e.g. "a"), or
        // it equals lastQuery.value.
        if (!queryState.value || query.length < 2 || query == lastQuery.value) return
        // Debounce before querying.
        oc.j0_2.b(250L)
        val result = try {
            Result.success(search?.invoke(query) ?: fallbackSearch.searchPlaces(query))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
        outputState.value = result
    }
}
