/*
 * The AI memory page as the home's Memory destination shows it, and the pieces its section and
 * rows name: the header's switch and title row, the list items, the editor on one item, the
 * delete or clear confirmation and the outcome message.
 */
package com.galtator.www.account

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galtator.www.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** A message the account pages show once, by its string resource. */
data class UiMessage(val message: Int)

/**
 * The memory page: the store's memory with its switch, rows to edit or delete, add and clear.
 * [message] shows an action's outcome, [pendingDelete] the row to delete (-1 clears all), and the
 * editor holds the row being edited (-1 adds one) with its text.
 */
@Composable
internal fun AccountMemoryPage(store: MemoryRepository, back: () -> Unit) {
    val scope = rememberCoroutineScope()
    val message = remember { mutableStateOf<UiMessage?>(null) }
    val editorVisible = remember { mutableStateOf(false) }
    val pendingDelete = remember { mutableStateOf<Int?>(null) }
    val editingIndex = remember { mutableStateOf<Int?>(null) }
    val editingText = remember { mutableStateOf("") }
    val memory = store.memory
    SubPageScaffold(R.string.account_memory_title, "page.account.memory", back) {
        message.value?.let { Text(stringResource(it.message), Modifier.testTag("account.memory.message")) }
        AccountMemorySection(
            store, memory, memory?.disabled ?: false, store.saving || store.loading, message, scope,
            editorVisible, editorVisible.value, pendingDelete, editingIndex, editingText,
        )(this)
    }
    if (editorVisible.value && memory != null) AlertDialog(
        onDismissRequest = { editorVisible.value = false },
        confirmButton = {
            TextButton({
                scope.launch {
                    SaveListItemCoroutine(store, editingIndex.value ?: -1, editingText, message).run() ?: return@launch
                    editorVisible.value = false
                    editingIndex.value = null
                    message.value = UiMessage(R.string.account_memory_save_success)
                }
            }, Modifier.testTag("account.memory.editor.save"), enabled = !store.saving) { Text(stringResource(R.string.native_save)) }
        },
        dismissButton = {
            TextButton({ editorVisible.value = false }, Modifier.testTag("account.memory.editor.cancel")) { Text(stringResource(android.R.string.cancel)) }
        },
        title = { Text(stringResource(R.string.account_memory_edit_title)) },
        text = {
            OutlinedTextField(
                editingText.value, { editingText.value = it }, Modifier.fillMaxWidth().testTag("account.memory.editor.text"),
                placeholder = { Text(stringResource(R.string.account_memory_placeholder)) },
            )
        },
        modifier = Modifier.testTag("account.memory.editor"),
    )
    val deleting = pendingDelete.value
    if (deleting != null) HomeDialog(
        stringResource(if (deleting == -1) R.string.account_memory_clear_confirm else R.string.account_memory_delete_confirm),
        "account.memory.confirm",
        DialogButton(
            stringResource(R.string.account_memory_delete_action), "account.memory.confirm.ok",
        ) { RemoveItemAction(deleting, true, memory, { pendingDelete.value = null }, deleting == -1, scope, pendingDelete, store, message).invoke() },
        { pendingDelete.value = null },
        DialogButton(stringResource(android.R.string.cancel), "account.memory.confirm.cancel") { pendingDelete.value = null },
    )
}

/** Branch 0 of the section above the rows, then one row per memory item. */
internal fun LazyListScope.accountMemoryItems(
    memory: AccountMemory,
    active: Boolean,
    locked: Boolean,
    selectedState: MutableState<*>,
    session: CoroutineScope,
    memoryState: MemoryRepository,
    memoryItems: MutableState<*>,
    expanded: Boolean,
    onDelete: MutableState<*>,
    onEdit: MutableState<*>,
    onBack: MutableState<*>,
) {
    item(key = "controls") {
        AccountMemorySection(memory, active, locked, selectedState, session, memoryState, memoryItems, expanded, onDelete, onEdit, onBack)(this)
    }
    @Suppress("UNCHECKED_CAST")
    memoryRowsContent(
        memory.items, expanded, onEdit as MutableState<Int?>, onBack as MutableState<String>, memory,
        memoryItems as MutableState<Boolean>, !locked && !active, onDelete as MutableState<Int?>,
    )
}

/** The switch: stores the new setting and posts its outcome into [message]. */
internal fun setMemoryEnabled(
    enabled: Boolean,
    locked: Boolean,
    scope: CoroutineScope,
    message: MutableState<*>,
    store: MemoryRepository,
    editorVisible: MutableState<*>,
) {
    if (locked) return
    scope.launch { ToggleMemoryLambda(store, enabled, message, message, 0)(this) }
}

/** The title with the clear and add buttons, usable while memory is on and nothing is saving. */
@Composable
@Suppress("UNCHECKED_CAST")
internal fun FlowRowScope.AccountMemoryGroups(
    expanded: Boolean,
    memory: AccountMemory,
    onDelete: MutableState<*>,
    editorVisible: MutableState<*>,
    onEdit: MutableState<*>,
    onBack: MutableState<*>,
) {
    with(
        MemorySectionContent(
            !memory.disabled && !expanded, memory, onDelete as MutableState<Int?>, onEdit as MutableState<Int?>,
            onBack as MutableState<String>, editorVisible as MutableState<Boolean>,
        )
    ) { render() }
}

/** Opens the editor on row [index] with its text, or on a new empty item for -1. */
internal fun beginMemoryEdit(
    index: Int,
    memory: AccountMemory,
    editingIndex: MutableState<Int?>,
    editingText: MutableState<String>,
    editorVisible: MutableState<Boolean>,
) {
    editingIndex.value = index
    editingText.value = memory.items.getOrNull(index).orEmpty()
    editorVisible.value = true
}

@Composable
internal fun AccountLoadingIndicator() = Box(Modifier.fillMaxWidth().padding(vertical = 40.dp), Alignment.Center) {
    CircularProgressIndicator(Modifier.testTag("account.memory.loading"))
}

@Composable
internal fun AccountButton(text: String, tag: String, onClick: () -> Unit, modifier: Modifier, secondary: Boolean = false) =
    Box(modifier) { AuthButton(text, tag, onClick, primary = !secondary) }

@Composable
internal fun AccountActionButton(label: Int, testTag: String, enabled: Boolean, outline: Boolean = false, action: () -> Unit) =
    AuthButton(stringResource(label), testTag, action, primary = !outline, enabled = enabled)
