/*
 * Searches for query and stores the outcome, success or failure, in outputState. The injected
 * search is preferred; PlaceSearchService is used when search is null or returns null.
 */
package app.onboarding

import androidx.compose.runtime.MutableState
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.Result

internal class SearchWithFallbackLambda(
    private val enabled: Boolean,
    private val query: String,
    private val search: (suspend (String) -> BirthPlaceResults?)?,
    private val fallbackSearch: PlaceSearchService,
    private val queryState: MutableState<Boolean>,
    private val lastQuery: MutableState<String>,
    private val outputState: MutableState<Result<BirthPlaceResults?>>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!enabled) return
        // Skips when queryState is false, the query is shorter than two characters (e.g. "a"), or
        // it equals lastQuery.value.
        if (!queryState.value || query.length < 2 || query == lastQuery.value) return
        // Debounce before querying.
        delay(250L)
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
