/*
 * Builds the lazy list of the account memory page: one fixed controls item followed by one item
 * per memory entry. Both bodies are composable lambdas built from the same captured state, so the
 * controls section and the rows see the same editing, visibility, appearance and text states.
 */
package com.galtator.www.account

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import kotlinx.coroutines.CoroutineScope

class AccountLazyContent(
    val memory: MemoryPageResponse,
    val canEdit: Boolean,
    val syncing: Boolean,
    val selection: MutableState<*>,
    val scope: CoroutineScope,
    val session: AccountSession,
    val editing: MutableState<*>,
    val expanded: Boolean,
    val text: MutableState<*>,
    val visible: MutableState<*>,
    val appeared: MutableState<*>,
) : (LazyListScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: LazyListScope) {
        val section = AccountMemorySection(
            memory,
            canEdit,
            syncing,
            selection,
            scope,
            session,
            editing,
            expanded,
            text,
            visible,
            appeared
        )
        // The constant key keeps the controls item's identity stable while rows are added or
        // removed.
        p1.item(
            key = "controls",
            content = composableLambdaInstance(-623644202, true, section) as @Composable LazyItemScope.() -> Unit
        )
        val items = memory.items
        val size = items.size
        val contentType = ListItemGetter(1, items)
        val rows = MemoryRowsContent(items, canEdit, editing, visible, memory, appeared, expanded, text)
        // No key function is given, so rows are identified by position; ListItemGetter is passed
        // in the content type position.
        p1.items(
            size,
            null,
            contentType,
            composableLambdaInstance(2039820996, true, rows) as @Composable LazyItemScope.(Int) -> Unit
        )
    }
}
