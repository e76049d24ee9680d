/*
 * A single callback class that serves three roles, chosen by mode, each with haptic feedback. Mode
 * 0 installs a long-click semantics action, and mode 1 runs the stored action right away. Any
 * other mode records obj as the new selection in state.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableState
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.onLongClick

public class ChatOptionHandler(
    private val haptic: HapticFeedback,
    private val state: MutableState<Any?>,
    private val mode: Int,
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    public override fun invoke(obj: Any?) {
        when (this.mode) {
            // obj must be a SemanticsPropertyReceiver and state must hold a () -> Unit, or the
            // casts throw. The lambda returns true to report the long click as handled.
            0 -> {
                (obj as SemanticsPropertyReceiver).onLongClick {
                    haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                    (this.state.value as () -> Unit).invoke()
                    true
                }
            }

            1 -> {
                haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                (this.state.value as () -> Unit).invoke()
            }

            else -> {
                val next = obj
                // The tick fires only when the value changes, so repeating the same selection
                // stays silent.
                if (next != this.state.value) {
                    haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                    this.state.value = next
                }
            }
        }
    }
}
