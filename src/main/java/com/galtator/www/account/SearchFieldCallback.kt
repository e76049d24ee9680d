/*
 * Handles search-field changes for two kinds: kind 0 takes a String query, and kind 1 takes a
 * d6.z5_2 value. Both store the value in state and launch DelayedLoadAction on scope, but kind 0
 * skips the launch when only whitespace differs.
 */
package com.galtator.www.account

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.runtime.MutableState

class SearchFieldCallback(
    val scope: CoroutineScope,
    val state: MutableState<Any?>,
    val listState: f0.z_2,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val saver = AccountActions2.assetSaver
        when (kind) {
            0 -> {
                // The cast fails if a kind 0 caller passes something other than a String.
                val next = value as String
                // Only reload when the trimmed query actually changed.
                if ((state.value as String).trim() != next.trim()) {
                    scope.launch(
                        block = DelayedLoadAction(
                            listState,
                            null,
                            0,
                        ),
                    )
                }
                // The state is stored after the comparison, so the comparison sees the old value;
                // "abc " followed by "abc" launches nothing but still stores "abc".
                state.value = next
            }

            else -> {
                // Every value in this kind triggers a load, with no check for change.
                state.value = value as d6.z5_2
                scope.launch(
                    block = DelayedLoadAction(
                        listState,
                        null,
                        1,
                    ),
                )
            }
        }
    }
}
