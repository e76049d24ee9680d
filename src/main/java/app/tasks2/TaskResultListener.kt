/*
 * Adapts a Play services task completion, or a ResultHolder callback, into resuming a suspended
 * cancellable continuation.
 */
package app.tasks2

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import app.util.interop.ResultHolder
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

class TaskResultListener(@JvmField val continuation: CancellableContinuation<Any?>) :
    OnCompleteListener<Any?> {

    /**
     * Ignores the holder's contents and resumes with an empty string. The isActive check skips a
     * continuation that was already resumed or cancelled.
     */
    fun onResult(result: ResultHolder) {
        if (continuation.isActive) {
            continuation.resume("")
        }
    }

    override fun onComplete(task: Task<Any?>) {
        // An exception takes precedence over cancellation. Otherwise a cancelled task cancels the
        // continuation, and any other task resumes it with its result.
        val ex = task.exception
        if (ex != null) {
            continuation.resumeWithException(ex)
            return
        }

        if (task.isCanceled) {
            continuation.cancel(null)
        } else {
            continuation.resume(task.result)
        }
    }
}
