/*
 * Suspending step that sends one instruction task when nothing blocks it. It checks a long list of
 * flags and returns without side effects if any shows the chat is busy, paused, locked, or already
 * holding a replacement or typed text. Otherwise it marks a run as active, resets streaming, reply
 * selection and draft, records the message count, and hands nearly every state holder to an
 * InstructionRequestCoroutine launched lazily in the constructor's scope. The resulting Job is
 * stored in jobHandle, which is also passed into the request coroutine along with isRunning and
 * isMuted.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Most fields are shared Compose state slots; this class reads or writes only a few and forwards
 * the rest, so the very same MutableState objects are read and written by both this step and
 * InstructionRequestCoroutine.
 */
class InstructionSendCoroutine(
    private val tasks: List<InstructionTask>,
    private val blocked: Boolean,
    private val canSend: MutableState<Boolean>,
    private val isBusy: MutableState<Boolean>,
    private val isRunning: MutableState<Boolean>,
    private val isPaused: MutableState<Boolean>,
    private val isUploading: MutableState<Boolean>,
    private val isLocked: MutableState<Boolean>,
    private val isMuted: MutableState<Boolean>,
    private val isWaiting: MutableState<Boolean>,
    private val replacement: MutableState<ChatReplacement?>,
    private val draftText: MutableState<String>,
    private val session: AccountSession,
    private val scope: CoroutineScope,
    private val isStreaming: MutableState<Boolean>,
    private val messages: MutableState<List<ChatHistoryEntry>>,
    private val pendingIndex: d1.m1_2,
    private val selectedReply: MutableState<ChatSelectable?>,
    private val draft: MutableState<String>,
    private val sessionId: String,
    private val model: String,
    private val locale: String,
    private val systemPrompt: MutableState<String>,
    private val temperature: MutableState<Double?>,
    private val endpoint: String,
    private val timeoutMillis: Long,
    private val attachments: MutableState<List<ChatAttachmentPayload>>,
    private val history: MutableState<Map<String, ChatHistoryMetadata>>,
    private val context: MutableState<List<RecentViewRow>>,
    private val title: String,
    private val profile: CloudProfile,
    private val options: AgentThreadCache,
    private val config: ChatDestination,
    private val onResult: (ChatRequestResult) -> Unit,
    private val lastResult: MutableState<ChatRequestResult?>,
    private val repository: wc.a_2,
    private val client: ChatInstructionStorage,
    private val progress: MutableState<CallProgressState?>,
    private val clock: LoginFormState,
    private val errorState: MutableState<String?>,
    private val retryCount: MutableState<Int?>,
    private val isExpanded: MutableState<Boolean>,
    private val cursor: MutableState<Int?>,
    private val selectedIndex: d1.m1_2,
    private val pinned: MutableState<Set<String>>,
    private val favorites: MutableState<Set<String>>,
    private val drafts: MutableState<Set<String>>,
    private val draftIndex: d1.m1_2,
    private val reportAttachment: ChatReportAttachment,
    private val jobHandle: MutableState<Job?>,
    private val toolResult: MutableState<Any?>,
    private val toolState: MutableState<AddressSuggestionState?>,
    private val cache: o1.u_2<*, *>,
    private val pendingCache: o1.u_2<*, *>,
    private val lastError: MutableState<App?>,
    private val statusText: MutableState<Pair<String, Double>?>,
    private val focusState: MutableState<RealFriendValidation?>,
    private val scrollState: MutableState<SamplerJob?>,
    private val cursorToken: String,
    private val dispatcher: ConfirmedMessageCache,
    private val lifecycle: d1.n1,
    private val theme: MutableState<String?>,
    private val logger: RecommendedChip,
    private val isVisible: MutableState<Boolean>,
    private val isEnabledState: MutableState<Boolean>,
    private val onDismiss: () -> Unit,
    private val retryState: MutableState<OracleKnowledgeData?>,
    private val menuState: MutableState<ThreadActionState?>,
    private val dialogState: MutableState<Boolean>,
    private val counter: d1.m1_2,
) : suspend (CoroutineScope) -> Unit {
    // The request is launched in the scope given to the constructor, not in effectScope, so its
    // lifetime follows that scope.
    override suspend fun invoke(effectScope: CoroutineScope) {
        // Every guard must pass: tasks non-empty, canSend true, draftText empty, no replacement,
        // and blocked plus every other flag false; one failure ends the call before any state is
        // touched.
        if (tasks.isEmpty() || !canSend.value || isBusy.value || isRunning.value || blocked ||
            isPaused.value || isUploading.value || isLocked.value || isMuted.value || isWaiting.value ||
            replacement.value != null || draftText.value.isNotEmpty()
        ) return
        // The task sent is whatever ub.f_2.u0 returns for tasks; a result that is not an
        // InstructionTask throws here.
        val task = ub.f_2.u0(tasks) as InstructionTask
        // The sequence is read once, so the request carries the value current at launch time.
        val folderId = session.requestSequence.get()
        // Setting isRunning before launching means a second call while the request is in flight
        // fails the guard above and sends nothing.
        isRunning.value = true
        isStreaming.value = false
        // The count passed equals the index the next appended entry would take, e.g. 4 when four
        // entries exist.
        pendingIndex.i(messages.value.size)
        selectedReply.value = null
        // draft is a different state from draftText checked in the guard; it is cleared here
        // before the request starts.
        draft.value = ""
        // Started only after the job has been stored in jobHandle.
        jobHandle.value = scope.launch(
            start = CoroutineStart.LAZY,
            block = InstructionRequestCoroutine(
                sessionId,
                task,
                session,
                model,
                folderId,
                locale,
                systemPrompt,
                temperature,
                endpoint,
                timeoutMillis,
                attachments,
                history,
                context,
                title,
                profile,
                options,
                config,
                onResult,
                lastResult,
                repository,
                client,
                canSend,
                isBusy,
                progress,
                clock,
                errorState,
                retryCount,
                isExpanded,
                cursor,
                selectedIndex,
                draft,
                pinned,
                favorites,
                drafts,
                draftIndex,
                messages,
                isStreaming,
                reportAttachment,
                jobHandle,
                toolResult,
                toolState,
                cache,
                pendingCache,
                lastError,
                statusText,
                focusState,
                scrollState,
                cursorToken,
                dispatcher,
                lifecycle,
                theme,
                logger,
                isVisible,
                isEnabledState,
                onDismiss,
                retryState,
                menuState,
                dialogState,
                selectedReply,
                counter,
                pendingIndex,
                isMuted,
                isRunning,
            ),
        )
        // With CoroutineStart.LAZY nothing runs until start() is called here; start() on a lazy
        // job that has already started just returns false.
        jobHandle.value?.start()
    }
}
