package com.galtator.www.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.galtator.www.R
import kotlinx.coroutines.CoroutineScope
import theme.AppTextStyles

/**
 * Returns Box content with two children: a LazyColumn that fills the Box and is driven by
 * refreshState, and an optional empty-state column. The LazyColumn is always composed, even when
 * the list is empty, so refreshState stays attached to a list. The item rows are built by
 * chatListItems, which receives every piece of shared state this function takes. The empty-state
 * overlay is drawn after the list, so it appears on top of it. Its button does nothing itself and
 * only calls limitAction.
 */
private fun chatListPullRefreshContent(
    refreshState: LazyListState,
    items: List<RelationshipInsightsChat>,
    historyViewModel: AccountViewModel,
    enabled: Boolean,
    onAction: (HistoryScreenAction) -> Unit,
    historyScope: CoroutineScope,
    authUiState: MutableState<String?>,
    authFlowScope: MutableState<Boolean?>,
    chatSlotsState: MutableState<Long?>,
    chatSlotsLoading: MutableState<Boolean>,
    chatPackageError: MutableState<Boolean>,
    insightsPanelVisible: MutableState<Boolean>,
    limitMessageState: MutableState<String?>,
    limitAction: () -> Unit,
): @Composable BoxScope.() -> Unit = {
    LazyColumn(
        modifier = Modifier.fillMaxSize().testTag("chat.list"),
        state = refreshState,
    ) {
        // Passes the arguments in a different order from this function's own parameters, with
        // historyScope coming after insightsPanelVisible. Keep the positions aligned with the
        // chatListItems signature.
        chatListItems(
            items,
            historyViewModel,
            enabled,
            onAction,
            authUiState,
            authFlowScope,
            chatSlotsState,
            chatSlotsLoading,
            chatPackageError,
            insightsPanelVisible,
            historyScope,
            limitMessageState,
        )
    }
    // Empty state only once nothing is loading, failed or pending.
    if (items.isEmpty()
        && !historyViewModel.chatsLoading
        && !historyViewModel.historyError.value
        && historyViewModel.unreadCount.value == null
    ) {
        // Align(Center) comes from BoxScope, so the column is centered over the empty list instead
        // of being placed after it.
        Column(
            modifier = Modifier.align(Alignment.Center).padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.history_empty),
                color = colorResource(R.color.text_secondary),
                textAlign = TextAlign.Center,
                style = AppTextStyles.body,
            )
            // The "chat.list.start" tag identifies this button in UI tests.
            ActionButton(
                text = stringResource(R.string.history_start),
                testTag = "chat.list.start",
                onClick = limitAction,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}
