/* The profiles calls: search (paged, {results, pagination.total}), create, get one and set the default,
 * each on the profiles kept for the caller's access token. */
package server

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

object ProfileRoutes {
    /** The profiles of each access token, in creation order. */
    val profiles = mutableMapOf<String, MutableList<JsonObject>>()
    private var nextId = 1

    fun install(server: StubServer) {
        fun mine(call: Call): MutableList<JsonObject>? = call.token?.let { profiles.getOrPut(it) { mutableListOf() } }

        server.route("/rest/profiles") { call ->
            val list = mine(call) ?: return@route server.fail(401, "UNAUTHORIZED")
            if (call.method != "POST") return@route server.fail(405, "METHOD_NOT_ALLOWED")
            val profile = JsonObject(call.body + mapOf("id" to JsonPrimitive("profile-${nextId++}"), "isDefault" to JsonPrimitive(list.isEmpty())))
            list += profile
            server.ok(profile)
        }
        server.route("/rest/profiles/search") { call ->
            val list = mine(call) ?: return@route server.fail(401, "UNAUTHORIZED")
            val page = call.body["pagination"]?.jsonObject
            val offset = page?.get("offset")?.jsonPrimitive?.int ?: 0
            val limit = page?.get("limit")?.jsonPrimitive?.int ?: 20
            server.ok(buildJsonObject {
                putJsonArray("results") { list.drop(offset).take(limit).forEach { add(it) } }
                putJsonObject("pagination") { put("total", list.size); put("offset", offset); put("limit", limit) }
            })
        }
        server.route("/rest/profiles/set-default") { call ->
            val list = mine(call) ?: return@route server.fail(401, "UNAUTHORIZED")
            val id = call.body["profileId"]?.jsonPrimitive?.content
            if (list.none { it["id"]?.jsonPrimitive?.content == id }) return@route server.fail(404, "PROFILE_NOT_FOUND")
            list.replaceAll { JsonObject(it + ("isDefault" to JsonPrimitive(it["id"]?.jsonPrimitive?.content == id))) }
            server.ok()
        }
        server.route("/rest/profiles/*") { call ->
            val list = mine(call) ?: return@route server.fail(401, "UNAUTHORIZED")
            val id = call.path.substringAfterLast('/')
            list.firstOrNull { it["id"]?.jsonPrimitive?.content == id }?.let { server.ok(it) } ?: server.fail(404, "PROFILE_NOT_FOUND")
        }
    }
}
