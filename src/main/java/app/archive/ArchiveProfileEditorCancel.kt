/*
 * Wraps cancel as a no-argument callback that passes the captured dismiss flag, handler and badge
 * state.
 */
package app.archive

import androidx.compose.runtime.MutableState

class ArchiveProfileEditorCancel(private val dismissable: Boolean, private val onDismiss: () -> Unit, private val sortState: MutableState<CardBadge?>) : () -> Unit {
    override fun invoke() {
        cancel(dismissable, onDismiss, sortState)
    }
}
