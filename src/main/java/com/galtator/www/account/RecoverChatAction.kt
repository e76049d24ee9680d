/*
 * Packs everything a chat send needs into one no-argument callback that starts a SendChatJob in
 * the captured scope. Each call checks four busy flags first and does nothing if any of them is
 * set. Otherwise every captured value is forwarded unchanged, so the job shares the same state
 * objects, mutex and stores as the code that built this action.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

/**
 * Most fields are stored only to be forwarded. The class itself reads only the scope and the four
 * busy flags.
 */
class RecoverChatAction(
    val scope: CoroutineScope,
    val sendingFlag: MutableState<Boolean>,
    val uploadingFlag: MutableState<Boolean>,
    val retryingFlag: MutableState<Boolean>,
    val loadingFlag: MutableState<Boolean>,
    val onResult: Function1<*, *>,
    val draftText: MutableState<*>,
    val errorMessage: MutableState<*>,
    val session: AccountSession,
    val accountId: String,
    val pendingId: MutableState<*>,
    val replacementStore: ChatReplacementStore,
    val reportAttachment: ChatReportAttachment?,
    val editingFlag: MutableState<*>,
    val draftAttachments: MutableState<*>,
    val messages: MutableState<*>,
    val selectedMessage: MutableState<*>,
    val streamingText: MutableState<*>,
    val scrollRequest: MutableState<*>,
    val archiveMap: SnapshotStateMap<*, *>,
    val assetMap: SnapshotStateMap<*, *>,
    val conversationKey: String,
    val messageCache: ChatMessageCache,
    val cacheKey: String,
    val timestampMillis: Long,
    val busyFlag: MutableState<*>,
    val retryCount: MutableState<*>,
    val sendMutex: Mutex,
    val instructionWorkStore: ChatInstructionWorkStore,
    val chipSelection: MutableState<*>,
    val lastError: MutableState<*>,
    val offlineFlag: MutableState<*>,
    val retryCounter: MutableLongState,
    val pendingRecommend: MutableState<*>,
    val recommendedChip: RecommendedChip,
    val responseState: MutableState<*>,
    val reachabilityFlag: MutableState<*>,
    val onRetry: () -> Unit,
    val loadedFlag: MutableState<*>,
    val readyFlag: MutableState<*>,
    val doneFlag: MutableState<*>,
    val cancelledFlag: MutableState<*>,
    val failedFlag: MutableState<*>,
    val successFlag: MutableState<*>,
    val counter: MutableIntState,
    val lastRequest: MutableState<*>,
) : () -> Unit {
    // Starts a recovery only while no send, upload, retry or load is running.
    override fun invoke() {
        // The flags are read at call time in the order sending, uploading, retrying, loading. If,
        // say, uploading is true, the call returns without launching anything and without changing
        // any state.
        if (!sendingFlag.value) {
            if (!uploadingFlag.value) {
                if (!retryingFlag.value) {
                    if (!loadingFlag.value) {
                        // SendChatJob takes the values in its own order: onResult comes first,
                        // then the four flags, scope is left out, and a trailing null is added. A
                        // new field must therefore be placed by hand in both the constructor and
                        // this argument list.
                        scope.launch(block = SendChatJob(
                            onResult, sendingFlag, uploadingFlag, retryingFlag, loadingFlag, draftText,
                            errorMessage, session, accountId, pendingId, replacementStore, reportAttachment,
                            editingFlag, draftAttachments, messages, selectedMessage, streamingText, scrollRequest,
                            archiveMap, assetMap, conversationKey, messageCache, cacheKey, timestampMillis,
                            busyFlag, retryCount, sendMutex, instructionWorkStore, chipSelection, lastError,
                            offlineFlag, retryCounter, pendingRecommend, recommendedChip, responseState, reachabilityFlag,
                            onRetry, loadedFlag, readyFlag, doneFlag, cancelledFlag, failedFlag,
                            successFlag, counter, lastRequest, null
                        ))
                    }
                }
            }
        }
    }
}
