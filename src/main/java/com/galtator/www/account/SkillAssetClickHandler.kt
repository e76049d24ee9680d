/*
 * Handles a click on a skill asset by handing it to runSkillAction, together with the enabled
 * flag, gate, pickerOpen and pendingMessage. The clicked item and all of the chat input and
 * attachment states are wrapped in a SkillActionContinuation.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.SaveableStateHolder

internal class SkillAssetClickHandler(
    private val saveableStateHolder: SaveableStateHolder,
    private val commandKey: MutableState<String?>,
    private val moduleId: String,
    private val commandText: MutableState<String?>,
    private val selectedIndex: MutableIntState,
    private val inputText: MutableState<String?>,
    private val fileAttachments: MutableState<List<ChatAttachment>>,
    private val imageAttachments: MutableState<List<ChatAttachment>>,
    private val assetAttachments: MutableState<List<ChatAttachment>>,
    private val skillAttachments: MutableState<List<ChatAttachment>>,
    private val enabled: Boolean,
    private val gate: b6.c_2,
    private val pickerOpen: MutableState<Boolean>,
    private val pendingMessage: MutableState<NativeMessage?>,
) : (ChatSkillAsset) -> Unit {
    override fun invoke(item: ChatSkillAsset) {
        // A new continuation is built on each click so that it captures that click's item. The
        // states it receives are the same MutableState objects the screen holds, so any change
        // made through them is visible to the whole chat screen.
        runSkillAction(
            enabled,
            gate,
            pickerOpen,
            pendingMessage,
            SkillActionContinuation(
                item,
                commandKey,
                commandText,
                inputText,
                fileAttachments,
                imageAttachments,
                assetAttachments,
                skillAttachments,
                selectedIndex,
                moduleId,
                saveableStateHolder,
            ),
        )
    }
}
