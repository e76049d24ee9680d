/*
 * Runs one edit-and-resend of a chat message as a streaming request and keeps the screen's shared
 * state in step with it. The worker first claims the thread's replacement slot in the store, then
 * streams the reply through a ChatStreamHandler that writes into the mutable states passed in, and
 * finally completes the replacement and reloads the thread. Two flags shared with the handler
 * record whether a response arrived and whether the stream finished, and they decide between
 * rollback and a pending notice on failure. Streaming state is cleared at the end only by the job
 * still registered as active.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableState
import com.galtator.www.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import o1.u_2
import r2.q2_2
import v1.i_2

/**
 * Holds the request inputs together with every piece of UI state the stream, the reload and the
 * error paths write to, so one run call drives the whole exchange.
 */
class ChatSendWorker(
    private val replacement: ChatReplacement,
    private val apiClient: ChatApiClient,
    private val streamTimeout: Long,
    private val baseUrl: String,
    private val onRequestDone: suspend () -> Unit,
    private val previousMessages: List<Any?>,
    private val replacementStore: ChatReplacementStore,
    private val threadId: String,
    private val pendingReplacement: MutableState<ChatReplacement?>,
    private val noticeRes: MutableState<Int?>,
    private val replaceMessageId: String?,
    private val messagesPayload: ChatMessagesPayload,
    private val clientName: String,
    private val profiles: List<CloudProfile>,
    private val attachments: List<Any?>,
    private val tools: ArrayList<Any?>,
    private val reportText: String,
    private val reportAttachment: ChatReportAttachment?,
    private val streamJob: MutableState<Job?>,
    private val messagesState: MutableState<List<Any?>>,
    private val extraMessages: List<Any?>,
    private val options: ChatStreamOptions,
    private val replyState: MutableState<Any?>,
    private val reasoningState: MutableState<Any?>,
    private val titleState: MutableState<Any?>,
    private val pendingIds: Set<Any?>,
    private val sourcesState: MutableState<Any?>,
    private val partialText: MutableState<String>,
    private val partialReasoning: MutableState<String>,
    private val statusText: MutableState<String>,
    private val toolState: MutableState<Any?>,
    private val progressState: MutableState<Any?>,
    private val citationsState: MutableState<Any?>,
    private val streamingText: MutableState<String>,
    private val reasoningText: MutableState<Any?>,
    private val stepsState: MutableState<Any?>,
    private val streamItems: u_2,
    private val streamEvents: u_2,
    private val threadState: MutableState<Any?>,
    private val historyState: MutableState<Any?>,
    private val hasMoreState: MutableState<Any?>,
    private val loadingState: MutableState<Any?>,
    private val errorState: MutableState<Any?>,
    private val chatId: String,
    private val historyLoader: ChatHistoryLoader,
    private val sequenceId: Long,
    private val focusManager: i_2,
    private val keyboardController: q2_2,
    private val rateLimitVisible: MutableState<Any?>,
    private val isStreaming: MutableState<Boolean>,
) {
    suspend fun run(scope: CoroutineScope) {
        // Without a Job in the context the method returns before the try block, so the finally
        // cleanup does not run either.
        val job = scope.coroutineContext[Job] ?: return
        // The handler sets these flags; they are read after the stream returns and inside the
        // catch block.
        val responseStarted = Ref.BooleanRef()
        val streamCompleted = Ref.BooleanRef()

        try {
            // The store is touched on the IO dispatcher, and a false result means this thread's
            // replacement slot could not be claimed.
            val claimed = withContext(Dispatchers.IO) { replacementStore.tryBegin(threadId, replacement) }
            if (!claimed) {
                pendingReplacement.value = withContext(Dispatchers.IO) { replacementStore.pending(threadId) }
                // No pending replacement means the claim failed for another reason, so a generic
                // request error is shown; otherwise the notice says an edit is already pending.
                noticeRes.value = if (pendingReplacement.value == null) {
                    R.string.auth_error_request
                } else {
                    R.string.chat_edit_pending
                }
                return
            }
            pendingReplacement.value = replacement

            val url = baseUrl + "/stream-chat"
            val body = buildJsonObject {
                put("threadId", threadId)
                put("replaceMessageId", replaceMessageId)
                put("messages", messagesPayload.messages)
                put("verbose", true)
                // Active profile ids are sent only for the client named "cantian"; other clients
                // send no such field.
                if (clientName == "cantian") {
                    putJsonArray("activeProfileIds") {
                        for (profile in profiles) {
                            add(profile.id)
                        }
                    }
                }
            }
            val handler = ChatStreamHandler(
                job, streamCompleted, responseStarted, attachments, tools, reportText, reportAttachment,
                streamJob, messagesState, clientName, profiles, extraMessages, options, replyState,
                reasoningState, titleState, pendingIds, sourcesState, partialText, partialReasoning,
                statusText, toolState, progressState, citationsState, streamingText, reasoningText,
                stepsState, streamItems, streamEvents, null,
            )
            // Returns once the stream ends; failures reach the catch block as
            // ChatRequestException.
            apiClient.streamChat(streamTimeout, url, body, handler)

            // A stream that returned without the handler marking it complete is treated as
            // interrupted, and its exception is caught just below, where the interrupted flag
            // skips the rollback branch.
            if (!streamCompleted.element) {
                throw ChatRequestException(interrupted = true)
            }
            // The completed form is shown only when the store confirms completion; the reload
            // still runs either way.
            val completed = withContext(Dispatchers.IO) { replacementStore.complete(threadId, replacement) }
            if (completed) {
                pendingReplacement.value = replacement.asCompleted()
            }
            finishStreaming(streamingText, reasoningText, stepsState, sourcesState, true)
            reloadThreadAfterReply(
                pendingReplacement, threadState, apiClient, baseUrl, titleState, replacementStore,
                reportAttachment, historyState, hasMoreState, loadingState, sourcesState, stepsState,
                errorState, streamItems, streamEvents, chatId, historyLoader, clientName, sequenceId,
                noticeRes, null,
            )
            // Runs on success and in the 429 rollback case, but not on the other error paths.
            onRequestDone()
        } catch (e: ChatRequestException) {
            // If the scope was cancelled this rethrows, so no rollback or notice happens and only
            // the finally block runs.
            scope.ensureActive()
            // Client errors before any response arrived roll back the pending replacement.
            if (!responseStarted.element && e.statusCode in 400 until 500 && !e.interrupted) {
                val cancelled = withContext(Dispatchers.IO) { replacementStore.cancel(threadId, replacement) }
                if (cancelled) {
                    pendingReplacement.value = null
                    messagesState.value = previousMessages
                    // For example, a 404 before any response restores the previous messages and
                    // shows the request error, while a 429 shows the rate limit notice and still
                    // calls the done callback.
                    if (e.statusCode != 429) {
                        noticeRes.value = R.string.auth_error_request
                        return
                    }
                    showRateLimitNotice(focusManager, keyboardController, rateLimitVisible)
                    onRequestDone()
                    return
                }
            }
            // Reached for 5xx codes, interruptions, failures after a response began, or when the
            // store refuses the cancel; the replacement stays pending and a pending notice is
            // shown.
            partialText.value = ""
            partialReasoning.value = ""
            // Streaming is finished here only if the success path did not already do it.
            if (!streamCompleted.element) {
                finishStreaming(streamingText, reasoningText, stepsState, sourcesState, true)
            }
            noticeRes.value = R.string.chat_edit_pending
        } finally {
            // Only the job that is still registered as active clears the streaming state.
            if (streamJob.value === scope.coroutineContext[Job]) {
                // A newer run that replaced streamJob keeps its own streaming text, status and
                // flag untouched.
                streamingText.value = ""
                statusText.value = ""
                isStreaming.value = false
                streamJob.value = null
            }
        }
    }
}
