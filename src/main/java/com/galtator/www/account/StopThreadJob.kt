/*
 * Runs as a suspending coroutine body that asks the server to stop one chat thread and then brings
 * the local chat state up to date. It POSTs the trace id to the thread's stop endpoint and waits
 * briefly before choosing a path. If a replacement is pending, it passes all the chat state to
 * sendPendingReply. Otherwise, when no pending count remains and a query was given, it refetches
 * the messages and merges them only if a new AI reply to that query appeared. The shared isLoading
 * flag is cleared on every exit.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class StopThreadJob(
    private val `$client`: ApiClient,
    private val `$accountId`: Long,
    private val `$baseUrl`: String,
    private val `$threadId`: String,
    private val `$searchQuery`: String,
    private val `$traceId`: String,
    private val `$replacementState`: MutableState<ChatReplacement?>,
    private val `$messagesState`: MutableState<List<JsonElement>>,
    private val `$sourcesState`: MutableState<List<JsonElement>>,
    private val `$options`: ChatClient,
    private val `$reportAttachment`: ChatReportAttachment,
    private val `$pendingState`: MutableState<Boolean>,
    private val `$selectedState`: MutableState<Boolean>,
    private val `$loadingState`: MutableState<Boolean>,
    private val `$errorState`: MutableState<Boolean>,
    private val `$progressState`: MutableState<Boolean>,
    private val `$draftState`: MutableState<Boolean>,
    private val `$scrollState`: o1.u_2,
    private val `$listScrollState`: o1.u_2,
    private val `$sessionId`: String,
    private val `$callbacks`: ChatCallbacks,
    private val `$apiKey`: String,
    private val `$cursor`: Long,
    private val `$visibleState`: MutableState<Boolean>,
    private val `$pendingCounter`: MutableLongState,
    private val `$knownIds`: Set<String>,
    private val `$isLoading`: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // If this request or its check throws ApiException, the delay and both refresh paths
            // are skipped, but isLoading is still reset in finally.
            JsonUtils.checkResponse(`$client`.request(`$accountId`, "${`$baseUrl`}/threads/${`$threadId`}/stop", buildJsonObject { put("traceId", `$traceId`) }, "POST"))

            delay(300L)

            if (`$replacementState`.value != null) {
                sendPendingReply(`$replacementState`, `$messagesState`, `$client`, `$baseUrl`, `$sourcesState`, `$options`, `$reportAttachment`, `$pendingState`, `$selectedState`, `$loadingState`, `$errorState`, `$progressState`, `$draftState`, `$scrollState`, `$listScrollState`, `$sessionId`, `$callbacks`, `$apiKey`, `$cursor`, `$visibleState`, null)
            } else if (`$pendingCounter`.longValue == 0L && `$searchQuery`.isNotEmpty()) {
                // The fetch asks for at least 100 messages, or for the local count if that is
                // larger: 40 local messages gives 100, and 250 gives 250.
                val max = maxOf(100, `$messagesState`.value.size)

                val refreshed = sendPendingReplyWithDefaults(`$client`, `$baseUrl`, `$sourcesState`, limit = max)
                // Look for a new AI reply whose text begins with the stopped query
                val match = refreshed.any { item -> val id = getIdOrEmpty(item); JsonUtils.currentUser("from", item) == "AI" && id.isNotEmpty() && id !in `$knownIds` && parseMessage(item, null)?.text?.trim()?.startsWith(`$searchQuery`) == true }
                // Without a match the refreshed list is dropped and the local messages stay as
                // they were.
                if (match) {
                    mergeAttachmentSkills(`$reportAttachment`, `$messagesState`, `$pendingState`, `$selectedState`, `$loadingState`, `$errorState`, `$progressState`, `$draftState`, `$scrollState`, `$listScrollState`, `$sessionId`, `$callbacks`, `$apiKey`, `$sourcesState`, `$client`, `$cursor`, refreshed, max)
                }
            }
        } catch (e: ApiException) {
            // An API failure ends the stop request quietly
        } finally {
            // This runs after success, after a swallowed ApiException, and also when any other
            // exception or cancellation leaves the block.
            `$isLoading`.value = false
        }
    }
}
