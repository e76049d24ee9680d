/*
 * The payment calls of the stand-in server, with its own records per user: Stripe checkout sessions
 * and the orders they make, order search, and the membership the server decides from the paid
 * orders (written into the user's record in HomeRoutes), each user's credit history, redeem codes
 * (the operator's codes, and each user's invite code: a friend who redeems it is counted as invited
 * and both get credit), and credit spent on paid chats. Stripe's hosted checkout is outside: a
 * session's page takes no payment here, so its order stays unpaid. Only Stripe's word that an
 * order is paid (a test sets an order's status to PAID by code among the tests) lets the server
 * grant what the product gives. Likewise a Play subscription counts only once Google has reported it
 * (a test records it) and the app asks the server to refresh the user's Play status.
 */
package server

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.UUID

object PaymentRoutes {
    /** What a product gives: a tier for some days, or credits; and its price in cents. */
    class Product(val tier: String?, val days: Long, val credits: Int, val cents: Int)

    val products = mapOf(
        "member-annual" to Product("PRO", 365, 0, 9999),
        "member-monthly" to Product("PRO", 30, 0, 1299),
        "month-pass" to Product("STANDARD", 30, 0, 1599),
        "credits" to Product(null, 0, 100, 499),
    )

    /** Each user's orders, by user id, oldest first. */
    val orders = mutableMapOf<String, MutableList<JsonObject>>()
    /** Each checkout session's return links, by session id, as Stripe keeps them. */
    val sessions = mutableMapOf<String, Pair<String, String>>()
    private val granted = mutableSetOf<String>()
    /** The Stripe subscriptions whose renewal was cancelled, by subscription id. */
    val cancelled = mutableSetOf<String>()

    /** The user's website subscription: the newest paid recurring order, ending a period after it was paid. */
    fun stripeSubscription(user: String): JsonObject? {
        val order = orders[user].orEmpty().lastOrNull { it.text("status") == "PAID" && it.text("productId").startsWith("member-") } ?: return null
        val id = "sub_" + order.text("id")
        return buildJsonObject {
            put("subscriptionId", id)
            put("expirationTime", Instant.parse(order.text("createdAt")).plus(products.getValue(order.text("productId")).days, ChronoUnit.DAYS).toString())
            put("cancelAtPeriodEnd", id in cancelled)
        }
    }

    /**
     * The Play subscription Google reports for each user, by user id (its developer API is outside: nothing
     * here makes one; a test records one, as Google would after a store purchase). A status refresh grants it.
     */
    val playSubscriptions = mutableMapOf<String, JsonObject>()

    /** The user's Play subscription, once a status refresh has granted it. */
    private fun googleSubscription(user: String): JsonObject? =
        playSubscriptions[user]?.takeIf { it.text("subscriptionId") in AccountRoutes.activeSubscriptions[user].orEmpty() }

    /** The operator's redeem codes and the credit each gives. */
    val codes = mutableMapOf("WELCOME2026" to 50)
    private val redeemed = mutableSetOf<Pair<String, String>>()
    /** Who invited each user, by user id. */
    val invitedBy = mutableMapOf<String, String>()
    const val CHAT_PRICE = 10

    /** The invite codes issued, each to its user; a user's code is made once, when first asked for. */
    val inviteCodes = mutableMapOf<String, String>()

    fun inviteCode(user: String) = inviteCodes.entries.firstOrNull { it.value == user }?.key
        ?: ("INV" + UUID.randomUUID().toString().take(6).uppercase()).also { inviteCodes[it] = user }

    /** Each user's credit changes, by user id, oldest first. */
    val history = mutableMapOf<String, MutableList<JsonObject>>()

    private fun JsonObject.text(key: String) = (this[key] as? JsonPrimitive)?.contentOrNull.orEmpty()

