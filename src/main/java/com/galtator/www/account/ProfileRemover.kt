/*
 * Removes a profile by id. invoke passes profiles minus every entry with that id, together with
 * the store and the three states, to IdPattern.syncCloudAttachments with true as the final
 * argument.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableState

class ProfileRemover(val profiles: List<CloudProfile>, val contextId: String, val field: ChatProfileFocusStore, val firstState: MutableState<Any>, val profilesState: MutableState<Any>, val currentProfileState: MutableState<Any>) : Function1<String, Unit> {
    override fun invoke(id: String): Unit {
        IdPattern.syncCloudAttachments(contextId, profiles, field, firstState, profilesState, currentProfileState, profiles.filter { it.id != id }, true)
    }
}
