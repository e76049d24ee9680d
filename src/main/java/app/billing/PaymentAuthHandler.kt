/*
 * Drives a hosted checkout attempt from start to outcome, and formats cent prices as US dollars.
 * processAuthentication reuses or creates the stored attempt and opens its URL in an external
 * view. handleReturnUri and resolveAttempt later check whether the repository confirms that
 * attempt. All three run under one mutex, so a stored attempt is never read and replaced at the
 * same time.
 */
package app.billing

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.galtator.www.account.ApiException
import com.galtator.www.payment.StripeAttempt
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.math.BigDecimal
import java.math.BigInteger
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

internal class PaymentAuthHandler(
    val appContext: Context
) : AutoCloseable {

    /**
     * Held for the whole of each public entry point, including waitForOutcome's retry delays of up
     * to 8.4 seconds in total, so other calls queue behind that wait.
     */
    private val operationMutex = Mutex()

    override fun close() = Unit

    /**
     * A confirmed attempt completes without a redirect. A stale attempt is cleared and replaced,
     * and a live attempt for the same product is reopened, so repeated taps don't create duplicate
     * attempts.
     */
    suspend fun processAuthentication(
        session: PaymentRecord,
        repository: SubscriptionRepository,
        activity: Activity
    ): PaymentStatus = operationMutex.withLock {
        val attempt = repository.currentAttempt()
        if (attempt != null) {
            if (repository.isConfirmed(attempt)) {
                repository.storeAttempt(null)
                return@withLock PaymentStatus.Complete
            }
            // Attempts older than one day are dropped and replaced by a new one.
            if (System.currentTimeMillis() - attempt.createdAt >= 86_400_000L) {
                repository.storeAttempt(null)
            } else {
                // A live attempt for a different product blocks new checkouts until it is
                // confirmed or expires, so Pending is returned without opening anything.
                return@withLock if (attempt.productId != session.productId) PaymentStatus.Pending
                else openRedirect(attempt, repository, activity)
            }
        }
        val fresh = repository.createAttempt(session)
        repository.storeAttempt(fresh)
        openRedirect(fresh, repository, activity)
    }

    // Returns the current attempt's outcome without opening a redirect.
    suspend fun resolveAttempt(repository: SubscriptionRepository): PaymentStatus = operationMutex.withLock {
        val attempt = repository.currentAttempt() ?: return@withLock PaymentStatus.Empty
        waitForOutcome(repository, attempt, cancelled = false)
    }

    suspend fun handleReturnUri(uri: Uri?, repository: SubscriptionRepository): PaymentStatus? = operationMutex.withLock {
        val attempt = repository.currentAttempt() ?: return@withLock null
        // A null uri skips the callback match and still resolves the stored attempt.
        if (uri != null && !PurchaseUtils.matchesAttempt(uri, attempt)) return@withLock null
        // Only an explicit "cancel" result counts as cancelled; a missing or other value allows
        // deferred confirmation polling.
        val cancelled = uri?.getQueryParameter("result") == "cancel"
        waitForOutcome(repository, attempt, cancelled, allowDeferredConfirmation = !cancelled)
    }

    /**
     * Has no lock of its own; the locked entry points are the ones that call it.
     */
    suspend fun waitForOutcome(
        repository: SubscriptionRepository, attempt: StripeAttempt, cancelled: Boolean,
        allowDeferredConfirmation: Boolean = false
    ): PaymentStatus {
        // Confirmation may lag behind the return redirect, so the repository is re-checked after
        // growing pauses, about 8.4 seconds in total.
        val delays = if (allowDeferredConfirmation)
            listOf(0L, 800L, 1_600L, 2_500L, 3_500L)
        else listOf(0L)
        for (d in delays) {
            delay(d)
            if (repository.isConfirmed(attempt)) return PaymentStatus.Complete.also { repository.storeAttempt(null) }
        }
        // A non-cancelled attempt younger than one day stays pending; otherwise it is cleared.
        val expired = cancelled || System.currentTimeMillis() - attempt.createdAt >= 86_400_000L
        if (!expired) return PaymentStatus.Pending
        repository.storeAttempt(null)
        // Cancelled takes precedence; otherwise an expired attempt reports Empty, as if none had
        // existed.
        return if (cancelled) PaymentStatus.Cancelled else PaymentStatus.Empty
    }

    private fun openRedirect(attempt: StripeAttempt, repository: SubscriptionRepository, activity: Activity): PaymentStatus {
        // The session check and URL check throw instead of returning Failed, so callers see a hard
        // error before any activity is started.
        if (!repository.isCurrentSession() || !PurchaseUtils.isValidCheckoutUrl(attempt.url)) throw ApiException()
        // Any failure to start the view, such as no app handling the intent, maps to Failed and
        // keeps the stored attempt.
        return runCatching {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(attempt.url)))
            PaymentStatus.Opened
        }.getOrElse { PaymentStatus.Failed }
    }

    companion object {
        // Formats a cent amount as USD for the given locale, falling back to the supplied format.
        fun formatPrice(
            format: NumberFormat,
            locale: Locale,
            cents: Int
        ): String {
            // Scale 2 turns cents into dollars, for example 1999 becomes 19.99.
            val amount = BigDecimal.valueOf(cents.toLong(), 2)
            val formatted = "US" + format.format(amount)

            // Zero or negative amounts make this non-positive and skip localized formatting,
            // falling through to the prebuilt string.
            val micro = cents.toLong() * 10_000L
            if (micro > 0 && !"USD".isBlank()) {
                val base = "USD".trim().uppercase(Locale.ROOT)
                runCatching { Currency.getInstance(base) }
                    .getOrNull()
                    ?.let { currency ->
                        runCatching {
                            val parsedAmount = BigDecimal.valueOf(micro, 6)
                            val reparsedAmount = if (parsedAmount.signum() == 0) BigDecimal(BigInteger.ZERO, 0)
                            else parsedAmount.stripTrailingZeros()
                            val viewScale = maxOf(0, reparsedAmount.scale())
                            val currencyScale = maxOf(0, currency.defaultFractionDigits)
                            // For 1999 cents the stripped amount 19.99 has scale 2, giving two
                            // digits. For 500 cents it strips to 5 with scale 0, so the USD
                            // default of two digits applies only when "USD" is absent from
                            // SUPPORTED_CURRENCIES.
                            val fractionDigits = when {
                                viewScale > 0 -> maxOf(viewScale, currencyScale)
                                currencyScale != 0 && base !in PurchaseUtils.SUPPORTED_CURRENCIES -> currencyScale
                                else -> 0
                            }
                            val int = NumberFormat
                                .getCurrencyInstance(locale)
                                .apply {
                                    this.currency = currency
                                    minimumFractionDigits = fractionDigits
                                    maximumFractionDigits = fractionDigits
                                }
                            int.format(reparsedAmount)
                        }.getOrNull()?.let { localized -> return localized }
                    }
            }

            // Reached when the amount isn't positive or when currency lookup or formatting throws.
            return formatted
        }
    }
}