    /** Grants each paid order of [user] not yet granted: the tier and its end, or the credits. */
    private fun grant(user: String) {
        for (order in orders[user].orEmpty()) {
            val id = order.text("id")
            if (order.text("status") != "PAID" || !granted.add(id)) continue
            val product = products.getValue(order.text("productId"))
            val record = HomeRoutes.user(user)
            if (product.tier == null) addCredit(user, product.credits, "PAYMENT")
            else HomeRoutes.users[user] = JsonObject(record + buildJsonObject {
                put("tier", product.tier)
                put("memberExpireTime", Instant.now().plus(product.days, ChronoUnit.DAYS).toString())
            })
        }
    }

    /** Changes the user's credit by [delta] and records why; false (and no change) when it would go below zero. */
    fun addCredit(user: String, delta: Int, operation: String): Boolean {
        val record = HomeRoutes.user(user)
        val after = (record.text("credit").toDoubleOrNull() ?: 0.0) + delta
        if (after < 0) return false
        // A whole credit is kept as a whole number, as the app reads it (an Int).
        HomeRoutes.users[user] = JsonObject(record + buildJsonObject { if (after % 1.0 == 0.0) put("credit", after.toLong()) else put("credit", after) })
        history.getOrPut(user) { mutableListOf() }.add(buildJsonObject {
            put("id", UUID.randomUUID().toString())
            put("operation", operation)
            put("creditDelta", delta)
            put("creditAfter", after)
            put("createdAt", Instant.now().toString())
        })
        return true
    }

    private fun page(call: Call, rows: List<JsonObject>): JsonObject {
        val page = call.body["pagination"] as? JsonObject
        val offset = (page?.get("offset") as? JsonPrimitive)?.intOrNull ?: 0
        val limit = (page?.get("limit") as? JsonPrimitive)?.intOrNull ?: 20
        return buildJsonObject {
            put("results", JsonArray(rows.drop(offset).take(limit)))
            put("pagination", buildJsonObject { put("total", rows.size) })
        }
    }

