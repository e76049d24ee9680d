/*
 * A function object that passes its captured enabled flag, cancel callback and state to cancel
 * when invoked.
 */
package app.archive

import androidx.compose.runtime.MutableState

internal class CancelEditorAction(
    private val enabled: Boolean,
    private val onCancel: () -> Unit,
    private val state: MutableState<Boolean?>
) : () -> Unit {
    override fun invoke() {
        cancel(this.enabled, this.onCancel, this.state)
    }
}
