/*
 * Handles one decoded event from a chat stream, updating many pieces of screen state from its JSON
 * payload. After dropping stale events and rejecting error payloads, it records completion, hands
 * the payload to the question, profile, trace and process handlers, and, once the request is
 * accepted, rebuilds the visible message list. The two BooleanRef values are shared across every
 * event of a stream, so "done" and the one-time acceptance step carry over between calls. Resource
 * attachments are only applied after acceptance.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.JsonObject

class ChatStreamHandler(
    private val stream: oc.g1_2,
    private val payload: JsonObject,
    private val signed: Ref.BooleanRef,
    private val header: Ref.BooleanRef,
    private val messages: List<NativeMessage>,
    private val extraMessages: ArrayList<NativeMessage>,
    private val content: String,
    private val attachment: ChatReportAttachment?,
    private val activeStream: MutableState<oc.g1_2?>,
    private val responseSink: MutableState<ChatResponseSink?>,
    private val conversationId: String,
    private val reports: List<ReportEvidence>,
    private val sources: List<ProviderEvidence>,
    private val updater: AgentThreadCache,
    private val history: MutableState<ConversationHistorySnapshot?>,
    private val pendingState: MutableState<PendingOutgoingConversationCache?>,
    private val draftState: MutableState<DraftCacheRef?>,
    private val seenIds: Set<String>,
    private val messagesState: MutableState<List<NativeMessage>>,
    private val inputState: MutableState<String>,
    private val errorState: MutableState<String>,
    private val outcomeState: MutableState<ChatTimingResult?>,
    private val agentState: MutableState<AgentConfig?>,
    private val personaState: MutableState<PersonaAvatarResult?>,
    private val pendingMessagesState: MutableState<List<ConversationMessageSnapshot>>,
    private val relationshipState: MutableState<List<ReportAttachmentSnapshot>>,
    private val providerState: MutableState<List<ProviderAttachmentSnapshot>>,
    private val streamingState: MutableState<*>,
    private val draftSkills: o1.u_2<*, *>,
    private val archiveSkills: o1.u_2<*, *>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Ignore events from a stream that is no longer the active one
        if (!stream.b() || activeStream.value !== stream) return
        val error = getObjectField("error", payload)
        // The code comes from the nested error object first, then the top-level code, then 0; for
        // example {"code": 502} yields 502 and throws below.
        val code = error?.let { getIntField("code", it) } ?: getIntField("code", payload) ?: 0
        // Any error object rejects the event, even one whose code is below 400.
        if (payload["error"] is JsonObject || code >= 400) {
            throw ApiException(code, "STREAM_REJECTED")
        }

        // Overwritten on every event, so it reflects only the latest payload's done flag.
        signed.element = getBooleanField("done", payload) == true
        extractQuestions(responseSink, payload)
        loadCloudProfiles(
            conversationId,
            reports,
            sources,
            updater,
            history,
            pendingState,
            draftState,
            payload,
        )
        // Runs at most once per stream, when the stream is either done or reports accepted,
        // because header stays true afterwards.
        if (!header.element && (signed.element || getBooleanField("accepted", payload) == true)) {
            header.element = true
            val accepted = buildList {
                // Keeps messages up to the first already-seen server id: ids [a, b, c] with
                // seenIds {b} keep only a, then the extra messages and the new user text follow.
                messages.takeWhile { it.serverId !in seenIds }.forEach(::add)
                addAll(extraMessages)
                add(NativeMessage(isUser = true, text = content))
            }
            messagesState.value = accepted
            inputState.value = ""
            errorState.value = ""
        }
        applyTraceStatus(outcomeState, agentState, personaState, payload)
        applyProcessMessage(pendingMessagesState, relationshipState, payload)
        // Before acceptance any attachment in the payload is ignored rather than queued.
        if (header.element) {
            parseResourceAttachment(payload, attachment)?.let { message ->
                appendMessage(relationshipState, providerState, streamingState, messagesState, validate = true)
                upsertSkill(messagesState, draftSkills, archiveSkills, message)
            }
        }
    }
}