    fun install(server: StubServer) {
        server.route("/rest/orders/create-stripe-checkout-session") { call ->
            val user = UserRoutes.userOf(call.token) ?: return@route server.fail(401, "UNAUTHORIZED")
            val productId = call.body.text("productId")
            val product = products[productId] ?: return@route server.fail(400, "PRODUCT_NOT_FOUND")
            val session = "cs_" + UUID.randomUUID().toString().replace("-", "")
            val order = buildJsonObject {
                put("id", "ord_" + UUID.randomUUID().toString().take(8))
                put("productId", productId)
                put("status", "PENDING")
                put("source", "STRIPE")
                put("checkoutSessionId", session)
                put("amount", product.cents)
                put("currency", "USD")
                put("createdAt", Instant.now().toString())
            }
            orders.getOrPut(user) { mutableListOf() }.add(order)
            sessions[session] = call.body.text("successUrl") to call.body.text("cancelUrl")
            server.ok(buildJsonObject {
                put("payUrl", "https://checkout.stripe.com/c/pay/$session")
                put("checkoutSessionId", session)
                put("orderId", order.text("id"))
            })
        }
        server.route("/rest/orders/search") { call ->
            val user = UserRoutes.userOf(call.token) ?: return@route server.fail(401, "UNAUTHORIZED")
            grant(user)
            // An order_id filter ({"$eq": id}) matches the order id or its checkout session; newest first.
            val wanted = ((call.body["filter"] as? JsonObject)?.get("order_id") as? JsonObject)?.get("\$eq")?.jsonPrimitive?.content
            val found = orders[user].orEmpty().reversed()
                .filter { wanted == null || it.text("id") == wanted || it.text("checkoutSessionId") == wanted }
            server.ok(page(call, found))
        }
        server.route("/rest/users/redeem") { call ->
            val user = UserRoutes.userOf(call.token) ?: return@route server.fail(401, "UNAUTHORIZED")
            val code = call.body.text("code").trim().uppercase()
            val inviter = inviteCodes[code]?.takeIf { it != user }
            if (codes[code] == null && inviter == null) return@route server.fail(400, "REDEEM_CODE_INVALID")
            if (!redeemed.add(user to code) || (inviter != null && user in invitedBy)) return@route server.fail(409, "REDEEM_CODE_USED")
            if (inviter != null) {
                invitedBy[user] = inviter
                addCredit(inviter, 20, "INVITE")
                addCredit(user, 20, "INVITED_BY")
            } else addCredit(user, codes.getValue(code), "REDEEM")
            server.ok(buildJsonObject { put("credit", HomeRoutes.user(user).text("credit")) })
        }
        server.route("/rest/users/consume-credit-for-chat-quota") { call ->
            val user = UserRoutes.userOf(call.token) ?: return@route server.fail(401, "UNAUTHORIZED")
            val chats = call.body.text("paidChatQuotaDelta").toIntOrNull()?.takeIf { it > 0 } ?: return@route server.fail(400, "INVALID_AMOUNT")
            if (!addCredit(user, -chats * CHAT_PRICE, "CONSUME_CREDIT_FOR_CHAT_QUOTA")) return@route server.fail(402, "INSUFFICIENT_CREDIT")
            val record = HomeRoutes.user(user)
            HomeRoutes.users[user] = JsonObject(record + buildJsonObject { put("paidChatQuota", (record.text("paidChatQuota").toIntOrNull() ?: 0) + chats) })
            server.ok(HomeRoutes.users.getValue(user))
        }
        server.route("/rest/orders/subscription") { call ->
            val user = UserRoutes.userOf(call.token) ?: return@route server.fail(401, "UNAUTHORIZED")
            grant(user)
            server.ok(buildJsonObject { put("subscriptions", JsonObject(listOfNotNull(stripeSubscription(user)?.let { "stripe" to it }, googleSubscription(user)?.let { "google" to it }).toMap())) })
        }
        server.route("/rest/orders/refresh-google-subscription-status") { call ->
            val user = UserRoutes.userOf(call.token) ?: return@route server.fail(401, "UNAUTHORIZED")
            // Only a subscription Google reports, still running, gives its product's tier until it ends.
            val play = playSubscriptions[user]?.takeIf { Instant.parse(it.text("expirationTime")).isAfter(Instant.now()) }
                ?: return@route server.ok(buildJsonObject { put("result", false) })
            AccountRoutes.activeSubscriptions.getOrPut(user) { mutableSetOf() }.add(play.text("subscriptionId"))
            HomeRoutes.users[user] = JsonObject(HomeRoutes.user(user) + buildJsonObject {
                put("tier", products.getValue(play.text("productId")).tier)
                put("memberExpireTime", play.text("expirationTime"))
            })
            server.ok(buildJsonObject { put("result", true) })
        }
        server.route("/rest/orders/cancel-stripe-subscription") { call ->
            val user = UserRoutes.userOf(call.token) ?: return@route server.fail(401, "UNAUTHORIZED")
            val id = call.body.text("subscriptionId")
            if (stripeSubscription(user)?.text("subscriptionId") != id) return@route server.fail(404, "SUBSCRIPTION_NOT_FOUND")
            cancelled.add(id)
            server.ok(buildJsonObject { put("result", true) })
        }
        server.route("/rest/users/invite-stats") { call ->
            val user = UserRoutes.userOf(call.token) ?: return@route server.fail(401, "UNAUTHORIZED")
            server.ok(buildJsonObject {
                put("inviteCode", inviteCode(user))
                put("invited", invitedBy.values.count { it == user })
                put("invitedBy", invitedBy[user].orEmpty())
                put("earned", history[user].orEmpty().filter { it.text("operation") == "INVITE" }.sumOf { it.text("creditDelta").toInt() })
            })
        }
        server.route("/rest/users/search-credit-history") { call ->
            val user = UserRoutes.userOf(call.token) ?: return@route server.fail(401, "UNAUTHORIZED")
            server.ok(page(call, history[user].orEmpty().reversed()))
        }
    }
}
