/*
 * Runs payment operations for a UI and exposes their outcome as Compose state. processPurchase
 * wraps any purchase step, guards against overlapping calls and against sessions that change
 * mid-flight, and maps the returned PaymentStatus or ApiException code to a string resource in
 * result. restorePurchases syncs with the provider and falls back to a pending-purchase check.
 * busy, result and retryCount are backed by mutable state so composables reading them recompose,
 * and retryCount rises after each confirmed purchase or sync.
 */
package app.billing

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import app.analytics.AnalyticsManager
import com.galtator.www.R
import com.galtator.www.account.ApiException
import kotlinx.coroutines.CoroutineScope

internal class PaymentController(
    val service: SubscriptionRepository,
    val provider: ChatLoaderHost,
    val activity: Activity,
    val scope: CoroutineScope,
    val context: Context,
    val isRestorable: Boolean,
) {
    private val busyState = mutableStateOf(false)
    private val purchaseState = mutableStateOf<OptionalParams?>(null)
    private val retryCounter = mutableIntStateOf(0)
    val checkoutState = mutableStateOf<Any?>(null)
    /**
     * Cached quotes are read once at construction, keyed by user id and the resolved checkout
     * locale, and only when isRestorable.
     */
    private val quoteMap =
        mutableStateOf<Map<PaymentRecord, PaymentQuote>>(
            if (isRestorable) PaymentQuoteCache.load(context, service.userId, PurchaseUtils.resolveChineseLocale(context)) else emptyMap(),
        )

    val quotes by quoteMap

    var busy: Boolean
        get() = busyState.value
        set(value) {
            busyState.value = value
        }

    var retryCount: Int
        get() = retryCounter.value
        private set(value) {
            retryCounter.value = value
        }

    var result: OptionalParams?
        get() = purchaseState.value
        set(value) {
            purchaseState.value = value
        }

    // The names the page state is read by (PaymentState): busy, the result, a step run as a purchase.
    val isBusy: Boolean get() = busy

    fun setPurchaseResult(value: OptionalParams?) {
        result = value
    }

    suspend fun runAction(updateCache: Boolean, block: suspend () -> PaymentStatus?) = processPurchase(updateCache, block = block)

    /**
     * This is a plain field, not state, so setting it alone triggers no recomposition.
     */
    var lastErrorCode: String? = null
        private set

    /** Runs a purchase step and turns its outcome or error into a user-facing result. */
    suspend fun processPurchase(
        updateCache: Boolean = false,
        pendingLabel: Int = R.string.pay_pending,
        block: suspend () -> PaymentStatus?,
    ): PaymentStatus? {
        // An overlapping call or a stale session returns null without touching result.
        if (busy || !service.isCurrentSession()) return null
        result = null
        lastErrorCode = null
        busy = true
        return try {
            val value = block()
            // If the session changed while block ran, the outcome is dropped; finally still clears
            // busy.
            if (!service.isCurrentSession()) return null
            // Empty and null have no label, leaving result null.
            val label = when (value) {
                PaymentStatus.Complete -> R.string.pay_success
                PaymentStatus.Pending -> pendingLabel
                PaymentStatus.Cancelled -> R.string.pay_cancelled
                PaymentStatus.NoRestore -> R.string.pay_no_restore
                PaymentStatus.Failed -> R.string.pay_failed
                PaymentStatus.AccountMismatch -> R.string.pay_account_mismatch
                else -> null
            }
            result = label?.let {
                // The cache flag is set only for a Complete outcome when the caller asked for it.
                OptionalParams(it, updateCache && value == PaymentStatus.Complete)
            }
            if (value == PaymentStatus.Complete || value == PaymentStatus.Empty) retryCount++
            value
        } catch (error: ApiException) {
            if (!service.isCurrentSession()) return null
            lastErrorCode = error.message
            // Apple's unavailable code is mapped explicitly; other codes are looked up in
            // ProductStatus.all, and an unknown code gives null.
            val status = if (error.message == "APPLE_SUBSCRIPTION_STATUS_UNAVAILABLE") {
                ProductStatus.AppleStatusUnavailable
            } else {
                ProductStatus.all.firstOrNull { it.code == error.message }
            }
            if (status != null) {
                // Any store other than Google is reported as apple_iap.
                val store = if (status.store == BillingStore.Google) "google_play" else "apple_iap"
                val reason = if (
                    status == ProductStatus.GoogleBillingRetry ||
                    status == ProductStatus.AppleBillingRetry
                ) {
                    "billing_retry"
                } else {
                    "status_unavailable"
                }
                AnalyticsManager.logEvent(
                    "subscription_blocked",
                    mapOf("payment_type" to "stripe", "blocked_provider" to store, "block_reason" to reason),
                    null,
                )
            }
            // A known status supplies its own label; otherwise the raw code picks one, defaulting
            // to pay_failed.
            val label = status?.labelRes ?: when (error.message) {
                "SUBSCRIPTION_CHECKOUT_PREPARING",
                "SUBSCRIPTION_OPERATION_IN_PROGRESS",
                "SUBSCRIPTION_PURCHASE_PENDING" -> R.string.pay_preparing
                "SUBSCRIPTION_PAYMENT_PENDING",
                "SUBSCRIPTION_PAYMENT_RECONCILIATION_REQUIRED" -> R.string.pay_subscription_pending
                "SUBSCRIPTION_ALREADY_ACTIVE" -> R.string.pay_already_active
                "PLAY_UNAVAILABLE",
                "PLAY_OFFER_UNAVAILABLE" -> R.string.pay_store_unavailable
                else -> R.string.pay_failed
            }
            result = OptionalParams(label, error = status)
            // Only ApiException is handled here; other exceptions propagate after finally runs.
            PaymentStatus.Failed
        } finally {
            busy = false
        }
    }

    suspend fun restorePurchases() {
        if (busy || !service.isCurrentSession()) return
        // A sync that changed nothing falls through to checking pending purchases for the current
        // user.
        val updated = provider.syncPurchases()
        if (updated && service.isCurrentSession()) {
            retryCount++
            // Replace an empty or still-pending message with the success message.
            if (
                result == null ||
                result?.level == R.string.pay_pending ||
                result?.level == R.string.pay_credits_pending
            ) {
                result = OptionalParams(R.string.pay_success)
            }
            return
        }
        if (service.isCurrentSession()) {
            provider.checkPendingPurchases(service.userId)
        }
    }
}
