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

// syncSkillAssets now stands in SkillAssetSync.kt (in the build); generate waits for the chat part's
// executeInstructionTask.
