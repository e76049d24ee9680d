/*
 * Records a selection only while its message is the pending one. Clearing the pending id
 * afterwards turns later calls into no-ops.
 */
package com.galtator.www.account

import d1.MutableState

public class SelectionCallback(
    private val message: ChatMessage,
    private val pendingIdState: MutableState<String?>,
    private val resultState: MutableState<Boolean>,
) : (Boolean) -> Unit {

    override operator fun invoke(selected: Boolean) {
        if (message.localId == pendingIdState.value) {
            resultState.value = selected
            pendingIdState.value = null
        }
    }
}
