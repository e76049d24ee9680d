/*
 * Processes each response object for a chat submission, using the shared Ref fields across calls
 * for the same request. It drops payloads for a replaced or failed request and turns error
 * payloads into an ApiException stored in the failure ref. Otherwise it folds the payload's done
 * flag, questions, process text, resource and skill result into Compose state. addedPending and
 * updatedSessions make the pending session marker appear at most once per request, and
 * responseDone stays true once any payload sets it.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

internal class SubmitResponseCoroutine(
    private val session: oc.g1_2,
    private val sessionStore: AccountSession,
    private val requestId: Long,
    private val failure: Ref.ObjectRef<ApiException?>,
    private val response: kotlinx.serialization.json.c_2,
    private val responseDone: Ref.BooleanRef,
    private val pendingResource: ChatReportAttachment?,
    private val addedPending: Ref.BooleanRef,
    private val updatedSessions: Ref.BooleanRef,
    private val sessionId: String,
    private val sessionState: MutableState<oc.g1_2?>,
    private val messages: MutableState<List<NativeMessage>>,
    private val prompt: MutableState<String?>,
    private val mention: MutableState<String>,
    private val questions: MutableState<ChatAttachments>,
    private val skillEvents: MutableState<List<NativeMessage>>,
    private val processMenu: MutableState<String?>,
    private val sending: MutableState<Boolean?>,
    private val progress: o1.u_2,
    private val limit: o1.u_2,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Ignore responses for a request that was replaced or has already failed.
        if (!session.b() || sessionState.value !== session || sessionStore.activeRequestId.get() != requestId || failure.element != null) {
            return
        }
        val error = jsonObjectOrNull("error", response)
        // An error object's code is used first, then the top-level code; a missing code counts as
        // 0, which passes the 400 check below.
        val code = error?.let { intField("code", it) } ?: intField("code", response) ?: 0
        if (error != null || code >= 400) {
            val messageCode = error?.let { stringField("errorCode", it) }
            // The third argument is true for codes outside 400..499. For example, 500 gives true
            // and 404 gives false, and an error object with code 0 also gives true.
            failure.element = ApiException(code, messageCode, code !in 400..499)
            return
        }
        responseDone.element = responseDone.element || booleanField("done", response) == true
        extractQuestions(messages, response)
        applyProcessMessage(prompt, mention, response)
        val resource = jsonObjectOrNull("resource", response)

        // Falls back to pendingResource when the current questions carry no report attachment.
        val skillEvent = parseResourceAttachment(response, questions.value.reportAttachment ?: pendingResource)
        // This runs once per request: the session marker goes into skillEvents only the first time
        // there is non-blank mention text or a skill result.
        if (!addedPending.element && (mention.value.isNotBlank() || skillEvent != null)) {
            if (!updatedSessions.element) {
                skillEvents.value = skillEvents.value + NativeMessage(true, sessionId)
                updatedSessions.element = true
            }
            addedPending.element = true
        }

        if (resource != null) {
            // Only the presence of a resource object matters here; its contents are not passed on.
            appendMessage(mention, processMenu, sending, skillEvents, false)
        }
        if (skillEvent != null) {
            appendSkillResult(skillEvents, progress, limit, skillEvent)
        }
    }
}
