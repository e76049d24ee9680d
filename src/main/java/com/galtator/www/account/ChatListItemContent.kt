/*
 * Renders one footer item of a lazy chat list: either a Retry button or a load-more spinner. The
 * item is chosen by which constructor is called. Both variants call viewModel.fetchMore on the
 * coroutine scope passed in, not from composition.
 */
package com.galtator.www.account

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ChatListItemContent private constructor(
    // 0 renders the retry item, anything else the load-more item.
    private val mode: Int,
    private val viewModel: AccountViewModel,
    private val scope: CoroutineScope
) {
    /**
     * Passing the viewModel first gives mode 1, the load-more item. Passing the scope first gives
     * mode 0, the retry item.
     */
    constructor(viewModel: AccountViewModel, scope: CoroutineScope) : this(1, viewModel, scope)

    constructor(scope: CoroutineScope, viewModel: AccountViewModel) : this(0, viewModel, scope)

    @Composable
    fun LazyItemScope.content() {
        when (mode) {
            0 -> retryItem()
            else -> loadMoreItem()
        }
    }

    @Composable
    private fun LazyItemScope.retryItem() {
        // The button fetches on each tap and does not check whether a load is already running.
        TextButton(
            onClick = { scope.launch { viewModel.fetchMore() } },
            modifier = Modifier
                .fillMaxWidth()
                .testTag("chat.list.retry")
        ) {
            Text("Retry")
        }
    }

    @Composable
    private fun LazyItemScope.loadMoreItem() {
        val unreadCount = viewModel.unreadCountState.value
        val isFetchingMore = viewModel.isLoading()
        // The effect runs again whenever the unread count or the loading flag changes. It asks for
        // more only while nothing is loading.
        LaunchedEffect(unreadCount, isFetchingMore) {
            if (!isFetchingMore) {
                // The fetch runs in the outer scope, so it keeps going when the effect is
                // cancelled.
                scope.launch { viewModel.fetchMore() }
            }
        }
        LoadingFooter(Modifier.height(54.dp))
    }
}
