/*
 * The discover page's state and store are the repository's: DiscoverUiState is its snapshot and
 * DiscoverStore the repository, whose retries reload with busy set while they run.
 */
package app.discover.ui

import androidx.compose.runtime.MutableState

typealias DiscoverUiState = DiscoverState

typealias DiscoverStore = DiscoverRepository

/** Reloads the catalog (and with it the agents). */
suspend fun DiscoverStore.loadCatalog(busy: MutableState<Any?>) = reload(busy)

/** Reloads the agents (and with them the catalog). */
suspend fun DiscoverStore.loadAgents(busy: MutableState<Any?>) = reload(busy)

private suspend fun DiscoverStore.reload(busy: MutableState<Any?>) {
    busy.value = true
    try {
        refresh(force = true)
    } finally {
        busy.value = false
    }
}
