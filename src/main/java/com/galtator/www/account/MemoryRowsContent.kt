/*
 * Adds one lazy-list item per memory string. Each row shows selectable text over a bottom divider
 * and, when not in editable mode, edit and delete icon buttons. The function only writes
 * caller-owned state. An edit tap goes through beginMemoryEdit with the row index and the editor
 * holders. A delete tap records the index in pendingDeleteIndex for the caller to act on.
 * itemsIndexed is given no key, so rows are identified by position, and every stored index and
 * test tag refers to the row's place in items at composition time.
 */
package com.galtator.www.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.galtator.www.R

internal fun LazyListScope.memoryRowsContent(
    items: List<String>,
    editable: Boolean,
    editingIndex: MutableState<Int?>,
    editingText: MutableState<String>,
    memoryEditor: AccountMemory,
    editorVisible: MutableState<Boolean>,
    actionsEnabled: Boolean,
    pendingDeleteIndex: MutableState<Int?>
) {
    itemsIndexed(items) { index, memoryText ->
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .testTag("account.memory.row.$index")
        ) {
            // The 58dp minimum keeps a single-line row from collapsing when the icon buttons are
            // hidden. With buttons shown, the 44dp buttons plus 24dp of vertical padding already
            // exceed it.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 58.dp)
                    .padding(vertical = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the text all width left after the buttons, so long memories
                // wrap instead of squeezing the 44dp buttons. SelectionContainer lets the user
                // select and copy the text.
                SelectionContainer(modifier = Modifier.weight(1f)) {
                    Text(text = memoryText)
                }
                // Edit and delete buttons are hidden while the list is in editing mode.
                if (!editable) {
                    Row(horizontalArrangement = Arrangement.spacedBy(2.dp)) {
                        // Only the index and the editor holders are passed here. beginMemoryEdit
                        // is responsible for filling editingIndex, editingText and editorVisible.
                        IconButton(
                            onClick = {
                                beginMemoryEdit(index, memoryEditor, editingIndex, editingText, editorVisible)
                            },
                            modifier = Modifier
                                .size(44.dp)
                                .testTag("account.memory.edit.$index"),
                            enabled = actionsEnabled
                        ) {
                            // An explicit tint overrides the content colour IconButton would dim
                            // when disabled. The placeholder colour is therefore chosen by hand to
                            // match actionsEnabled.
                            Icon(
                                imageVector = Icons.Outlined.Edit,
                                contentDescription = null,
                                tint = colorResource(
                                    if (actionsEnabled) R.color.text_primary else R.color.text_placeholder
                                )
                            )
                        }
                        // Nothing is removed here. Storing the index lets the caller confirm or
                        // cancel before changing items.
                        IconButton(
                            onClick = {
                                pendingDeleteIndex.value = index
                            },
                            modifier = Modifier
                                .size(44.dp)
                                .testTag("account.memory.delete.$index"),
                            enabled = actionsEnabled
                        ) {
                            Icon(
                                imageVector = Icons.Outlined.Delete,
                                contentDescription = null,
                                tint = colorResource(
                                    if (actionsEnabled) R.color.text_primary else R.color.text_placeholder
                                )
                            )
                        }
                    }
                }
            }
            // The divider is overlaid on the row's bottom edge through Box alignment, so it adds
            // no height to the item.
            HorizontalDivider(
                modifier = Modifier.align(Alignment.BottomCenter),
                color = colorResource(R.color.list_divider)
            )
        }
    }
}
