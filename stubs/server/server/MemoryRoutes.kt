/* The AI memory calls: each user's memory flag and items, kept as the app patches them. */
package server

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

object MemoryRoutes {
    val memories = mutableMapOf<String, JsonObject>()

    fun install(server: StubServer) {
        server.route("/rest/agents/get-user-memory") { call ->
            val user = UserRoutes.userOf(call.token) ?: return@route server.fail(401, "UNAUTHORIZED")
            server.ok(memories.getOrPut(user) { buildJsonObject { put("disabled", false); put("memory", JsonArray(emptyList())) } })
        }
        server.route("/rest/agents/patch-user-memory") { call ->
            val user = UserRoutes.userOf(call.token) ?: return@route server.fail(401, "UNAUTHORIZED")
            val kept = memories[user] ?: JsonObject(emptyMap())
            memories[user] = JsonObject(kept + call.body.filterKeys { it == "disabled" || it == "memory" })
            server.ok(JsonObject(memories.getValue(user) + ("result" to JsonPrimitive(true))))
        }
    }
}
