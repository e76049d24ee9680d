/*
 * Receives loaded archive rows and routes their profiles to one of two places. When searching,
 * they go to ChatActions.syncCloudAttachments; otherwise they go into the ChatAttachments state.
 * Either way it then clears the loading flag and calls ChatActions.clearSelection with the pager
 * and list states.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.galtator.www.archives.ArchiveRow

class ArchiveRowsHandler(
    private val isSearch: Boolean,
    private val query: String,
    private val rows: List<Any?>,
    private val settings: AgentThreadCache,
    private val stateE: MutableState<Any?>,
    private val stateF: MutableState<Any?>,
    private val stateG: MutableState<Any?>,
    private val attachmentsState: MutableState<Any?>,
    private val loadingState: MutableState<Any?>,
    private val pager: m1.b_2,
    private val listState: MutableIntState,
    private val stateL: MutableState<Any?>,
    private val stateM: MutableState<Any?>,
) : Function1<Any?, Unit> {

    override fun invoke(o: Any?) {
        // The input must be a List<ArchiveRow>; any other type throws ClassCastException.
        val result = o as List<ArchiveRow>
        if (isSearch) {
            ChatActions.syncCloudAttachments(
                query,
                rows,
                settings,
                stateE,
                stateF,
                stateG,
                result.map { it.profile },
                true,
            )
        } else {
            // attachmentsState must already hold ChatAttachments; only its profiles field is
            // replaced, with each row mapped by toChatArchiveAttachment.
            attachmentsState.value = (attachmentsState.value as ChatAttachments).copy(
                profiles = result.map(AccountActions::toChatArchiveAttachment),
            )
        }
        loadingState.value = false
        ChatActions.clearSelection(pager, listState, stateL, stateM)
    }
}
