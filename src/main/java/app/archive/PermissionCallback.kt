/*
 * Resumes a suspended caller from a string answer. The answer "true" marks the calendar bridge
 * ready and resumes normally; any other value, null included, resumes with an
 * IllegalStateException.
 */
package app.archive

import android.webkit.ValueCallback
import kotlinx.coroutines.CancellableContinuation

class PermissionCallback(
    val continuation: CancellableContinuation<Unit>,
    val permissionState: CalendarBridge
) : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        // Answers that arrive after cancellation or after an earlier resume are ignored, so the
        // continuation is resumed at most once.
        if (this.continuation.isActive) {
            if ("true" == value) {
                permissionState.ready = true
                this.continuation.resumeWith(Result.success(Unit))
            } else {
                this.continuation.resumeWith(
                    Result.failure(IllegalStateException("Calendar unavailable"))
                )
            }
        }
    }
}
