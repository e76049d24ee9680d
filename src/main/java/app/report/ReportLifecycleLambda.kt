/*
 * Ties report polling to the lifecycle so that it runs only while the screen is visible, resumed
 * and started.
 */
package app.report

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

/** Polls the report state while the owner is at least started. */
internal suspend fun observeReportStatus(
    isVisible: Boolean,
    isResumed: Boolean,
    lifecycleOwner: LifecycleOwner,
    viewModel: ReportViewModel,
    forceRefresh: Boolean
) {
    // If either flag is false, the function returns at once without polling.
    if (isVisible && isResumed) {
        // `repeatOnLifecycle` cancels the block when the owner drops below STARTED and relaunches
        // it on return. Each relaunch starts a fresh one-hour polling window.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            pollReportStatus(viewModel, forceRefresh)
        }
    }
}
