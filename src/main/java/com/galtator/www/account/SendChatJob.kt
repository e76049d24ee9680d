/*
 * Packages everything one chat send needs and hands it to sendChat when invoked. States and maps
 * are passed by reference, so sendChat reads and writes the screen's live values. ConversationId,
 * modelId, skillId, requestTime and sendOptions are fixed when the job is built. The job adds
 * nothing beyond always passing bypassConfirm = false.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap

/**
 * The plain values are captured once here. To send with a different requestTime or modelId, build
 * a new instance.
 */
@Suppress("FunctionName")
class SendChatJob(
    private val onMessage: (String?) -> Unit,
    private val inputText: MutableState<String>,
    private val sending: MutableState<Boolean>,
    private val authInvalid: MutableState<Boolean>,
    private val loggedOut: MutableState<Boolean>,
    private val logoutToken: MutableState<String?>,
    private val logoutMessage: MutableState<String?>,
    private val session: AccountSession,
    private val conversationId: String,
    private val attachments: MutableState<List<ChatAttachmentAsset>>,
    private val replacementStore: ChatReplacementStore,
    private val attachment: ChatReportAttachment,
    private val warning: MutableState<String?>,
    private val error: MutableState<String?>,
    private val pickedFile: MutableState<String?>,
    private val navigationTarget: MutableState<String?>,
    private val paymentResult: MutableState<String?>,
    private val submitWarning: MutableState<Boolean>,
    private val refundedAssets: SnapshotStateMap<String, ChatSkillAsset>,
    private val pendingRefunds: SnapshotStateMap<String, Boolean>,
    private val modelId: String,
    private val sendOptions: ChatSendOptions,
    private val skillId: String,
    private val requestTime: Long,
    private val selectedAssets: MutableState<List<ChatAttachmentAsset>>,
    private val localFiles: MutableState<List<LocalStore>>,
    private val sendMutex: wc.a_2,
    private val messageStore: ChatMessageStore,
    private val anchorTop: MutableState<Boolean>,
    private val audioVisible: MutableState<Boolean>,
    private val lastError: MutableState<String?>,
    private val progress: d1.n1,
    private val enabled: MutableState<Boolean>,
    private val scrollController: ChatScrollController,
    private val persistHint: MutableState<String?>,
    private val replyTarget: MutableState<String?>,
    private val refreshDetail: () -> Unit,
    private val draftCache: MutableState<String?>,
    private val pendingSend: MutableState<Boolean>,
    private val groupedResults: MutableState<List<ChatAttachmentAsset>>,
    private val filteredAssets: MutableState<List<ChatAttachmentAsset>>,
    private val invalidAssets: MutableState<List<ChatAttachmentAsset?>>,
    private val audioItems: MutableState<List<LocalStore>>,
    private val rebuildCounter: MutableIntState,
    private val bypassPrompt: MutableState<Boolean>,
) {
    // Calling this twice runs sendChat twice with the same captured arguments. Only the states can
    // differ between runs, if they changed in between.
    suspend operator fun invoke() {
        // Arguments are positional and must follow sendChat's parameter order. Many share a type,
        // such as MutableState<String?> for logoutToken, logoutMessage, warning and error. A
        // swapped pair still compiles but routes one state's writes into another.
        sendChat(
            onMessage, inputText, sending, authInvalid, loggedOut, logoutToken, logoutMessage, session, conversationId, attachments, replacementStore, attachment, warning, error, pickedFile, navigationTarget, paymentResult, submitWarning, refundedAssets, pendingRefunds, modelId, sendOptions, skillId, requestTime, selectedAssets, localFiles, sendMutex, messageStore, anchorTop, audioVisible, lastError, progress, enabled, scrollController, persistHint, replyTarget, refreshDetail, draftCache, pendingSend, groupedResults, filteredAssets, invalidAssets, audioItems, rebuildCounter, bypassPrompt, bypassConfirm = false
        )
    }
}
