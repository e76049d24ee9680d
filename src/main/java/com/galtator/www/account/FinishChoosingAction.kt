/*
 * Binds both choice states to finishChoosing, so it can be passed as a no-argument callback.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableState

class FinishChoosingAction(
    val choosingState: MutableState<Boolean?>,
    val selectedState: MutableState<Boolean?>
) : () -> Unit {
    override fun invoke() {
        finishChoosing(choosingState, selectedState)
    }
}
