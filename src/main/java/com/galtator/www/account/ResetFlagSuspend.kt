/*
 * Suspending effect body that drives an ArchiveLoader from a shared Boolean flag; mode 0 consumes
 * the flag, while other modes only read it.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableState
import app.archive.ArchiveLoader
import kotlinx.coroutines.CoroutineScope

/**
 * Effect body for the archive list.
 * Mode 0 refreshes while the flag is set and clears the flag afterwards, also on failure.
 * Other modes refresh when the loader is exhausted, then load all pages while the flag is set.
 */
class ResetFlagSuspend(
    private val controller: ArchiveLoader,
    private val visibleState: MutableState<Boolean>,
    private val mode: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (mode) {
            0 ->  {
                if (!visibleState.value) {
                    return
                }
                // The finally block clears the flag even when refreshPages throws or the coroutine
                // is cancelled.
                try {
                    controller.refreshPages(false)
                } finally {
                    visibleState.value = false
                }
            }
            else -> {
                if (controller.isExhausted) {
                    controller.refreshPages(false)
                }
                // The flag is read only after any refresh has returned, so its value at that point
                // decides whether every page loads.
                if (visibleState.value) {
                    controller.loadAllPages()
                }
            }
        }
    }
}
