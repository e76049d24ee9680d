/*
 * syncSkillAssets (moved here from SkillGenerationTask.kt, whose generate waits for the chat part)
 * loads cached skills once, then fetches server assets. It merges them with the local list and
 * saves the result. It repeats every five seconds while processing is flagged and some asset is
 * still PROCESSING. prefetchIfPending holds the fetch while the sidebar is still sliding open.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import app.discover.ui.AssetRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.syncSkillAssets(
    request: SkillAssetStore,
    client: ApiClient,
    skillRepository: SkillRepository,
    killer: SidebarState,
    queueState: MutableState<Boolean>,
    filterState: MutableState<Set<String>>,
    selectedState: MutableState<List<ChatSkillAsset>?>,
    processingState: MutableState<Boolean>,
    completedState: MutableState<Boolean>,
    busyState: MutableState<Boolean>,
    counter: MutableIntState
) {
    // queueState records that the local load has already run, so later calls skip it. Ids in
    // filterState are dropped from what it returns.
    if (!queueState.value) {
        selectedState.value = withContext(Dispatchers.IO) { request.loadSkills() }
            ?.filterNot { it.id in filterState.value }
        queueState.value = true
    }
    // Returns without fetching when processing is off and a sync has already completed.
    if (!processingState.value && completedState.value) return
    prefetchIfPending(processingState, killer)
    busyState.value = false
    while (true) {
        try {
            val serverAssets = AssetRepository.fetchRecentAssets(client)
            // The same filtered list feeds both prefetch and the merge, so filtered ids never
            // reach storage or selectedState.
            skillRepository.prefetch(serverAssets.filterNot { it.id in filterState.value }.map { it.id })
            // Stops here if the scope was cancelled during the fetch or prefetch, before anything
            // is saved.
            ensureActive()
            val merged = ChatSkillAssets.mergeSkillAssets(
                serverAssets.filterNot { it.id in filterState.value },
                selectedState.value ?: emptyList()
            )
            request.saveAssets(merged)
            selectedState.value = merged
            completedState.value = true
            // Incremented on every successful merge so observers can tell that a new result
            // arrived.
            counter.intValue++
            busyState.value = false
        } catch (e: ApiException) {
            // A cancelled scope exits here instead of marking failure. busyState ends true only
            // when the most recent fetch threw.
            ensureActive()
            busyState.value = true
        }
        // Keep polling while assets are still being generated.
        if (processingState.value &&
            (selectedState.value ?: emptyList()).any { it.status == "PROCESSING" }
        ) {
            // Without processingState set, a single pass runs even if PROCESSING assets remain.
            delay(5000)
            continue
        }
        break
    }
}

/** While the sidebar is open, waits until its slide has settled, so the list does not change mid-slide. */
suspend fun prefetchIfPending(sidebarOpen: MutableState<Boolean>, sidebar: SidebarState) {
    if (sidebarOpen.value) snapshotFlow { sidebar.isSettled() }.first { it }
}
