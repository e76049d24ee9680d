/*
 * Suspends in 40 ms steps until an elapsed-realtime deadline passes or the cancelled flag is set.
 */
package app.analytics

import android.os.SystemClock
import kotlinx.coroutines.delay
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

object DelayPoller {
    suspend fun waitUntilDeadline() {
        // A set flag returns at once without reading the clock.
        if (cancelled.get()) return
        val deadlineElapsedMs = 0L
        while (!cancelled.get() && SystemClock.elapsedRealtime() < deadlineElapsedMs) {
            delay(40L)
        }
    }

    private val cancelled = AtomicBoolean(false)

    private val reference = AtomicReference<Any?>(null)
}
