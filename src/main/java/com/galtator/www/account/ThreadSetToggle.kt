/*
 * When invoked, adds or removes one thread's destination path in a shared selection set; if saving
 * is disabled, it only passes the raw destination to onSaveUnavailable.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableState

class ThreadSetToggle(
    private val enabled: Boolean,
    private val target: ChatThreadPreview,
    private val setEnabled: MutableState<Boolean>,
    private val selected: MutableState<Set<String>>,
    private val onSaveUnavailable: (String) -> Unit,
) : () -> Unit {
    override fun invoke() {
        if (!setEnabled.value) {
            onSaveUnavailable(target.destination)
            return
        }
        val path = target.destinationPath()
        // If enabled is true, the path is filtered out into a new set; otherwise it is added, and
        // because the value is a set, adding it twice leaves one entry.
        selected.value = if (enabled) {
            selected.value.filterTo(mutableSetOf()) { it != path }
        } else {
            selected.value + path
        }
    }
}
