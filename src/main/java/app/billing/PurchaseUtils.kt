/*
 * Matches server payment rows to Stripe checkout attempts, vets checkout links and picks a
 * checkout locale. isAttemptSettled runs an ordered chain of checks (status, product, source, then
 * ids and finally timestamps), so a stronger match decides before weaker evidence is used. The
 * object keeps no state.
 */
package app.billing

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import android.net.Uri
import com.galtator.www.account.AccountPayloads.stringField
import com.galtator.www.payment.StripeAttempt
import java.net.URI
import java.util.Locale
import kotlinx.serialization.json.JsonObject

object PurchaseUtils {
    val SUPPORTED_CURRENCIES = setOf("TWD", "HKD", "CNY")

    /** Checks whether a server payment row confirms the given Stripe checkout attempt. */
    fun isAttemptSettled(row: JsonObject, attempt: StripeAttempt): Boolean {
        val createdAt = attempt.createdAt
        val checkoutId = attempt.checkoutId
        val status = stringField("status", row).uppercase(Locale.ROOT)
        // Status is compared upper-cased, so "paid" counts; any other status, including an empty
        // one, rejects the row.
        if (status !in setOf("SUCCESS", "PAID", "ACTIVE")) return false
        // Each candidate key is normalized before comparing: "member_yearly" becomes
        // "member-yearly" and then the alias "member-annual". One matching key is enough.
        val productId = listOf("productId", "product_id", "product_name")
            .any { key ->
                stringField(key, row)
                    .replace('_', '-')
                    .replace('.', '-')
                    .let { if (it == "member-yearly") "member-annual" else it } == attempt.productId
            }
        if (!productId) return false
        val source = stringField("source", row).uppercase(Locale.ROOT)
        // Only an explicit non-Stripe source rejects the row; an empty one passes.
        if (source.isNotEmpty() && source != "STRIPE") return false

        val productOrderId = stringField("order_id", row).ifBlank {
            stringField("orderId", row)
        }
        if (productOrderId == (attempt.orderId ?: checkoutId)) return true
        val checkoutIds = listOf("checkoutSessionId", "stripeCheckoutSessionId", "stripeSessionId")
            .map { stringField(it, row) }
            .filter { it.isNotBlank() }
        // Once the row carries any checkout session id, that comparison is final and the timestamp
        // fallback is skipped.
        if (checkoutIds.isNotEmpty()) return checkoutId in checkoutIds
        if (createdAt <= 0L) return false
        // Without any ids to compare, accept rows touched at most a minute before the attempt started.
        val productTime = listOf("createdAt", "updated_at", "updatedAt")
            .firstNotNullOfOrNull { key -> DateParser.parse(stringField(key, row))?.time }
        // The first parseable timestamp wins; for an attempt created at 1,000,000 ms the row must
        // be at 940,000 ms or later.
        return productTime != null && productTime >= createdAt - 60_000L
    }

    /** Whether a Stripe return link belongs to this attempt: it carries the attempt's state. */
    fun matchesAttempt(uri: Uri, attempt: StripeAttempt): Boolean = uri.getQueryParameter("state") == attempt.nonce

    fun isValidCheckoutUrl(value: String): Boolean {
        val uri = runCatching { URI(value) }.getOrNull() ?: return false
        return uri.scheme == "https" &&
            uri.host in setOf("checkout.stripe.com", "pay.stripe.com") &&
            uri.userInfo == null &&
            (uri.port == -1 || uri.port == 443) &&
            (uri.path ?: "").length > 1
    }

    /** Picks the locale for checkout, preferring the app locale and falling back to the system one. */
    fun resolveChineseLocale(context: Context): Locale {
        val systemLocale = context.resources.configuration.locales[0] ?: Locale.getDefault()
        // This is null when no per-app language is set.
        val locale = AppCompatDelegate.getApplicationLocales()[0] ?: systemLocale
        val language = locale.toLanguageTag().lowercase(Locale.ROOT)
        return when {
            // A zh-TW app locale on an en-HK system still yields zh-Hant-HK, because either
            // locale's country can select the Hong Kong form.
            language.startsWith("zh-hant") ||
                locale.script.equals("Hant", ignoreCase = true) ||
                locale.country.uppercase(Locale.ROOT) in setOf("TW", "HK", "MO") ->
                if (locale.country.uppercase(Locale.ROOT) in setOf("HK", "MO") ||
                    systemLocale.country.uppercase(Locale.ROOT) in setOf("HK", "MO")
                ) {
                    Locale.forLanguageTag("zh-Hant-HK")
                } else {
                    Locale.TRADITIONAL_CHINESE
                }

            language.startsWith("zh") -> Locale.SIMPLIFIED_CHINESE
            language.startsWith("ja") -> Locale.JAPAN
            language.startsWith("ko") -> Locale.KOREA
            language.startsWith("vi") -> Locale.forLanguageTag("vi-VN")
            // English without a region borrows the system's region only when the system is also
            // English, so app "en" on an en-GB system gives en-GB, and on a de-DE system gives
            // en-US.
            language.startsWith("en") -> {
                if (locale.country.isBlank()) {
                    if (systemLocale.language.equals("en", ignoreCase = true) && systemLocale.country.isNotBlank()) {
                        systemLocale
                    } else {
                        Locale.US
                    }
                } else {
                    locale
                }
            }
            else -> if (locale.country.isBlank()) systemLocale else locale
        }
    }
}
