/*
 * Wraps a call to loadOlderMessages in a zero-argument action, so it can be passed wherever a ()
 * -> Unit callback is expected. Every input is captured once at construction, and each invocation
 * passes the same references again. The MutableState holders are shared instances, so any writes
 * through them are visible to every holder of those instances.
 */
package com.galtator.www.account

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class LoadOlderMessagesAction(
    private val session: AccountSession,
    private val scope: CoroutineScope,
    private val messages: MutableState<List<ChatMessage>>,
    private val isLoading: MutableState<Boolean>,
    private val hasMore: MutableState<Boolean>,
    private val loadError: MutableState<String?>,
    private val pageCursor: MutableState<String?>,
    private val pageSize: MutableState<String>,
    private val listState: MutableState<LazyListState>,
    private val scrollOffset: MutableState<Int>,
    private val isScrolling: MutableState<Boolean>,
    private val isRefreshing: MutableState<Boolean>,
    private val lazyListState: LazyListState,
    private val attachment: ChatReportAttachment?,
    private val chatId: String,
    private val firstVisibleIndex: MutableState<Int>,
    private val canPage: MutableState<Boolean>,
    private val pending: MutableState<Int>,
    private val flag: MutableState<Boolean>,
) : () -> Unit {
    /**
     * Arguments go out in constructor order. The class adds no guard or state between calls, so
     * repeated invocations each reach loadOlderMessages.
     */
    override fun invoke() {
        loadOlderMessages(
            session,
            scope,
            messages,
            isLoading,
            hasMore,
            loadError,
            pageCursor,
            pageSize,
            listState,
            scrollOffset,
            isScrolling,
            isRefreshing,
            lazyListState,
            attachment,
            chatId,
            firstVisibleIndex,
            canPage,
            pending,
            flag,
        )
    }
}
