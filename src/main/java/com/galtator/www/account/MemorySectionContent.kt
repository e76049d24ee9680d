/*
 * Draws the memory section's title and its clear and add buttons inside a flow row. Both buttons
 * are gated on hasMemories; clear additionally needs at least one memory item. Each button's
 * action is remembered against the states it touches, so it is rebuilt when any of them is
 * replaced.
 */
package com.galtator.www.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.almanac.StateSetter
import app.almanac.UiActionTask
import com.galtator.www.R
import typography.displayStyle16

class MemorySectionContent(
    private val hasMemories: Boolean,
    private val memoryInfo: MemoryResult,
    private val memoriesState: MutableState<MemoryResult?>,
    private val inputState: MutableState<String>,
    private val titleState: MutableState<String>,
    private val contentState: MutableState<String>,
) {
    @Composable
    fun FlowRowScope.render() {
        Text(
            text = stringResource(R.string.account_memory_content),
            style = displayStyle16.copy(fontWeight = f3.t_2.h),
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            AccountActionButton(
                label = R.string.account_memory_clear,
                testTag = "account.memory.clear",
                enabled = hasMemories && memoryInfo.items.isNotEmpty(),
                outline = true,
                action = remember(memoriesState) { StateSetter(19, memoriesState) },
            )
            AccountActionButton(
                label = R.string.account_memory_add,
                testTag = "account.memory.add",
                enabled = hasMemories,
                action = remember(inputState, titleState, memoryInfo, contentState) {
                    UiActionTask(memoryInfo, inputState, titleState, contentState, 1)
                },
            )
        }
    }
}
