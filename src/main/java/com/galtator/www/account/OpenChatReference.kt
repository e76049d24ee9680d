/*
 * Packs the screen's state holders into a function object, so chat-opening can be passed wherever
 * a (ChatDestination) -> Unit is expected. Every call forwards to AccountActions2.openChat.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.SaveableStateHolder

/** Reference to SignedInHome's openChat with its captured state. */
private class OpenChatAdapter(
    private val selectedState: MutableState<Any?>,
    private val dialogState: MutableState<Any?>,
    private val sheetState: MutableState<Any?>,
    private val destinationState: MutableState<Any?>,
    private val indexState: MutableIntState,
    private val saveableStateHolder: SaveableStateHolder,
) : (ChatDestination) -> Unit {
    /**
     * @param destination 要打开的目标对象
     */
    override fun invoke(destination: ChatDestination) {
        // The index state comes before the sheet state here, unlike the constructor order. The
        // final argument is always null.
        AccountActions2.openChat(
            saveableStateHolder,
            selectedState,
            dialogState,
            indexState,
            sheetState,
            destinationState,
            destination,
            null,
        )
    }
}
