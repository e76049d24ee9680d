/*
 * Closing the instruction discards the saved state stored under the current index and clears the
 * pending instruction and result.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.SaveableStateHolder

class CloseInstructionAction(
    val saveableStateHolder: SaveableStateHolder,
    val index: MutableIntState,
    val pendingInstruction: MutableState<String?>,
    val pendingResult: MutableState<String?>
) : () -> Unit {

    override fun invoke() {
        // The index is read when the action is invoked, not when it is constructed.
        saveableStateHolder.removeState(index.intValue)
        pendingInstruction.value = null
        pendingResult.value = null
    }
}
