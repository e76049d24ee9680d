/*
 * Handles one decoded stream response for a chat send request. It drops responses for an inactive
 * or superseded request, turns an error payload into an ApiException, and on the first response
 * marked done or accepted runs sendChatMessage, logs analytics and bumps a stored message counter.
 * Every response that passes the checks then goes to the extractors for questions, thread items,
 * account data and reply text, and a message built by toJson is appended and applied. doneFlag and
 * sentFlag are Ref cells, so values set here persist for every holder of the same cell, including
 * later invocations built with it.
 */
package com.galtator.www.account

import android.content.Context
import app.analytics.AnalyticsManager
import app.analytics.ReviewPromptHelper
import app.ui.StringUtils2
import kotlin.jvm.internal.Ref
import kotlinx.serialization.json.JsonObject

class SendMessageStreamLambda(
    val chatState: oc.g1_2,
    val response: JsonObject,
    val doneFlag: Ref.BooleanRef,
    val attachments: ChatAttachments,
    val activeRequestState: d1.f1_2,
    val sentFlag: Ref.BooleanRef,
    val context: Context,
    val agentId: String,
    val onSent: Function0<*>,
    val messageText: d1.f1_2,
    val messageList: d1.f1_2,
    val draftState: d1.f1_2,
    val pinnedState: d1.f1_2,
    val archivedState: d1.f1_2,
    val sendingState: d1.n1,
    val sentCountState: d1.f1_2,
    val retryState: d1.f1_2,
    val questionsState: d1.f1_2,
    val historyList: List<*>,
    val pendingList: List<*>,
    val sessionHandle: AgentThreadCache,
    val selectionState: d1.f1_2,
    val titleState: d1.f1_2,
    val subtitleState: d1.f1_2,
    val accountState: d1.f1_2,
    val balanceState: d1.f1_2,
    val quotaState: d1.f1_2,
    val replyTextState: d1.f1_2,
    val streamingState: d1.f1_2,
    val errorState: d1.f1_2,
    val scrollState: d1.f1_2,
    val activeMessageState: d1.f1_2,
    val launchUnits: o1.u_2,
    val clearUnits: o1.u_2
) : suspend (oc.y_2) -> Unit {
    /**
     * Order matters here. The error check runs before any flag is set, so a rejected response
     * never counts as sent and never reaches the state updates below.
     */
    override suspend fun invoke(scope: oc.y_2) {
                            if (!chatState.b()) return
                            // Ignore chunks that belong to a request which is no longer the active one
                            if (activeRequestState.value !== chatState) return
                            // The code is read from the nested error object first, and from the
                            // top level only when that yields null. For {"error":{"code":429}}
                            // errorCode is 429; for {"code":500} with no error object it is 500.
                            val error = JsonUtils.getObjectField("error", response)
                            val errorCode = (if (error != null) JsonUtils.getIntField(
                                "code",
                                error
                            ) else null) ?: JsonUtils.getIntField("code", response)
                            // A missing code becomes 0, so an error object that carries no code
                            // still throws, with code 0, through the is JsonObject test.
                            val errorCode2 = errorCode ?: 0
                            if (response["error"] is JsonObject || errorCode2 >= 400) {
                                throw ApiException(errorCode2, "STREAM_REJECTED")
                            }

                            // This is overwritten on every response, so a response without a true
                            // done field resets it to false.
                            doneFlag.element = JsonUtils.getBooleanField("done", response) == true
                            if (doneFlag.element || JsonUtils.getBooleanField("accepted", response) == true) {
                                // sentFlag makes the send bookkeeping run once per request, even
                                // when several responses arrive with done or accepted set.
                                if (!sentFlag.element) {
                                    sentFlag.element = true
                                    sendChatMessage(onSent, messageText, messageList, draftState, pinnedState, archivedState, sendingState, sentCountState, retryState)
                                    val appContext = context.applicationContext
                                    AnalyticsManager.logEvent("chat_message_send", buildMap<String, String> {
                                        put("chat_mode", "新提问")
                                        if (!StringUtils2.isBlank(agentId)) put("agent_id", agentId)
                                    }, null)
                                    var firedThisCall = false
                                    // The read, increment and write of the counter happen under
                                    // ReviewPromptHelper.syncLock, so two sends cannot both read
                                    // the same count. The stored flag limits the event to once for
                                    // the life of these preferences. For example, a stored 1 gives
                                    // nextCount 2 and fires; a stored 2 with the flag already true
                                    // gives 3 and does not fire.
                                    synchronized(ReviewPromptHelper.syncLock) {
                                        val prefs = appContext.getSharedPreferences("native_growth_v1", Context.MODE_PRIVATE)
                                        val nextCount = prefs.getInt("valid_user_msg_count", 0) + 1
                                        if (!prefs.getBoolean("user_chat_2nd_msg_sent", false) && nextCount >= 2) {
                                            firedThisCall = true
                                        }
                                        val editor = prefs.edit()
                                        editor.putInt("valid_user_msg_count", nextCount)
                                        if (firedThisCall) {
                                            editor.putBoolean("user_chat_2nd_msg_sent", true)
                                        }
                                        editor.apply()
                                    }
                                    if (firedThisCall) {
                                        AnalyticsManager.logEvent("user_chat_2nd_msg", buildMap<String, String> {
                                            put("message_count", "2")
                                            if (!StringUtils2.isBlank(agentId)) put("agent_id", agentId)
                                        }, null)
                                    }
                                }
                            }

                            // These run for every accepted response, not only the first, so each
                            // one can update questions, thread items, account figures and reply
                            // text.
                            extractQuestions(questionsState, response)
                            updateThreadItems(agentId, historyList, pendingList, sessionHandle, selectionState, titleState, subtitleState, response)
                            readAccount(accountState, balanceState, quotaState, response)
                            readText(replyTextState, streamingState, response)
                            val chatMessage = toJson(response, attachments.report)
                            // appendMessage runs before applyStreamMessage, and both are skipped
                            // when toJson returns null.
                            if (chatMessage != null) {
                                appendMessage(streamingState, errorState, scrollState, activeMessageState, true)
                                applyStreamMessage(activeMessageState, launchUnits, clearUnits, chatMessage)
                            }
    }
}
