/*
 * Asks Play's in-app review for a review flow and launches it over the activity. The completion
 * (kind 25) records the review for version 49 with its time, so ReviewPromptHelper waits 30 days
 * before the next prompt, and lets the next request through.
 */
package review

import android.app.Activity
import android.content.Context
import app.analytics.ReviewPromptHelper
import com.google.android.play.core.review.ReviewManagerFactory

class InAppReviewRequest(private val activity: Activity, private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(shown: Boolean) {
        val manager = ReviewManagerFactory.create(activity)
        manager.requestReviewFlow().addOnCompleteListener { request ->
            if (!request.isSuccessful) {
                complete(false)
                return@addOnCompleteListener
            }
            manager.launchReviewFlow(activity, request.result).addOnCompleteListener { complete(it.isSuccessful) }
        }
    }

    private fun complete(shown: Boolean) {
        if (shown) {
            synchronized(ReviewPromptHelper.syncLock) {
                activity.applicationContext.getSharedPreferences("native_growth_v1", Context.MODE_PRIVATE).edit()
                    .putLong("in_app_review_last_at", System.currentTimeMillis())
                    .putInt("in_app_review_last_version", 49)
                    .apply()
            }
        }
        ReviewPromptHelper.promptRequested.set(false)
    }
}
