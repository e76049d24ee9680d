/* Stand-in for Play In-App Review (com.google.android.play:review, Google Maven): the review sheet is
 * the store's, outside the app. requestReviewFlow always grants a flow; launchReviewFlow keeps the
 * activity's class name in `launched`, so a run can show the prompt, and completes. */
package com.google.android.play.core.review

import android.app.Activity
import android.content.Context
import com.google.android.gms.tasks.Task

class ReviewInfo internal constructor()

class ReviewManager internal constructor() {
    fun requestReviewFlow(): Task<ReviewInfo> = Task.forResult(ReviewInfo())
    fun launchReviewFlow(activity: Activity, info: ReviewInfo): Task<Void?> {
        launched += activity.javaClass.simpleName
        return Task.forResult(null)
    }

    companion object {
        val launched = mutableListOf<String>()
    }
}

object ReviewManagerFactory {
    private val manager = ReviewManager()
    @JvmStatic fun create(context: Context): ReviewManager = manager
}
