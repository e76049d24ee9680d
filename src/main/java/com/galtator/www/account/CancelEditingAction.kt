/*
 * Wraps a call to cancelEditing with a fixed set of focus, keyboard and state holders, so it can
 * be passed wherever a no-argument () -> Unit callback is expected.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController

class CancelEditingAction(
    private val focusManager: FocusManager,
    private val keyboardController: SoftwareKeyboardController,
    private val textState: MutableState<String>,
    private val inputState: MutableState<String>,
    private val editingState: MutableState<String?>,
    private val selectionState: MutableState<String?>,
    private val flagState: MutableState<Boolean>,
) : () -> Unit {
    /**
     * Every call forwards the same captured objects in constructor order and caches nothing, so
     * each invocation repeats the full call.
     */
    override fun invoke() = cancelEditing(
        focusManager,
        keyboardController,
        textState,
        inputState,
        editingState,
        selectionState,
        flagState,
    )
}
