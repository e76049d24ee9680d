/*
 * Counts completed chat turns in SharedPreferences and logs an analytics event for each one. Once
 * the count reaches the threshold, it asks maybeShowInAppReview to request a review. That method
 * rechecks a lazily computed disabled flag, the activity's state, and the stored version and
 * timestamp. It then lets only the first request per process through. The preference reads run
 * under syncLock so that concurrent turns can't lose increments.
 */
package app.analytics

import android.app.Activity
import android.content.Context
import config.ReviewDisabledCheck
import review.InAppReviewRequest
import app.archive.findActivity
import java.util.concurrent.atomic.AtomicBoolean

/**
 * In-app review prompt trigger.
 *
 * The gate is local:
 * - only after 3 successful chat turns;
 * - not again once a review was recorded for version 49 or later;
 * - only once within 30 days;
 * - process-local guard prevents a same-session double request.
 */
object ReviewPromptHelper {
    private const val PREFS_NAME = "native_growth_v1"
    private const val KEY_COMPLETED_CHAT_TURNS = "completed_chat_turns"
    private const val KEY_LAST_REVIEW_VERSION = "in_app_review_last_version"
    private const val KEY_LAST_REVIEW_AT_MS = "in_app_review_last_at"
    private const val DEFAULT_SUCCESSFUL_CHAT_TURNS_BEFORE_REVIEW = 3
    /**
     * 30 days in milliseconds: 30 × 86,400,000 = 2,592,000,000.
     */
    private const val MIN_REVIEW_INTERVAL_MS = 30L * 24L * 60L * 60L * 1000L
    val syncLock = Any()
    internal val promptRequested = AtomicBoolean(false)
    /**
     * Computed through ReviewDisabledCheck(24) on first access, then cached for the life of the
     * process.
     */
    private val reviewDisabled: Boolean by lazy(ReviewDisabledCheck(24))

    /** Call after a successful chat turn. If the local gate allows it, request an in-app review. */
    fun recordChatTurnCompleted(context: Context, buildInfo: String, sessionElapsedMs: Long?) {
        val activity = context.findActivity()
        val appContext = context.applicationContext
        // agent_id is added only when buildInfo is non-blank.
        val props = mapOf(
            "chat_mode" to "新提问",
            "completion_source" to "实时回复"
        ).let { if (buildInfo.isBlank()) it else it + ("agent_id" to buildInfo) }
        AnalyticsManager.logEvent("chat_response_complete", props, sessionElapsedMs)
        val shouldRequest = synchronized(syncLock) {
            val prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            // apply() writes to disk later but updates the in-memory preferences at once, so the
            // next locked read sees this count. Example: reading 2 stores 3, and 3 ≥ 3 requests a
            // review. The count is never reset, so every later turn passes too.
            val nextCount = prefs.getInt(KEY_COMPLETED_CHAT_TURNS, 0) + 1
            prefs.edit().putInt(KEY_COMPLETED_CHAT_TURNS, nextCount).apply()
            nextCount >= DEFAULT_SUCCESSFUL_CHAT_TURNS_BEFORE_REVIEW
        }
        if (!shouldRequest) return
        // If no Activity is found from context, the turn is still counted but no prompt is tried.
        if (activity != null) maybeShowInAppReview(activity)
    }

    fun maybeShowInAppReview(activity: Activity) {
        if (reviewDisabled || activity.isFinishing || activity.isDestroyed) return
        val appContext = activity.applicationContext
        val now = System.currentTimeMillis()
        val allowed = synchronized(syncLock) {
            val prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            val lastVersion = prefs.getInt(KEY_LAST_REVIEW_VERSION, 0)
            val lastShownAt = prefs.getLong(KEY_LAST_REVIEW_AT_MS, 0L)
            val currentVersion = 49
            // Example: a prompt shown ten days ago gives 864,000,000 ms, which is under the
            // interval, so the request is blocked. A stored 0 means never shown.
            val stale = lastShownAt > 0L && now - lastShownAt < MIN_REVIEW_INTERVAL_MS
            lastVersion < currentVersion && !stale
        }
        // compareAndSet lets only one caller through, even if two threads both pass the preference
        // check.
        if (!allowed || !promptRequested.compareAndSet(false, true)) return

        InAppReviewRequest(activity, 25).invoke(false)
    }
}
