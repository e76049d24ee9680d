/* The skill assets of each user, as /rest/assets/search pages them (filtered by id, type and relation type; newest first or oldest first). */
package server

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

object SkillRoutes {
    /** The asset rows of each user, by user id, newest last. */
    val assets = mutableMapOf<String, MutableList<JsonObject>>()

    fun install(server: StubServer) {
        server.route("/rest/assets/search") { call ->
            val mine = assets[UserRoutes.userOf(call.token) ?: return@route server.fail(401, "UNAUTHORIZED")].orEmpty()
            val filter = call.body["filter"] as? JsonObject ?: JsonObject(emptyMap())
            // An id filter is a list of ids, {"$eq": id} or {"$in": [ids]}.
            val ids = when (val id = filter["id"]) {
                is JsonArray -> id
                is JsonObject -> id["\$in"] as? JsonArray ?: id["\$eq"]?.let { JsonArray(listOf(it)) }
                else -> null
            }?.map { it.jsonPrimitive.content }
            val type = (filter["type"] as? JsonPrimitive)?.contentOrNull
            val relationType = (filter["data.relationType"] as? JsonPrimitive)?.contentOrNull
            // Newest first unless the first sort key asks for ascending order (1).
            val oldestFirst = ((call.body["sort"] as? JsonArray)?.firstOrNull() as? JsonObject)?.get("order")?.jsonPrimitive?.intOrNull == 1
            val found = (if (oldestFirst) mine else mine.reversed()).filter { row ->
                (ids == null || row["id"]?.jsonPrimitive?.content in ids) &&
                    (type == null || row["type"]?.jsonPrimitive?.content == type) &&
                    (relationType == null || ((row["data"] as? JsonObject)?.get("relationType") as? JsonPrimitive)?.contentOrNull == relationType)
            }
            val page = call.body["pagination"] as? JsonObject
            val offset = (page?.get("offset") as? JsonPrimitive)?.intOrNull ?: 0
            val limit = (page?.get("limit") as? JsonPrimitive)?.intOrNull ?: 20
            server.ok(buildJsonObject {
                put("results", JsonArray(found.drop(offset).take(limit)))
                put("pagination", buildJsonObject { put("total", found.size) })
            })
        }
    }
}
