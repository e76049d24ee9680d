/*
 * Sends a POST to the delete-messages endpoint and, only if the response's data object has result
 * true, updates local chat state, but only while the connection generation and selected agent
 * still match those captured when the call began. A whole-thread delete merges with an empty list,
 * resets agent state and resyncs the thread; a single-message delete removes that id from the
 * lists and resyncs. A failed request shows a localized error, and the finally block clears the
 * loading flag on every path.
 */
package com.galtator.www.account

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.galtator.www.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Deletes the messages of an agent thread (or a single message when [messageId] is set)
 * on the server and brings the local chat state in line with the result.
 */
internal class DeleteAgentMessagesLambda(private val connection: ApiClient, private val generation: Long, private val expectedAgentId: String, private val messageId: String?, private val profileHolder: ChatDestination, private val agentId: String, private val selectedAgentId: MutableState<String?>, private val attachment: ChatReportAttachment?, private val jsonMessages: MutableState<List<JsonElement>>, private val messagesState: MutableState<List<NativeMessage>>, private val pendingState: MutableState<List<NativeMessage>>, private val loadingState: MutableState<List<NativeMessage>>, private val messagesStateList: MutableState<List<NativeMessage>>, private val selectedState: MutableState<List<NativeMessage>>, private val chatsState: MutableState<List<String>>, private val stateA: o1.u_2<*, *>, private val stateB: o1.u_2<*, *>, private val sessionKey: String, private val session: ConfirmedMessageCache, private val timestamp: Long, private val agentListState: MutableState<List<ChatItem>>, private val refreshCounter: MutableIntState, private val agentRepository: AgentThreadCache, private val errorState: MutableState<String?>, private val attachmentsState: MutableState<List<String>>, private val onError: (String) -> Unit, private val context: Context, private val loadingFlag: MutableState<Boolean>) : suspend (CoroutineScope) -> Unit {
   override suspend fun invoke(scope: CoroutineScope) {
      try {
         // Body shape: {"agentId": agentId, "threadId": {"$in": [expectedAgentId]}} plus "id":
         // messageId when one message is targeted, so a null messageId asks for the whole thread.
         val request: JsonObject = buildJsonObject {
            put("agentId", agentId)
            put("threadId", buildJsonObject {
               put("\$in", buildJsonArray {
                  add(expectedAgentId)
               })
            })
            if (messageId != null) {
               put("id", messageId)
            }
         }

         val data: JsonObject? = getObjectField("data", this.connection.request(generation, "/rest/agents/delete-messages", request, "POST"))
         val succeeded: Boolean
         // A missing data object, a missing result or result false all count as failure.
         if (data != null && getBooleanField("result", data) == true) {
            succeeded = true
         } else {
            succeeded = false
         }

         // Failure is turned into ApiException so it reaches the catch below and reports the
         // error.
         if (!succeeded) {
            throw ApiException()
         } else if (this.connection.currentGeneration.get() != generation) {
            return
         } else if (this.selectedAgentId.value != this.expectedAgentId) {
            return
         } else if (this.messageId == null) {
            mergeAttachmentSkills(this.attachment, this.jsonMessages, this.messagesState, this.pendingState, this.loadingState, this.messagesStateList, this.selectedState, this.chatsState, this.stateA, this.stateB, this.sessionKey, this.session, this.agentId, this.selectedAgentId, this.connection, this.timestamp, emptyList())
            this.resetAgentState()
            // withContext suspends until SyncThreadMessagesLambda completes, so the loading flag
            // is cleared only after the sync finishes.
            withContext(oc.r1_2.b, SyncThreadMessagesLambda(this.sessionKey, this.session, this.agentId, this.selectedAgentId, this.messagesStateList, this.jsonMessages, this.connection, this.timestamp))
         } else {
            // If the deleted id matches the message chosen from messagesStateList, the agent list
            // is emptied and refreshCounter is bumped, as in a full reset.
            if ((ub.f_2.C0(this.messagesStateList.value) as NativeMessage?)?.id == this.messageId) {
               this.agentListState.value = emptyList()
               this.refreshCounter.intValue++
            }

            this.messagesStateList.value = this.messagesStateList.value.filter { it.id != messageId }
            // Every element is cast to JsonObject, so a non-object entry throws
            // ClassCastException, which the catch does not handle.
            this.jsonMessages.value = this.jsonMessages.value.filter { jsonMessageId(it as JsonObject) != messageId }
            this.chatsState.value = ub.f_2.F0(this.chatsState.value, this.messageId)
            withContext(oc.r1_2.b, SyncThreadMessagesLambda(this.sessionKey, this.session, this.agentId, this.selectedAgentId, this.messagesStateList, this.jsonMessages, this.connection, this.timestamp))
         }
      } catch (error: ApiException) {
         this.reportIfCurrent()
      } finally {
         this.finish()
      }
   }

   /**
    * The counter increment lets observers react even when agentListState was already empty.
    */
   private fun resetAgentState() {
      this.agentListState.value = emptyList()
      this.refreshCounter.intValue++
      this.errorState.value = null
      this.agentRepository.updateThreadItems(this.agentId, this.selectedAgentId.value, null)
      val profileId: String? = this.profileHolder.cloudProfile?.id
      // Only the "cantian" agent is preselected with the cloud profile.
      val selectedProfileId: String? = if (profileId != null && this.agentId == "cantian" && profileId.isNotBlank()) profileId else null
      val selected: ArrayList<String> = if (selectedProfileId != null) arrayListOf(selectedProfileId) else ArrayList()
      this.attachmentsState.value = selected
   }

   private fun reportIfCurrent() {
      // Same guard as the success path, so a stale failure shows no error.
      if (this.connection.currentGeneration.get() == this.generation && this.selectedAgentId.value == this.expectedAgentId) {
         emitResourceString(this.onError, this.context, R.string.auth_error_request)
      }

   }

   private fun finish() {
      this.loadingFlag.value = false
   }
}
