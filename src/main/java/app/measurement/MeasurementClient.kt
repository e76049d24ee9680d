/*
 * Turns MeasurementManager's callback calls into suspend functions. Each call passes a fresh
 * FormatClickHandler in the executor slot and an OutcomeReceiver built from the continuation, then
 * suspends until the platform reports a result or an error. The class is abstract and every method
 * is open, so subclasses can replace any call. withContext does not touch the manager; it runs
 * ChatSyncCoroutine inside a coroutineScope.
 */
package app.measurement

import android.adservices.measurement.MeasurementManager
import android.net.Uri
import android.view.InputEvent
import androidx.core.os.asOutcomeReceiver
import app.chat.ChatSyncCoroutine
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Thin suspend-function wrappers over the `android.adservices.measurement.MeasurementManager`
 * APIs.
 */
abstract class MeasurementClient(private val mMeasurementManager: MeasurementManager) {

    /** Returns the measurement API status reported by the platform. */
    open suspend fun getStatus(): Int = suspendCancellableCoroutine { c ->
        mMeasurementManager.getMeasurementApiStatus(
            FormatClickHandler(),
            c.asOutcomeReceiver()
        )
    }

    /** Registers an attribution source. */
    open suspend fun registerSource(uri: Uri, inputEvent: InputEvent?) {
        // The outcome value is discarded. An error delivered to the receiver resumes the
        // continuation with that exception, so this call rethrows it. Cancelling the caller
        // cancels the wait.
        suspendCancellableCoroutine<Any> { c ->
            mMeasurementManager.registerSource(
                uri,
                inputEvent,
                FormatClickHandler(),
                c.asOutcomeReceiver()
            )
        }
    }

    /** Registers a conversion trigger. */
    open suspend fun registerTrigger(conversionUri: Uri) {
        suspendCancellableCoroutine<Any> { c ->
            mMeasurementManager.registerTrigger(
                conversionUri,
                FormatClickHandler(),
                c.asOutcomeReceiver()
            )
        }
    }

    /** Always fails with a [NullPointerException]. */
    open suspend fun registerWebSource(webSource: ReportRecord) {
        suspendCancellableCoroutine<Any> {
            throw NullPointerException()
        }
    }

    /** Always fails with a [NullPointerException]. */
    open suspend fun registerWebTrigger(webTrigger: Analysis) {
        suspendCancellableCoroutine<Any> {
            throw NullPointerException()
        }
    }

    /** Always fails with a [NullPointerException]. */
    open suspend fun deleteRequest(deletionRequest: ArchiveColors) {
        suspendCancellableCoroutine<Any> {
            throw NullPointerException()
        }
    }

    /**
     * coroutineScope returns only after the ChatSyncCoroutine body, built with this client,
     * finishes along with every coroutine it launches. A failure in any of them is rethrown here.
     */
    open suspend fun withContext(options: ShareOptionRow) {
        coroutineScope(ChatSyncCoroutine(this))
    }
}
