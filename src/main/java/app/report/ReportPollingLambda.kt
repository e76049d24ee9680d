/*
 * Repeatedly refreshes the view model on a fixed interval until it no longer needs a refresh or
 * the time limit runs out.
 */
package app.report

import android.os.SystemClock
import kotlinx.coroutines.delay

/** Refreshes the report state while a refresh is needed or a report is still pending, for at most one hour. */
internal suspend fun pollReportStatus(viewModel: ReportViewModel, forceRefresh: Boolean) {
    val startedAt = SystemClock.elapsedRealtime()
    // The deadline is checked before the delay, so the last refresh can land up to one interval
    // past the hour. A non-forced run makes at most about 360 refreshes.
    while ((viewModel.needsRefresh(forceRefresh) || viewModel.hasPendingReports(forceRefresh)) && SystemClock.elapsedRealtime() - startedAt < 3600000L) {
        // The delay comes before the refresh, so the first refresh waits one full interval.
        delay(if (forceRefresh) 5000L else 10000L)
        viewModel.refresh(forceRefresh)
    }
}
