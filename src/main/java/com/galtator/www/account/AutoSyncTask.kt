/*
 * Collects Int emissions, ignores their values, and uses each one as a signal to scroll the list
 * to the fixed index retryDelay. It skips the scroll when syncing is disabled, the user is
 * scrolling, the screen is busy, or an earlier scroll succeeded and the list cannot move further.
 */
package com.galtator.www.account

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

class AutoSyncTask(
    val sessionHolder: LazyListState,
    val retryDelay: Int,
    val enabledFlag: MutableState<Boolean>,
    val busyFlag: MutableState<Boolean>,
    val succeededFlag: MutableState<Boolean>,
    val syncingFlag: MutableState<Boolean>
) : FlowCollector<Int> {
    override suspend fun emit(i: Int) {
        // For example, once succeededFlag is true, a scroll happens only while canScrollForward is
        // still true.
        if (
            !enabledFlag.value ||
            sessionHolder.isScrollInProgress ||
            busyFlag.value ||
            succeededFlag.value && !sessionHolder.canScrollForward
        ) {
            return
        }
        syncingFlag.value = true
        try {
            sessionHolder.scrollToItem(retryDelay)
            succeededFlag.value = true
        } finally {
            // The finally block clears syncingFlag even if scrollToItem throws or the coroutine is
            // cancelled.
            syncingFlag.value = false
        }
    }
}
