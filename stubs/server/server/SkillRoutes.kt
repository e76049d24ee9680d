/*
 * The skill assets of each user, as /rest/assets/search pages them (filtered by id, type, status and
 * relation type, newest or oldest first); /rest/assets/get-config names the asset types,
 * /rest/assets/delete removes the user's rows by id; /rest/assets/retry starts a failed asset again
 * and /rest/assets/refund refunds one that failed three tries (giving back its price, if it had one).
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

object SkillRoutes {
    /** The asset rows of each user, by user id, newest last. */
    val assets = mutableMapOf<String, MutableList<JsonObject>>()

    /** The asset types the server makes, with their English names. */
    val types = linkedMapOf("REPORT" to "Reports", "ANNUAL_REPORT" to "Annual reports", "RELATION_MATCH" to "Relationship matches", "MONEY_WALLPAPER" to "Wealth wallpapers")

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
            val status = ((filter["status"] as? JsonObject)?.get("\$eq") as? JsonPrimitive)?.contentOrNull
            val relationType = (filter["data.relationType"] as? JsonPrimitive)?.contentOrNull
            // Newest first unless the first sort key asks for ascending order (1).
            val oldestFirst = ((call.body["sort"] as? JsonArray)?.firstOrNull() as? JsonObject)?.get("order")?.jsonPrimitive?.intOrNull == 1
            val found = (if (oldestFirst) mine else mine.reversed()).filter { row ->
                (ids == null || row["id"]?.jsonPrimitive?.content in ids) &&
                    (type == null || row["type"]?.jsonPrimitive?.content == type) &&
                    (status == null || row["status"]?.jsonPrimitive?.content == status) &&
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
        server.route("/rest/assets/get-config") { call ->
            UserRoutes.userOf(call.token) ?: return@route server.fail(401, "UNAUTHORIZED")
            server.ok(buildJsonObject {
                put("assetTypes", JsonArray(types.map { (type, name) -> buildJsonObject { put("type", type); put("name", buildJsonObject { put("en", name) }) } }))
            })
        }
        server.route("/rest/assets/retry") { call -> change(server, call, refund = false) }
        server.route("/rest/assets/refund") { call -> change(server, call, refund = true) }
        server.route("/rest/assets/delete") { call ->
            val mine = assets[UserRoutes.userOf(call.token) ?: return@route server.fail(401, "UNAUTHORIZED")]
            // One id (a relation match) or {"$in": [ids]} (My content).
            val ids = when (val id = (call.body["filter"] as? JsonObject)?.get("id")) {
                is JsonPrimitive -> listOf(id.content)
                is JsonObject -> (id["\$in"] as? JsonArray)?.map { it.jsonPrimitive.content }
                else -> null
            } ?: return@route server.fail(400, "BAD_REQUEST")
            val removed = mine?.removeAll { row -> row["id"]?.jsonPrimitive?.content in ids } == true
            server.ok(buildJsonObject { put("result", removed) })
        }
    }

    /** Retries (status FAILED) or refunds (FAILED with three tries) the caller's asset by id; anything else answers 400. */
    private fun change(server: StubServer, call: Call, refund: Boolean): Reply {
        val mine = assets[UserRoutes.userOf(call.token) ?: return server.fail(401, "UNAUTHORIZED")].orEmpty()
        val id = call.body["id"]?.jsonPrimitive?.contentOrNull
        val index = mine.indexOfFirst { it["id"]?.jsonPrimitive?.content == id }
        if (index < 0) return server.fail(404, "NOT_FOUND")
        val row = mine[index]
        val tries = row["retryCount"]?.jsonPrimitive?.intOrNull ?: 0
        if (row["status"]?.jsonPrimitive?.content != "FAILED" || refund && tries < 3) return server.fail(400, "NOT_ALLOWED")
        val status = if (refund) "REFUNDED" else "PROCESSING"
        val count = if (refund) tries else tries + 1
        (assets[UserRoutes.userOf(call.token)!!] as MutableList)[index] = JsonObject(row + mapOf("status" to JsonPrimitive(status), "retryCount" to JsonPrimitive(count)))
        // A refunded asset that was bought (its price) gives the credit back.
        if (refund) row["price"]?.jsonPrimitive?.intOrNull?.let { ReportRoutes.spend(UserRoutes.userOf(call.token)!!, -it) }
        return server.ok(buildJsonObject { put("id", id); put("status", status); put("retryCount", count); put("accepted", true) })
    }
}
