/*
 * Holds one string and a state, and on invoke writes the string in by mode: mode 0 adds it to a
 * set-valued state, any other mode replaces a string-valued state.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableState

class StringSetUpdater(
    private val value: String,
    private val state: MutableState<*>,
    private val mode: Int,
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val state = state as MutableState<Set<String>>
                // Set plus builds a new set, so adding a string already present leaves the
                // contents unchanged.
                state.value = state.value + value
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val state = state as MutableState<String>
                state.value = value
            }
        }
    }
}
