/*
 * Wraps the cancel flag, callback and draft state as a no-argument function that forwards them to
 * ArchiveComposables.cancel when invoked.
 */
package app.archive

import androidx.compose.runtime.MutableState

class ProfileEditorCancelAction(val canCancel: Boolean, val onCancel: () -> Unit, val state: MutableState<ProfileDraft?>) : () -> Unit {
      override fun invoke() {
        ArchiveComposables.cancel(canCancel, onCancel, state)
      }
    }
