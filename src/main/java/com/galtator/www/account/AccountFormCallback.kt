/*
 * Callbacks that hold Compose states captured at creation and write through them on each call, so
 * the screen redraws from the new values.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableState
import com.galtator.www.archives.ArchiveRow

internal class AccountFormCallback(
    private val email: MutableState<String>,
    private val password: MutableState<Boolean>,
    private val value: MutableState<Boolean>,
    private val tab: MutableState<AccountTab>,
) : (String) -> Unit {
    override fun invoke(account: String) {
        // email.value is read before onAccountInput runs, so it holds the value from before this
        // input.
        onAccountInput(email, password, value, tab, account, email.value)
    }
}

internal class PendingSubmitCallback(
    private val error: MutableState<String?>,
    private val enabled: MutableState<Boolean>,
    private val text: MutableState<String>,
    private val submit: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(active: Boolean) {
        // All four conditions must hold, so text such as "  " does nothing. Submit is never set
        // back to false here.
        if (active && error.value == null && enabled.value && text.value.isNotBlank()) {
            submit.value = true
        }
    }
}

internal class ArchiveSelectionCallback(
    private val selectedRows: MutableState<List<ArchiveRow>>,
    private val selectedIds: MutableState<List<String>>,
    private val values: MutableState<HashMap<String, Any?>>,
    private val screen: MutableState<ArchiveScreen>,
) : (List<ArchiveRow>) -> Unit {
    override fun invoke(selected: List<ArchiveRow>) {
        selectedRows.value = selected
        // Ids from the new selection decide which stored values survive; for example, selecting
        // rows a and c drops b's value.
        val ids = selected.map { it.item.id }
        selectedIds.value = ArrayList(ids)
        // Keep only the values of rows that are still selected.
        val kept = values.value.filterKeys { it in ids }
        values.value = HashMap(kept)
        screen.value = ArchiveScreen.RelationshipCreate
    }
}
