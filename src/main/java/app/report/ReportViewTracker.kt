/*
 * Records a report view in analytics and, after a short wait, offers an in-app review prompt when
 * the context belongs to an activity.
 */
package app.report

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableState
import app.analytics.AnalyticsManager
import app.analytics.ReviewPromptHelper
import app.archive.findActivity
import kotlinx.coroutines.delay

class ReportViewTracker(
    private val enabled: Boolean,
    private val pending: Boolean,
    private val hasState: Boolean,
    private val reportType: ReportKind,
    private val state: MutableState<String?>,
    private val context: Context
) {
    suspend fun track() {
        // Since && binds tighter than ||, a null state value blocks tracking only when hasState is
        // true.
        if (!enabled || pending || hasState && state.value == null) return
        
        AnalyticsManager.logEvent("report_view", mapOf("report_type" to reportType.key()), null)
        delay(3_000)
        val activity: Activity? = context.findActivity()
        if (activity != null) {
            ReviewPromptHelper.maybeShowInAppReview(activity)
        }
    }
}
