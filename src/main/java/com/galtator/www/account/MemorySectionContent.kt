/*
 * Draws the memory section's title and its clear and add buttons inside a flow row. Both buttons
 * are gated on hasMemories; clear additionally needs at least one memory item. Clear asks to
 * remove every item (pending index -1); add opens the editor on a new item.
 */
package com.galtator.www.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.AppTextStyles.displayStyle16
import com.galtator.www.R

class MemorySectionContent(
    private val hasMemories: Boolean,
    private val memoryInfo: AccountMemory,
    private val memoriesState: MutableState<Int?>,
    private val inputState: MutableState<Int?>,
    private val titleState: MutableState<String>,
    private val contentState: MutableState<Boolean>,
) {
    @Composable
    fun FlowRowScope.render() {
        Text(
            text = stringResource(R.string.account_memory_content),
            style = displayStyle16.copy(fontWeight = FontWeight.SemiBold),
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            AccountActionButton(
                label = R.string.account_memory_clear,
                testTag = "account.memory.clear",
                enabled = hasMemories && memoryInfo.items.isNotEmpty(),
                outline = true,
                action = { memoriesState.value = -1 },
            )
            AccountActionButton(
                label = R.string.account_memory_add,
                testTag = "account.memory.add",
                enabled = hasMemories,
                action = { beginMemoryEdit(-1, memoryInfo, inputState, titleState, contentState) },
            )
        }
    }
}
