/*
 * Builds a back handler that does nothing while the store is working, resets an open confirmation
 * instead of leaving, and otherwise runs onBack.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableState

internal fun chatHistoryBackAction(
    store: ChatHistoryStore,
    onBack: () -> Unit,
    confirmState: MutableState<Boolean>,
    dialogState: MutableState<Boolean>,
): () -> Unit = {
    when { store.isWorking -> Unit; confirmState.value -> { resetState(confirmState, dialogState) }; else -> onBack() }
}
