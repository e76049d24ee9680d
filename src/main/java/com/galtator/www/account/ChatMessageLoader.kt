/*
 * Pages older chat history into a lazy list. load wraps loadMessages, which fetches one page and
 * discards it unless the request generation, search text and cursor still match and every list
 * flag is off. Only then does it prepend the new messages and restore the scroll position. All
 * state is shared through the passed MutableState holders, and busyState is cleared last, after
 * one frame has passed.
 */
package com.galtator.www.account

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import kotlinx.serialization.json.JsonObject

/**
 * Fetches an older chat-history page and, if the same request and view state are still
 * current, prepends its messages (skipping ids already seen), updates the paging cursor and
 * keeps the list anchored on the first visible message. Always clears `busyState` at the end.
 */
private class ChatMessageLoader(
    private val query: String,
    private val session: AccountSession,
    private val requestId: Long,
    private val searchText: String,
    private val client: LazyListState,
    private val attachment: ChatReportAttachment,
    private val cursor: String?,
    private val searchTextState: MutableState<String>,
    private val cursorState: MutableState<String?>,
    private val hasMoreState: MutableState<Boolean>,
    private val loadingState: MutableState<Boolean>,
    private val errorState: MutableState<Boolean>,
    private val endReachedState: MutableState<Boolean>,
    private val replacementState: MutableState<ChatReplacement?>,
    private val filterState: MutableState<String>,
    private val seenIdsState: MutableState<List<String>>,
    private val messagesState: MutableState<List<ChatMessage>>,
    private val attachmentsState: MutableState<ChatAttachments>,
    private val resultsState: MutableState<List<JsonObject>>,
    private val foundState: MutableState<Boolean?>,
    private val busyState: MutableState<Boolean>,
) {
    suspend fun load() {
        try {
            loadMessages()
        } catch (err: ApiException) {
            // An ApiException sets foundState to true only if this request is still current for
            // the same search text. Other exceptions propagate, but busyState is still cleared.
            if (session.requestGeneration.get() == requestId && searchTextState.value == searchText) foundState.value = true
        } finally {
            busyState.value = false
        }
    }

    private suspend fun loadMessages() {
        val data: List<JsonObject> = fetchChatHistory(session, cursor, searchTextState, query)
        // A newer request has bumped the generation, so this page is dropped without touching any
        // state.
        if (session.requestGeneration.get() != requestId) return
        if (searchTextState.value != searchText ||
            cursorState.value != query ||
            hasMoreState.value || loadingState.value || errorState.value || endReachedState.value ||
            replacementState.value != null || filterState.value.length > 0
        ) {
            return
        }
        val seen = seenIdsState.value.toMutableSet()
        // Ids with empty text always pass. Others pass once, since seen.add returns false for
        // repeats, including repeats within one page: with seen {a}, ids [a, b, b, ""] keep the
        // first b and "".
        val normalized = data.filter { v -> messageIdOf(v).let { it.isEmpty() || seen.add(it) } }
        val oldest = (ub.f_2.w0(data) as JsonObject?)?.let { JsonUtils.stringField("createdAt", it) }
        // The next cursor is that createdAt only when the page is full (at least 100 items), adds
        // something new, and the value is non-blank and differs from query. Otherwise it is null,
        // as with a 40-item page.
        cursorState.value = oldest?.takeIf { !it.isBlank() && it != query }.takeIf { data.size >= 100 && normalized.isNotEmpty() }
        if (normalized.isEmpty()) return
        val bufferedHistory = client.layoutInfo.visibleItemsInfo.firstOrNull { item ->
            (item.key as? String)?.startsWith("message-") == true
        }
        // This is the number of pixels scrolled past the anchor's top: an offset of -30 gives 30,
        // and any positive offset gives 0.
        val afterCount = if (bufferedHistory != null) (-bufferedHistory.offset).coerceAtLeast(0) else client.firstVisibleItemScrollOffset
        val loadedBefore = bufferedHistory?.index
        val displayOffset = messagesState.value.size
        val chartReport = attachmentsState.value.report ?: attachment

        resultsState.value = normalized + resultsState.value
        messagesState.value = normalizeChatMessages(normalized.mapNotNull { toChatMessage(it, chartReport) } + messagesState.value)
        seenIdsState.value = normalized.mapNotNull { messageIdOf(it).takeIf { id -> id.isNotEmpty() } } + seenIdsState.value

        // This is counted from the list size rather than normalized.size, so it reflects what
        // normalizeChatMessages kept: growth from 10 to 22 with anchor index 5 scrolls to 17 at
        // the same offset.
        val loadedMessageCount = messagesState.value.size - displayOffset
        if (loadedBefore != null && loadedMessageCount > 0) {
            // Keep the previously first visible message in place after prepending.
            client.scrollToItem(loadedBefore + loadedMessageCount, afterCount)
        }
        // Wait for the next frame before finishing.
        withFrameNanos { }
    }
}
