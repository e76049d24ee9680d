/*
 * Stops a chat generation that is in progress. The single invoke checks that a job is held and
 * that canRetryWork agrees. It then snapshots the prompt, input, trimmed draft, attachments and
 * generation counter, clears the composer and streaming state, and calls a(null) on the job. When
 * the snapshot showed sendable input, it sets stopRequested and launches StopThreadJob with those
 * snapshots, so that work never reads the fields that were just cleared.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class StopGenerationAction(
    private val agentId: String,
    private val session: AccountSession,
    private val scope: CoroutineScope,
    private val activeJob: MutableState<oc.g1_2?>,
    private val streaming: MutableState<Boolean>,
    private val loading: MutableState<String?>,
    private val pendingText: MutableState<String?>,
    private val replacement: MutableState<ChatReplacement?>,
    private val prompt: MutableState<String>,
    private val input: MutableState<String>,
    private val sendEnabled: MutableState<Boolean>,
    private val draft: MutableState<String>,
    private val attachments: MutableState<List<ChatAttachment>>,
    private val replyTarget: MutableState<ChatMessage?>,
    private val quotedText: MutableState<String?>,
    private val editState: MutableState<ChatMessage?>,
    private val errorText: MutableState<String?>,
    private val cooldown: MutableLongState,
    private val cooldownActive: MutableState<Boolean>,
    private val warningText: MutableState<String?>,
    private val stopRequested: MutableState<Boolean>,
    private val sessionKey: String,
    private val messageStore: MutableState<Messages?>,
    private val replacementStore: ChatReplacementStore,
    private val reportAttachment: ChatReportAttachment,
    private val reportDraft: MutableState<String>,
    private val reportReason: MutableState<String?>,
    private val reportStatus: MutableState<String?>,
    private val replyMap: SnapshotStateMap<Message.ID, Message.ID>,
    private val reactionMap: SnapshotStateMap<Message.ID, Reactions>,
    private val chatName: String,
    private val messageCache: ChatMessageCache,
    private val requestTimestamp: Long,
    private val lastReportId: MutableState<String?>,
) : Function0<Unit> {
    override fun invoke() {
        val idPattern = ID_PATTERN
        val currentJob = activeJob.value
        // The held job is used only when it is non-null and canRetryWork returns true for the
        // streaming, loading, job, pending text and replacement states; otherwise the whole call
        // does nothing.
        val activeJobValue = if (currentJob != null && canRetryWork(streaming, loading, activeJob, pendingText, replacement)) {
            currentJob
        } else {
            null
        }
        if (activeJobValue != null) {
            // Called with the "generation_stop" name and the agent id before any state changes,
            // and only on the path that actually stops.
            n6.a_2.a(
                "generation_stop",
                mapOf("agent_id" to agentId),
                null
            )
            val promptSnapshot = prompt.value
            val inputSnapshot = input.value
            // Computed before input and sendEnabled are reset below, because read afterwards it
            // would always be false. For example, sendEnabled true with a prompt matching
            // ID_PATTERN and input "hi" gives true, while input "  " gives false.
            val submitCandidate = sendEnabled.value &&
                idPattern.matches(promptSnapshot) &&
                !inputSnapshot.isBlank()
            val stoppedMessage = draft.value.trim()
            // toSet builds a separate set, so later edits to attachments do not change what
            // StopThreadJob receives.
            val stoppedAttachments = attachments.value.toSet()
            val number = session.generationCounter.get()

            // With the job cleared first, a second invoke finds null and returns without acting.
            activeJob.value = null
            input.value = ""
            sendEnabled.value = false
            appendMessage(
                draft,
                replyTarget,
                quotedText,
                editState,
                false
            )
            streaming.value = false
            errorText.value = ""
            // A remaining cooldown of 3000 marks it active, while 0 leaves it inactive.
            cooldownActive.value = cooldown.longValue > 0L
            if (replacement.value != null) {
                pendingText.value = ""
                warningText.value = ""
            }
            // The job's a(null) runs only after every state above has been reset.
            activeJobValue.a(null)
            if (submitCandidate) {
                // Set before the launch so the flag is already true when StopThreadJob starts.
                stopRequested.value = true
                scope.launch(
                    block = StopThreadJob(
                        session,
                        number,
                        sessionKey,
                        promptSnapshot,
                        stoppedMessage,
                        inputSnapshot,
                        replacement,
                        messageStore,
                        prompt,
                        replacementStore,
                        reportAttachment,
                        reportDraft,
                        reportReason,
                        reportStatus,
                        editState,
                        quotedText,
                        attachments,
                        replyMap,
                        reactionMap,
                        chatName,
                        messageCache,
                        agentId,
                        requestTimestamp,
                        lastReportId,
                        cooldown,
                        stoppedAttachments,
                        stopRequested,
                        null
                    )
                )
            }
        }
    }
}
