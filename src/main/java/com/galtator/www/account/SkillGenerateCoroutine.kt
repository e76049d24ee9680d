/*
 * Runs one skill-generation instruction from a pending task through to a streamed reply, and keeps
 * a large set of Compose state holders in step with it. The run method checks credit and session,
 * waits for any busy thread, then prepares the thread, marks the task started, appends the chat
 * message, and posts the instruction as a stream. Stream events only set local flags and append
 * text. Those flags decide afterwards whether to throw, whether to fall back to a result fetch,
 * and how a failure rolls back the work state and the message list. A finally block resets the
 * streaming UI on every exit path, including the early returns.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.galtator.www.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Holds only references to the caller's state holders, repositories and callbacks. Every effect of
 * a run is written straight into these shared states, so several runs on the same states would
 * interleave their changes.
 */
class SkillGenerateCoroutine (
    private val template: String,
    private val task: InstructionTask,
    private val apiClient: ApiClient,
    private val threadKey: String,
    private val sessionId: Long,
    private val baseUrl: String,
    private val workState: MutableState<ChatInstructionWork>,
    private val threadIdState: MutableState<String>,
    private val userId: String,
    private val retryDelay: Long,
    private val statusState: MutableState<String>,
    private val replyProgressState: MutableState<Boolean>,
    private val pendingNoticeState: MutableState<Boolean>,
    private val defaultTitle: String,
    private val profile: CloudProfile,
    private val skillRepository: SkillRepository,
    private val threadRepository: ThreadRepository,
    private val onResult: (Boolean) -> Unit,
    private val syncState: MutableState<Boolean>,
    private val workLock: wc.a_2,
    private val workStore: WorkStore,
    private val titleState: MutableState<String>,
    private val threadStatusState: MutableState<String>,
    private val historyState: MutableState<String>,
    private val chatListController: ChatListController,
    private val inputState: MutableState<String>,
    private val draftState: MutableState<String>,
    private val attachmentsState: MutableState<Boolean>,
    private val selectionState: MutableState<Boolean>,
    private val streamIndex: MutableIntState,
    private val streamingContentState: MutableState<String>,
    private val reasoningState: MutableState<String>,
    private val toolCallsState: MutableState<String>,
    private val toolStatusState: MutableState<String>,
    private val toolIndex: MutableIntState,
    private val messagesState: MutableState<List<ChatMessage>>,
    private val generatingState: MutableState<Boolean>,
    private val attachment: ChatReportAttachment,
    private val streamStatusState: MutableState<String>,
    private val pendingReplyState: MutableState<Boolean>,
    private val reportState: MutableState<Boolean>,
    private val reportSections: o1.u_2,
    private val reportCharts: o1.u_2,
    private val reportTitleState: MutableState<String>,
    private val reportContentState: MutableState<String>,
    private val reportErrorState: MutableState<Boolean>,
    private val reportLoadingState: MutableState<Boolean>,
    private val reportType: String,
    private val reportRepository: ReportRepository,
    private val reportProgress: d1.n1,
    private val reportDialogState: MutableState<Boolean>,
    private val reportExporter: ReportExporter,
    private val shareState: MutableState<Boolean>,
    private val exportState: MutableState<Boolean>,
    private val cancelAction: () -> Unit,
    private val saveState: MutableState<Boolean>,
    private val savedIdState: MutableState<String>,
    private val savedTimeState: MutableState<Long>,
    private val errorMessageState: MutableState<Int?>,
    private val completedCount: MutableIntState,
    private val baseMessageCount: MutableIntState,
    private val paywallState: MutableState<Boolean>,
    private val pendingAttachmentState: MutableState<Boolean>,
    ) {

        suspend fun run(scope: CoroutineScope) {
            // Without a Job in the context the method returns before touching any state, so not
            // even the finally cleanup runs.
            val job = scope.coroutineContext[Job] ?: return

            // These flags are captured by the stream callback and read after the stream ends. The
            // catch block also reads started, messageAppended and reportReceived to decide how
            // much to undo.
            var streamCompleted = false
            var streamError: ApiException? = null
            var reportReceived = false
            var messageAppended = false
            var started = false
            // Fills the credit into the template, so a template containing {{credit}} with a task
            // credit of 5 becomes the same text with 5 in its place.
            val message_skill = template.replace("{{credit}}", task.credit.toString())
            try {
                // Free tasks skip the balance lookup. A balance of 3 against a credit of 5 throws
                // a 402, which the catch turns into markFailed with started false and then the
                // paywall.
                if (task.credit > 0) {
                    val balance = apiClient.fetchToken(threadKey)
                    if (balance < task.credit) {
                        throw ApiException(402)
                    }
                }
                // Returns quietly if the client has switched to another session or the task has
                // already left the pending list. The finally block still clears the streaming
                // state.
                if (apiClient.currentSessionId != sessionId || !workState.value.pendingTasks.contains(task)) {
                    return
                }
                // A thread that is still busy must finish before a new instruction is sent
                if (threadIdState.value.length > 0) {
                    // Any reply other than "IDLE" means the thread is still busy. The run then
                    // stops and raises the pending notice, but only while the task is still
                    // queued.
                    val reply = streamReply(
                        threadIdState,
                        apiClient,
                        userId,
                        retryDelay,
                        statusState,
                        replyProgressState
                    )
                    if (reply != "IDLE") {
                        if (workState.value.pendingTasks.contains(task)) {
                            pendingNoticeState.value = true
                        }
                        return
                    }
                }
                // Falls back to defaultTitle when the task title is blank or only whitespace.
                prepareInstructionThread(
                    apiClient,
                    baseUrl,
                    userId,
                    profile,
                    skillRepository,
                    threadRepository,
                    onResult,
                    threadIdState,
                    syncState,
                    workLock,
                    workStore,
                    workState,
                    titleState,
                    threadStatusState,
                    statusState,
                    historyState,
                    if (task.title.isBlank()) defaultTitle else task.title
                )
                // The started flag comes from the work update. When markStarted reports false, the
                // run stops before anything is appended or sent.
                started = updateInstructionWork(workLock, workStore, syncState, workState) { work -> work.markStarted(task) }
                if (!started) {
                    return
                }
                prepareStreamingUi(
                    chatListController,
                    inputState,
                    draftState,
                    attachmentsState,
                    selectionState,
                    streamIndex,
                    replyProgressState,
                    streamingContentState,
                    reasoningState,
                    toolCallsState,
                    toolStatusState,
                    toolIndex
                )
                // A new list is assigned, not mutated, so observers of messagesState see the
                // change. messageAppended records that the catch block may need to trim this
                // message again.
                messagesState.value = messagesState.value + ChatMessage(true, message_skill)
                messageAppended = true
                setGenerating(generatingState, true)
                val url = baseUrl + "/stream-instruction"
                // The instruction and data come from the task. The message is the template with
                // the credit filled in, and retryable is always true.
                val body = buildJsonObject {
                    put("threadId", threadIdState.value)
                    put("instruction", task.instruction)
                    put("message", message_skill)
                    put("data", task.data)
                    put("retryable", true)
                }
                // A Failed event only stores the error and does not throw inside the stream. Delta
                // text builds up in streamingContentState, and Report or Done only set flags.
                val onEvent: suspend (InstructionStreamEvent) -> Unit = { event ->
                    when (event) {
                        is InstructionStreamEvent.Failed -> streamError = event.error
                        is InstructionStreamEvent.Report -> reportReceived = true
                        is InstructionStreamEvent.Delta -> streamingContentState.value = streamingContentState.value + event.text
                        is InstructionStreamEvent.Done -> streamCompleted = true
                    }
                }
                // The post runs inside withSession for the session captured at construction,
                // matching the session check made earlier.
                apiClient.withSession(sessionId) {
                    apiClient.postStream(url, body, onEvent)
                }
                // A recorded failure is rethrown once postStream returns, so it goes through the
                // same catch as any other ApiException.
                val failure = streamError
                if (failure != null) {
                    throw failure
                }
                // A stream that ended without a Done event is treated as a cancelled ApiException
                // and not as a success.
                if (!streamCompleted) {
                    throw ApiException(cancelled = true)
                }
                // The task is marked finished as soon as the stream completes, before any fallback
                // fetch.
                updateInstructionWork(workLock, workStore, syncState, workState) { work -> work.markFinished(task) }
                // Without a streamed report, fall back to fetching the result
                if (!reportReceived) {
                    // This path is taken only when no Report event arrived during the stream. The
                    // run then loads the report state through a separate fetch.
                    fetchInstructionResult(
                        reportTitleState,
                        apiClient,
                        baseUrl,
                        threadIdState,
                        attachment,
                        reportContentState,
                        reportErrorState,
                        reportState,
                        messagesState,
                        toolCallsState,
                        reportLoadingState,
                        reportSections,
                        reportCharts,
                        reportType,
                        reportRepository,
                        userId,
                        retryDelay,
                        reportProgress,
                        reportDialogState,
                        reportExporter,
                        shareState,
                        exportState,
                        cancelAction,
                        saveState,
                        savedIdState,
                        savedTimeState
                    )
                    // This assignment follows the fallback fetch only when that fetch reports an error.
                    if (reportErrorState.value) {
                        errorMessageState.value = R.string.chat_skill_generate_error
                    }
                }
                // The count rises by one only when the try block reaches its end.
                writeCompletedCount(completedCount, readCompletedCount(completedCount) + 1)
            } catch (error: ApiException) {
                // If the scope has been cancelled, this throws a CancellationException. The catch
                // then does nothing more and only the finally block runs.
                scope.ensureActive()
                val code = error.code
                // Only non-cancelled 4xx errors that arrive before any report roll back. 5xx
                // errors, cancellations and errors after a report keep the appended message.
                if (!error.cancelled && 400 <= code && code < 500 && !reportReceived) {
                    // Drop the messages added by this attempt
                    if (messageAppended) {
                        // A negative baseMessageCount turns trimming off. With a base of 3 and 5
                        // messages, the list is cut back to its first 3.
                        if (baseMessageCount.intValue >= 0 && messagesState.value.size > baseMessageCount.intValue) {
                            messagesState.value = messagesState.value.take(baseMessageCount.intValue)
                        }
                    }
                    // markFailed receives whether the task had started. If that update itself
                    // fails, the thread status is reset instead of the error being passed on.
                    try {
                        updateInstructionWork(workLock, workStore, syncState, workState) { work -> work.markFailed(task, started) }
                    } catch (releaseError: ApiException) {
                        resetThreadStatus(threadStatusState)
                    }
                } else if (!started) {
                    pendingNoticeState.value = true
                }
                // A 402 shows the paywall instead of an error message. Any other error sets a
                // message resource, and the year-before-birth error code selects its own string.
                if (error.code == 402) {
                    showPaywall(paywallState)
                } else {
                    val messageRes = if (error.errorCode == "ANNUAL_REPORT_YEAR_BEFORE_BIRTH") R.string.chat_skill_year_before_birth else R.string.chat_skill_generate_error
                    errorMessageState.value = messageRes
                }
            } finally {
                // The cleanup runs on success, on error and on the early returns, so the
                // generating flag, streaming text, pending attachment, base message count and
                // stream status are always reset.
                finishStreamingMessage(pendingReplyState, reasoningState, toolCallsState, messagesState)
                clearStreamingContent(streamingContentState)
                clearPendingAttachment(pendingAttachmentState)
                setGenerating(generatingState, false)
                resetBaseMessageCount(baseMessageCount)
                clearStreamStatus(streamStatusState)
            }
        }
}
