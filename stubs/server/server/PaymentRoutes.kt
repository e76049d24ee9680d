/*
 * The payment calls of the stand-in server, with its own records per user: Stripe checkout sessions
 * and the orders they make, order search, and the membership the server decides from the paid
 * orders (written into the user's record in HomeRoutes). Stripe's hosted checkout is outside: a
 * session's page takes no payment here, so its order stays unpaid. Only Stripe's word that an
 * order is paid (a test sets an order's status to PAID by code among the tests) lets the server
 * grant what the product gives.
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

    private fun JsonObject.text(key: String) = (this[key] as? JsonPrimitive)?.contentOrNull.orEmpty()

    /** Grants each paid order of [user] not yet granted: the tier and its end, or the credits. */
    private fun grant(user: String) {
        for (order in orders[user].orEmpty()) {
            val id = order.text("id")
            if (order.text("status") != "PAID" || !granted.add(id)) continue
            val product = products.getValue(order.text("productId"))
            val record = HomeRoutes.user(user)
            val changes = if (product.tier != null) buildJsonObject {
                put("tier", product.tier)
                put("memberExpireTime", Instant.now().plus(product.days, ChronoUnit.DAYS).toString())
            } else buildJsonObject {
                put("credit", (record.text("credit").toDoubleOrNull() ?: 0.0) + product.credits)
            }
            HomeRoutes.users[user] = JsonObject(record + changes)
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
            val page = call.body["pagination"] as? JsonObject
            val offset = (page?.get("offset") as? JsonPrimitive)?.intOrNull ?: 0
            val limit = (page?.get("limit") as? JsonPrimitive)?.intOrNull ?: 20
            server.ok(buildJsonObject { put("results", JsonArray(found.drop(offset).take(limit))) })
        }
    }
}
