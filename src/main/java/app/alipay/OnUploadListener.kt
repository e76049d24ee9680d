/*
 * The Alipay payment worker that AlipayAppPayModule.pay starts on its own thread (kind 0 of the
 * merged UploadTask, moved here): payV2 blocks until the Alipay flow returns, then settles the
 * promise unless the 60 s timeout already did.
 */
package app.alipay

import android.app.Activity
import android.os.Handler
import com.alipay.sdk.app.PayTask
import expo.modules.kotlin.Promise
import java.util.concurrent.atomic.AtomicBoolean

class OnUploadListener(
    private val activity: Activity,
    private val orderInfo: String,
    private val sent: AtomicBoolean,
    private val handler: Handler,
    private val timeoutRunnable: Runnable,
    private val promise: Promise,
) : Runnable {
    override fun run() {
        try {
            // payV2 blocks until the payment flow returns, so this kind has to run off the
            // main thread.
            val result = PayTask(activity).payV2(orderInfo, false)
            // The shared flag lets the promise be settled at most once; if it is already
            // set, this result is dropped. Removing the timeout runnable keeps it from
            // firing after settlement.
            if (sent.compareAndSet(false, true)) {
                handler.removeCallbacks(timeoutRunnable)
                promise.resolve(result)
            }
        } catch (error: Throwable) {
            if (sent.compareAndSet(false, true)) {
                handler.removeCallbacks(timeoutRunnable)
                promise.reject(
                    "ERR_ALIPAY_APP_PAY_FAILED",
                    error.localizedMessage ?: "Alipay app pay failed",
                    error,
                )
            }
        }
    }
}
