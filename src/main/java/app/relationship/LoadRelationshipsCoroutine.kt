/*
 * Loads a page of relationship matches, either fresh from offset zero or appended after the page
 * already shown. When no offset or refresh is pending, it serves from RelationshipPageCache.
 * Results are merged, cached and published only while listGen still matches the client's
 * generation. The refreshing and loading flags are reset afterwards on every path.
 */
package app.relationship

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.galtator.www.account.ApiClient
import com.galtator.www.account.ApiException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import remote.searchRelationMatches

suspend fun loadRelationships(
    ioScope: CoroutineScope,
    listGen: Long,
    query: RelationshipQuery,
    appended: RelationshipPage?,
    client: ApiClient,
    pendingOffset: MutableIntState,
    pendingRefresh: MutableIntState,
    refreshing: MutableState<Boolean>,
    loading: MutableState<Boolean>,
    loaded: MutableState<LoadedRelationships?>,
    loadError: MutableState<Boolean>,
) {
    try {
        val fromIdx = pendingOffset.intValue
        // Only a plain first load may be served from cache; on a cache hit the function returns
        // early and loaded is left unchanged.
        if (fromIdx <= 0 && pendingRefresh.intValue <= 0) {
            val cached = RelationshipPageCache.getPage(listGen, query)
            if (cached != null) return
        }
        val nextOff = if (fromIdx == 0) 0 else {
            // Paging past zero needs an appended page with a nextOffset; without one the load
            // stops quietly.
            appended?.nextOffset ?: return
        }
        val page = client.searchRelationMatches(
            filter = query.filter,
            ascending = query.ascending,
            offset = nextOff,
        )
        ioScope.ensureActive()
        if (listGen == client.indexAuthRetryGeneration.get()) {
            // Appended rows come first; distinctBy keeps the first row for each id, so duplicates
            // returned by the server are dropped.
            val merged = if (nextOff == 0) page.rows else {
                (appended?.rows.orEmpty() + page.rows).distinctBy { it.id }
            }
            val result = page.copy(rows = merged)
            RelationshipPageCache.putPage(listGen, query, result)
            loaded.value = LoadedRelationships(query, result)
        }
    } catch (e: ApiException) {
        loadError.value = true
    } finally {
        refreshing.writeFlag(false)
        loading.writeFlag(false)
    }
}
