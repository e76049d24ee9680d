/* The signed-in home's own call: the user data of each access token (with its membership), and the language it posts. */
package server

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

object HomeRoutes {
    val users = mutableMapOf<String, JsonObject>()
    // Membership fields only the server sets (a test seeds them in users); a client's post never changes them.
    private val membershipKeys = setOf("tier", "memberTier", "memberExpireTime", "credit", "chatQuota", "paidChatQuota")

    fun install(server: StubServer) {
        server.route("/rest/users/me") { call ->
            val token = call.token ?: return@route server.fail(401, "UNAUTHORIZED")
            val user = users[token] ?: buildJsonObject { put("tier", "FREE"); put("credit", 0); put("chatQuota", 0); put("paidChatQuota", 0) }
            if (call.method == "POST") users[token] = JsonObject(user + call.body.filterKeys { it !in membershipKeys })
            server.ok(users[token] ?: user)
        }
    }
}
