/* Stand-in for Firebase Crashlytics (Google Maven, not Maven Central): keeps the user id and the
 * number of unsent-report sends in memory. */
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {
    var currentUserId: String = ""
    var sendRequests = 0

    fun setUserId(identifier: String) { currentUserId = identifier }
    fun sendUnsentReports() { sendRequests++ }

    companion object {
        private val instance = FirebaseCrashlytics()
        @JvmStatic fun getInstance(): FirebaseCrashlytics = instance
    }
}
