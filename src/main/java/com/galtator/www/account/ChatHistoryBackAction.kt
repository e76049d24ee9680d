/*
 * Handles a back press as a () -> Unit that reads the store and panel state on each call, so it
 * always acts on their current values.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableState

/**
 * Back handling of the chat history page: ignored while the store is busy,
 * closes the open panel first, otherwise leaves the page.
 */
internal class ChatHistoryBackAction(
    private val store: ChatHistoryStore,
    private val onBack: () -> Unit,
    private val panelState: MutableState<Boolean>,
    private val pageState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // While isWorking is true the press is dropped entirely: neither the panel nor onBack is
        // touched.
        if (!store.isWorking()) {
            val panel = panelState
            if (AccountActions.isPanelOpen(panel)) {
                AccountActions.closePanel(panel, pageState)
            } else {
                onBack.invoke()
            }
        }
    }
}
