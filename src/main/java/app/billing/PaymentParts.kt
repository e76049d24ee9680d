/*
 * The payment pieces the billing files call and no file holds: the plans (PaymentRecord), the
 * purchase result (OptionalParams, whose compiled form is OptionalParams.java), the store statuses
 * that block a Stripe checkout, the page's view model, and the provider host that joins the Stripe
 * attempt handler with the Play store (ChatLoaderHost). PaymentState is the controller under the
 * name UriHandler and the screen use.
 */
package app.billing

import android.app.Activity
import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import com.android.billingclient.api.BillingClient
import com.galtator.www.R
import com.galtator.www.account.AccountSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

internal typealias PaymentState = PaymentController

/** The plans on the membership page, in page order; recurring ones are subscriptions, the rest one-time passes. */
enum class PaymentRecord(val productId: String, val isRecurring: Boolean, val cents: Int, val titleRes: Int) {
    Annual("member-annual", true, 9999, R.string.pay_plan_annual),
    Monthly("member-monthly", true, 1299, R.string.pay_plan_monthly),
    MonthPass("month-pass", false, 1599, R.string.pay_plan_month_pass),
    Credits("credits", false, 499, R.string.pay_plan_credits);

    val distributionId: String get() = productId
    // Analytics metadata sent with a checkout: the page the purchase starts from.
    val placement: String get() = "membership"
    val campaign: String get() = "default"
    val eventIndex: Int get() = ordinal

    companion object {
        fun fromId(id: String): PaymentRecord? = entries.firstOrNull { it.productId == id }
    }
}

/** A purchase outcome as the page shows it: its message, whether the quote cache may update, and a blocking store status. */
data class OptionalParams(val level: Int, val updateCache: Boolean = false, val error: ProductStatus? = null)

enum class BillingStore { Google, Apple }

/** Store subscription states the server reports when it refuses a Stripe checkout. */
enum class ProductStatus(val code: String, val store: BillingStore, val labelRes: Int) {
    GoogleBillingRetry("GOOGLE_SUBSCRIPTION_BILLING_RETRY", BillingStore.Google, R.string.pay_google_billing_retry),
    AppleBillingRetry("APPLE_SUBSCRIPTION_BILLING_RETRY", BillingStore.Apple, R.string.pay_apple_billing_retry),
    AppleStatusUnavailable("APPLE_SUBSCRIPTION_STATUS_UNAVAILABLE", BillingStore.Apple, R.string.pay_apple_billing_retry);

    companion object {
        val all = entries
    }
}

/** The analytics keys of a checkout's metadata. */
object PaymentAnalyticsKeys {
    const val Placement = "placement"
    const val Campaign = "campaign"
    const val EventIndex = "event_index"
    const val FbStripeMetadataPaylink = "fb_paylink"
    const val FbStripeMetadataEventIndex = "fb_event_index"
    const val FbStripeMetadataProductId = "fb_product_id"
}

/** Reads the server's ISO times (with or without milliseconds, in UTC). */
object DateParser {
    fun parse(text: String): Date? = listOf("yyyy-MM-dd'T'HH:mm:ss.SSSX", "yyyy-MM-dd'T'HH:mm:ssX").firstNotNullOfOrNull { pattern ->
        runCatching { SimpleDateFormat(pattern, Locale.ROOT).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(text) }.getOrNull()
    }
}

/** A notice over the plans, and a short message over the page. */
data class NoticeMessage(val textRes: Int)
data class PaymentToast(val messageRes: Int)

/**
 * The purchase providers: the Stripe attempt (through the attempt handler) and the Play store,
 * whose owned purchases the server is asked to refresh.
 */
internal class ChatLoaderHost(
    private val authHandler: PaymentAuthHandler,
    private val repository: SubscriptionRepository,
) {
    fun connect() = BillingClient.isReady()

    /** Checks the pending Stripe attempt; with none, nothing is to restore unless Play holds a purchase. */
    suspend fun restore(activity: Activity): PaymentStatus {
        val status = authHandler.resolveAttempt(repository)
        if (status != PaymentStatus.Empty) return status
        return if (syncPurchases()) PaymentStatus.Complete else PaymentStatus.NoRestore
    }

    suspend fun syncPurchases(): Boolean {
        if (BillingClient.queryPurchases().isEmpty()) return false
        repository.refreshSubscriptionStatus("google")
        return true
    }

    suspend fun checkPendingPurchases(userId: String) {
        if (repository.isCurrentSession()) authHandler.resolveAttempt(repository)
    }

    suspend fun confirmReturn(uri: Uri, repository: SubscriptionRepository): PaymentStatus? =
        authHandler.handleReturnUri(uri, repository)
}

/** What the membership page asks for: pick a plan, pay for it, check a pending payment. */
internal class PaymentViewModel(
    val controller: PaymentController,
    private val authHandler: PaymentAuthHandler,
    private val repository: SubscriptionRepository,
    val session: AccountSession?,
) {
    val selectedPlan = mutableStateOf(PaymentRecord.Annual)

    fun selectPlan(plan: PaymentRecord) {
        controller.setPurchaseResult(null)
        selectedPlan.value = plan
    }

    fun onPlanSelected(plan: PaymentRecord) {
        controller.scope.launch {
            controller.processPurchase { authHandler.processAuthentication(plan, repository, controller.activity) }
        }
    }

    fun restore() {
        controller.scope.launch(block = restoreTask(controller))
    }
}

/** The home's payment objects for one signed-in user; the page and the return link share them. */
internal class PaymentHost(session: AccountSession, userId: String, activity: Activity, scope: CoroutineScope) {
    val repository = SubscriptionRepository(session, userId, PurchaseUtils.resolveChineseLocale(activity).toLanguageTag()) { userId }
    val authHandler = PaymentAuthHandler(activity.applicationContext)
    val provider = ChatLoaderHost(authHandler, repository)
    val controller = PaymentController(repository, provider, activity, scope, activity, isRestorable = true)
    val viewModel = PaymentViewModel(controller, authHandler, repository, session)
}
