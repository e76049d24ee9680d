/* The signed-in home's calls: the profile list, the default profile and the user's language. */
package server

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

object HomeRoutes {
    /** Profiles by id, as the app reads them ("id", "name", "isDefault", ...). */
    val profiles = linkedMapOf<String, JsonObject>()
    var user = JsonObject(emptyMap())

    fun install(server: StubServer) {
        server.route("/rest/profiles/search") { call ->
            val page = call.body["pagination"]?.jsonObject
            val offset = page?.get("offset")?.jsonPrimitive?.int ?: 0
            val limit = page?.get("limit")?.jsonPrimitive?.int ?: 100
            val all = profiles.values.toList()
            server.ok(buildJsonObject {
                put("results", buildJsonArray { all.drop(offset).take(limit).forEach { add(it) } })
                put("pagination", buildJsonObject { put("total", all.size) })
            })
        }
        server.route("/rest/profiles/set-default") { call ->
            val id = call.body["profileId"]?.jsonPrimitive?.content
            if (id !in profiles) return@route server.fail(404, "PROFILE_NOT_FOUND")
            profiles.replaceAll { key, p -> JsonObject(p + ("isDefault" to JsonPrimitive(key == id))) }
            server.ok(buildJsonObject { put("result", true) })
        }
        server.route("/rest/users/me") { call ->
            if (call.method == "POST") user = JsonObject(user + call.body)
            server.ok(user)
        }
    }
}
