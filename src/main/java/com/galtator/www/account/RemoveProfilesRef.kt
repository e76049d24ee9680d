/*
 * Wraps removeProfiles as a function value over a set of ids, passing along the profile set,
 * selection set and count states it was built with.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

class RemoveProfilesRef(
    private val profilesState: MutableState<Set<String>>,
    private val selectionState: MutableState<Set<String>>,
    private val countState: MutableIntState,
) : (Set<String>) -> Unit {
    override fun invoke(ids: Set<String>) {
        removeProfiles(profilesState, selectionState, countState, ids)
    }
}
