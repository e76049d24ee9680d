/*
 * Wraps the order REST endpoints for one signed-in user, and every request passes the session
 * epoch captured when the repository was built. Checkout creation builds Stripe success and cancel
 * URLs around a random state, sends product analytics metadata, checks the returned pay URL and
 * session id, and returns a StripeAttempt. storeAttempt stores that attempt, and currentAttempt
 * reads it back only while isCurrentSession holds. Order searches serve both listSubscriptions,
 * which normalises loosely shaped order records, and isConfirmed, which checks whether
 * an attempt's order has settled. Every response must carry a "data" object, or the call throws
 * ApiException.
 */
package app.billing

import com.galtator.www.account.AccountSession
import com.galtator.www.account.ApiException
import com.galtator.www.account.AccountPayloads as JsonUtils
import com.galtator.www.payment.StripeAttempt
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import java.util.UUID

internal class SubscriptionRepository(
    private val accountStore: AccountSession,
    val userId: String,
    private val locale: String,
    gaClientId: () -> String,
) {
    /**
     * The epoch is read once here, and all later requests pass this value. isCurrentSession
     * compares it with the live epoch, so a repository built before the epoch changes stops
     * matching.
     */
    private val sessionEpoch = accountStore.epoch.get()
    /**
     * lazy defers the supplier until the first checkout and invokes it at most once per
     * repository.
     */
    private val gaClientId = lazy(gaClientId)

    /**
     * The default body is an empty JSON object, so refreshSubscriptionStatus posts "{}".
     */
    private suspend fun postJson(
        path: String,
        body: JsonObject = JsonObject(LinkedHashMap()),
    ): JsonObject {
        return accountStore.request(sessionEpoch, path, body, "POST")
    }

    /**
     * A missing or non-object "data" field becomes ApiException instead of null, so callers can
     * rely on a payload object.
     */
    private fun unwrapData(response: JsonObject): JsonObject {
        return JsonUtils.getObjectField("data", response) ?: throw ApiException()
    }

    suspend fun createAttempt(
        product: PaymentRecord,
    ): StripeAttempt {
        // The same random state goes into both return URLs and onto the attempt, so a later
        // callback can be matched to this checkout.
        val callbackState = UUID.randomUUID().toString()
        // For example, state "abc" yields a success URL ending
        // "stripe-callback?state=abc&result=success" and a cancel URL ending "&result=cancel".
        val callbackBase = "exampleapp://payment/stripe-callback?state=$callbackState"
        val response = postJson(
            path = "/rest/orders/create-stripe-checkout-session",
            body = buildJsonObject {
                put("productId", product.distributionId)
                put("successUrl", "$callbackBase&result=success")
                put("cancelUrl", "$callbackBase&result=cancel")
                // Stripe expects its own codes for the Chinese scripts
                put(
                    "locale",
                    when (locale) {
                        "zh-Hans" -> "zh"
                        "zh-Hant" -> "zh-TW"
                        else -> locale
                    },
                )
                putJsonObject("metadata") {
                    put(PaymentAnalyticsKeys.Placement, product.placement)
                    put(PaymentAnalyticsKeys.Campaign, product.campaign)
                    put(PaymentAnalyticsKeys.EventIndex, product.eventIndex)
                    // Paylink is sent as an explicit JSON null, so the key is present but empty.
                    put(PaymentAnalyticsKeys.FbStripeMetadataPaylink, JsonNull)
                    put(PaymentAnalyticsKeys.FbStripeMetadataEventIndex, product.eventIndex)
                    put(PaymentAnalyticsKeys.FbStripeMetadataProductId, product.distributionId)
                }
                put("ga", buildJsonObject {
                    // Reading value here is the first and only call to the gaClientId supplier.
                    put("clientId", gaClientId.value)
                })
            },
        )
        val data = unwrapData(response)
        val payUrl = JsonUtils.getStringField("payUrl", data)
        val checkoutId = JsonUtils.getStringField("checkoutSessionId", data)
        // A URL rejected by isValidCheckoutUrl or a blank session id fails the whole call before
        // any attempt is built.
        if (!PurchaseUtils.isValidCheckoutUrl(payUrl) || checkoutId.isBlank()) {
            throw ApiException()
        }
        // orderId prefers "orderId", falls back to "order_id", and becomes null when both are
        // blank; startedAt is the device clock in milliseconds.
        return StripeAttempt(
            createdAt = System.currentTimeMillis(),
            productId = product.distributionId,
            nonce = callbackState,
            checkoutId = checkoutId,
            orderId = JsonUtils.getStringField("orderId", data)
                .ifBlank { JsonUtils.getStringField("order_id", data) }
                .takeIf { id -> !id.isBlank() },
            url = payUrl,
        )
    }

    /**
     * Returns null when signed out or when the session no longer matches, even if an attempt is
     * still stored.
     */
    fun currentAttempt(): StripeAttempt? =
        accountStore.getAccountState().value
            ?.stripeAttempt
            ?.takeIf { isCurrentSession() }

    /**
     * Both checks must pass: an unchanged epoch and a signed-in user whose id equals the one given
     * at construction; a signed-out state yields false.
     */
    fun isCurrentSession(): Boolean {
        return accountStore.epoch.get() == sessionEpoch &&
            accountStore.getAccountState().value?.tokens?.userId == userId
    }

    /**
     * Non-object entries in "results" are dropped silently, while a missing or non-array "results"
     * throws.
     */
    private suspend fun searchOrders(query: JsonObject): List<JsonObject> {
        val response = postJson("/rest/orders/search", query)
        val results = unwrapData(response)["results"] as? JsonArray
            ?: throw ApiException()
        return results.filterIsInstance<JsonObject>()
    }

    suspend fun listSubscriptions(): List<PaymentOrder> {
        // The filter below fills this set. Set.add returns false for a repeated id, so only the
        // first order with each id survives.
        val seenOrderIds = mutableSetOf<String>()
        return searchOrders(JsonObject(LinkedHashMap()))
            .mapNotNull { item ->
                val orderId = JsonUtils.getStringField("id", item)
                    .ifBlank { JsonUtils.getStringField("_id", item) }
                    .ifBlank { JsonUtils.getStringField("order_id", item) }
                // Normalisation example: "member_yearly" becomes "member-yearly" and then
                // "member-annual"; "pro.monthly" becomes "pro-monthly".
                val packageId = JsonUtils.getStringField("productId", item)
                    .ifBlank { JsonUtils.getStringField("product_id", item) }
                    .ifBlank { JsonUtils.getStringField("product_name", item) }
                    .replace('_', '-')
                    .replace('.', '-')
                    .let { id -> if (id == "member-yearly") "member-annual" else id }
                // Records with neither an id nor a product are dropped, since they cannot be
                // identified.
                if (orderId.isBlank() && packageId.isBlank()) {
                    return@mapNotNull null
                }
                // priceMinor comes from "price" or else "amount". Non-integer text such as "9.99",
                // or a blank value, gives null.
                PaymentOrder(
                    id = orderId,
                    product = packageId,
                    status = JsonUtils.getStringField("status", item),
                    currency = JsonUtils.getStringField("currency", item),
                    minorAmount = JsonUtils.getStringField("price", item)
                        .ifBlank { JsonUtils.getStringField("amount", item) }
                        .toLongOrNull(),
                    createdAt = JsonUtils.getStringField("createdAt", item),
                )
            }
            // Orders without an id are always kept; the rest only once per id
            .filter { order ->
                order.id.isBlank() || seenOrderIds.add(order.id)
            }
    }

    /**
     * Uses GET with no body and returns the "subscriptions" object nested inside "data".
     */
    suspend fun fetchSubscription(): JsonObject {
        val response = accountStore.request(sessionEpoch, "/rest/orders/subscription", null, "GET")
        return JsonUtils.getObjectField("subscriptions", unwrapData(response))
            ?: throw ApiException()
    }

    /**
     * Only "apple" and "google" are accepted. Any other platform throws before a request is sent,
     * and the response content is ignored.
     */
    suspend fun refreshSubscriptionStatus(platform: String) {
        val path = when (platform) {
            "apple" -> "/rest/orders/refresh-apple-subscription-status"
            "google" -> "/rest/orders/refresh-google-subscription-status"
            else -> throw ApiException()
        }
        postJson(path)
    }

    /**
     * Success needs data.result to be exactly true; false, missing or non-boolean values all
     * throw.
     */
    suspend fun cancelStripeSubscription(subscriptionId: String) {
        val response = postJson(
            path = "/rest/orders/cancel-stripe-subscription",
            body = buildJsonObject {
                put("subscriptionId", subscriptionId)
            },
        )
        if (JsonUtils.getBooleanField("result", unwrapData(response)) != true) {
            throw ApiException()
        }
    }

    /**
     * The update lambda ignores the current value and replaces it outright, so passing null clears
     * the stored attempt.
     */
    suspend fun storeAttempt(attempt: StripeAttempt?) {
        accountStore.runTransaction(sessionEpoch) { it.copy(stripeAttempt = attempt) }
    }

    suspend fun isConfirmed(attempt: StripeAttempt): Boolean {
        // Without a recorded orderId, the checkout session id is used as the order_id filter
        // value.
        val orderId = attempt.orderId ?: attempt.checkoutId
        // Look the order up directly first, then fall back to the latest orders
        val byOrderId = searchOrders(
            buildJsonObject {
                put(
                    key = "filter",
                    element = buildJsonObject {
                        put(
                            key = "order_id",
                            element = buildJsonObject {
                                // The key is the literal text "$eq"; the backslash only stops
                                // Kotlin string templating.
                                put("\$eq", orderId)
                            },
                        )
                    },
                )
                put(
                    key = "pagination",
                    element = buildJsonObject {
                        // Only the first matching order is fetched and checked.
                        put("limit", 1)
                        put("offset", 0)
                    },
                )
            },
        )
        // A settled direct match returns early and skips the broader search.
        if (byOrderId.any { order -> PurchaseUtils.isAttemptSettled(order, attempt) }) {
            return true
        }
        // The fallback checks the 30 newest orders, sorted by createdAt with order -1, meaning
        // descending.
        return searchOrders(
            buildJsonObject {
                put(
                    key = "pagination",
                    element = buildJsonObject {
                        put("limit", 30)
                        put("offset", 0)
                    },
                )
                put(
                    key = "sort",
                    element = buildJsonArray {
                        add(
                            buildJsonObject {
                                put("field", "createdAt")
                                put("order", -1)
                            },
                        )
                    },
                )
            },
        ).any { order -> PurchaseUtils.isAttemptSettled(order, attempt) }
    }
}
