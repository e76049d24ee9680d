/* The signed-in home's own call: the data of each user (with its membership), and the language it posts. */
package server

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

object HomeRoutes {
    /** Each user's record, by user id. */
    val users = mutableMapOf<String, JsonObject>()
    // Membership fields only the server sets (a test seeds them in users); a client's post never changes them.
    private val membershipKeys = setOf("tier", "memberTier", "memberExpireTime", "credit", "chatQuota", "paidChatQuota")

    /** The user's record: a new user is free, with no credit nor quota. */
    fun user(id: String): JsonObject = users[id] ?: buildJsonObject { put("tier", "FREE"); put("credit", 0); put("chatQuota", 0); put("paidChatQuota", 0) }

    fun install(server: StubServer) {
        server.route("/rest/users/me") { call ->
            val id = UserRoutes.userOf(call.token) ?: return@route server.fail(401, "UNAUTHORIZED")
            val user = user(id)
            if (call.method == "POST") users[id] = JsonObject(user + call.body.filterKeys { it !in membershipKeys })
            server.ok(users[id] ?: user)
        }
    }
}
