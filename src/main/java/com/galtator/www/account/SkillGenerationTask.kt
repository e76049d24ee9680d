/*
 * Two coroutine helpers for skill assets that share Compose state holders with their caller.
 * generate runs an instruction task and reports failure as a localized message through the
 * callback. syncSkillAssets loads cached skills once, then fetches server assets. It merges them
 * with the local list and saves the result. It repeats every five seconds while processing is
 * flagged and some asset is still PROCESSING.
 */
package com.galtator.www.account

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.galtator.www.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.generate(
    task: InstructionTask,
    queueState: MutableState<Any>,
    filterState: MutableState<Any>,
    selectedState: MutableState<Any>,
    processingState: MutableState<Any>,
    completedState: MutableState<Any>,
    busyState: MutableState<Any>,
    counter: MutableIntState,
    session: wc.a_2,
    storage: ChatInstructionStorage,
    dispatcher: m1.b_2,
    callback: (Long) -> Unit,
    context: Context
) {
    try {
        // A false return means the task was not accepted and is reported as a full queue. An
        // ApiException is reported as a generate error instead.
        if (!executeInstructionTask(
                queueState = queueState,
                filterState = filterState,
                session = session,
                storage = storage,
                selectedState = selectedState,
                originalState = processingState,
                loadingState = completedState,
                dispatcher = dispatcher,
                counter = counter,
                generating = busyState,
                task = task,
                ignoreTimeout = true
            )
        ) {
            emitResourceString(callback, context, R.string.chat_skill_queue_full)
        }
    } catch (e: ApiException) {
        emitResourceString(callback, context, R.string.chat_skill_generate_error)
    }
}

suspend fun CoroutineScope.syncSkillAssets(
    request: SessionStore,
    client: ApiClient,
    skillRepository: SkillRepository,
    killer: AccountSource,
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
            val serverAssets = h6.b1_2.f(client)
            // The same filtered list feeds both prefetch and the merge, so filtered ids never
            // reach storage or selectedState.
            skillRepository.prefetch(serverAssets.filterNot { it.id in filterState.value })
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
