/*
 * Exposes the Alipay SDK to JavaScript as an Expo module that checks for an activity, switches
 * between sandbox and online environments, reads the SDK version and starts a payment. A payment
 * first rejects a blank order string or a missing activity. It then arms a 60-second timeout on
 * the main looper and starts a background thread running OnUploadListener. That listener gets the
 * same resolved flag, handler and timeout runnable, so both sides can coordinate who settles the
 * promise.
 */
package app.alipay

import android.os.Handler
import android.os.Looper

import com.alipay.sdk.app.EnvUtils
import com.alipay.sdk.app.PayTask

import expo.modules.kotlin.Promise
import expo.modules.kotlin.exception.Exceptions
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

import java.util.concurrent.atomic.AtomicBoolean

class AlipayAppPayModule : Module() {
  override fun definition() =
    ModuleDefinition {
      Name("AlipayAppPay")

      Function("isAvailable") {
        // This only reports whether an activity is attached; it does not check for the Alipay app.
        appContext.currentActivity != null
      }

      Function("setSandbox") { enabled: Boolean ->
        EnvUtils.setEnv(if (enabled) EnvUtils.EnvEnum.SANDBOX else EnvUtils.EnvEnum.ONLINE)
      }

      AsyncFunction("getVersion") { promise: Promise ->
        try {
          promise.resolve(PayTask(appContext.throwingActivity).version)
        } catch (error: Throwable) {
          promise.reject(
            "ERR_ALIPAY_APP_PAY_VERSION",
            error.localizedMessage ?: "Failed to get Alipay SDK version",
            error,
          )
        }
      }

      AsyncFunction("pay") { orderStr: String, promise: Promise ->
        if (orderStr.isBlank()) {
          // The third argument is null because there is no underlying exception to attach.
          promise.reject("ERR_ALIPAY_APP_PAY_EMPTY_ORDER", "Alipay order string is empty", null)
          return@AsyncFunction
        }

        val activity =
          try {
            appContext.throwingActivity
          } catch (error: Exceptions.MissingActivity) {
            promise.reject(
              "ERR_ALIPAY_APP_PAY_MISSING_ACTIVITY",
              "Alipay app pay requires an active Android activity",
              error,
            )
            return@AsyncFunction
          }

        // The timeout uses compareAndSet on this flag, so it rejects only if nothing else has set
        // the flag first.
        val resolved = AtomicBoolean(false)
        val handler = Handler(Looper.getMainLooper())
        val timeoutRunnable =
          Runnable {
            if (resolved.compareAndSet(false, true)) {
              promise.reject(
                "ERR_ALIPAY_APP_PAY_TIMEOUT",
                "Alipay app pay callback timed out (60000 ms)",
                null,
              )
            }
          }

        // The delay matches the 60000 ms quoted in the timeout message, so the two must change
        // together.
        handler.postDelayed(timeoutRunnable, 60000L)

        // The payment work runs on a new thread rather than the main looper, which stays free to
        // fire the timeout.
        Thread(
          OnUploadListener(activity, orderStr, resolved, handler, timeoutRunnable, promise),
        ).start()
      }
    }
}
