/*
 * Runs one of two suspend jobs on a DiscoverRepository, chosen by mode: a non-forced refresh
 * followed by image prefetch, or an agent search. The search parses the response before saving it.
 * A parse failure therefore leaves both the saved cache and the cache flow unchanged.
 */
package com.galtator.www.account

import app.discover.ui.DiscoverRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

internal class AgentSearchContinuation(
    private val mode: Int,
    private val repository: DiscoverRepository,
) : suspend (CoroutineScope) -> Any {

    override suspend fun invoke(scope: CoroutineScope): Any {
        // Mode 0 yields Unit from the refresh path. Any other value, such as 1 or -1, runs the
        // search and yields its Boolean.
        return when (mode) {
            0 -> refreshAndPrefetch()
            else -> searchAgents()
        }
    }

    private suspend fun refreshAndPrefetch() {
        repository.refresh(force = false)
        repository.prefetchImages()
    }

    private suspend fun searchAgents(): Boolean {
        val cacheFlow = repository.cacheFlow
        return try {
            val response = repository.session.client.requestDefault("/rest/agents/search")
            // A response with no data object counts as an API failure, so the search returns
            // false.
            val data = jsonObjectField("data", response) ?: throw ApiException()
            val agents = repository.parseAgents(data)
            repository.saveCache("agents", data)
            cacheFlow.update { state ->
                state.copy(agents2 = agents, agentsUpdatedAt = System.currentTimeMillis())
            }
            true
        } catch (e: ApiException) {
            false
        } finally {
            // The loading flag is cleared on success, on API failure and on any other error.
            cacheFlow.update { it.copy(loadingAgents = false) }
        }
    }
}
