/*
 * Fetches invite stats from the InviteDetails currently in result, treating duration as the
 * expected session generation, and publishes them only under a staleness check.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

class RefreshCoroutine(
    private val duration: Long,
    private val variant: AccountSession,
    private val result: MutableState<Any>,
    private val index: MutableIntState,
) {

    suspend fun run() {
        // Captured before the suspending fetch so that an index change during it can be detected.
        val snapshot = index.intValue
        val details = AccountActions.fetchInviteStats(
            variant,
            duration,
            result.value as InviteDetails,
        )
        // Drop the result if the session or the index changed while fetching.
        if (duration == variant.generation.get() && snapshot == index.intValue) {
            result.value = details
        }
    }
}
