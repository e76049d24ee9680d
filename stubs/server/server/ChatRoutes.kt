/*
 * The chat history calls: the agent list, each user's threads in pages, deleting threads by id and
 * renaming one. The server keeps the agents and every user's threads (by the user the bearer token
 * belongs to) and answers from them.
 */
package server

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

object ChatRoutes {
    class Thread(val agent: String, val id: String, var title: String, val summary: String, val updatedAt: Long, val lastMessageAt: Long? = null) {
        var customTitle = false
    }

    /** The agents /rest/agents/search lists: id, name by language tag, enabled. */
    val agents = mutableListOf(
        buildJsonObject { put("id", "cantian"); putJsonObject("name") { put("en", "Cantian") }; put("enabled", true) },
        buildJsonObject { put("id", "cantian-time"); putJsonObject("name") { put("en", "Timing") }; put("enabled", true) },
    )

    /** Each user's threads, by user id. */
    val threads = mutableMapOf<String, MutableList<Thread>>()


    fun addThread(user: String, thread: Thread) {
        threads.getOrPut(user) { mutableListOf() } += thread
        StubServer.route("/rest/agents/${thread.agent}/threads/${thread.id}") { call ->
            if (threads[UserRoutes.userOf(call.token)]?.contains(thread) != true) return@route StubServer.fail(404, "THREAD_NOT_FOUND")
            thread.title = (call.body["title"] as? JsonPrimitive)?.contentOrNull ?: return@route StubServer.fail(400, "TITLE")
            thread.customTitle = true
            StubServer.ok(buildJsonObject { put("result", true) })
        }
    }

    fun install(server: StubServer) {
        server.route("/rest/agents/search") { server.ok(buildJsonObject { put("results", JsonArray(agents)) }) }
        server.route("/rest/agents/search-threads") { call ->
            val user = UserRoutes.userOf(call.token) ?: return@route server.fail(401, "UNAUTHORIZED")
            val page = call.body["pagination"]?.jsonObject
            val offset = (page?.get("offset") as? JsonPrimitive)?.intOrNull ?: 0
            val limit = (page?.get("limit") as? JsonPrimitive)?.intOrNull ?: 20
            val all = threads[user].orEmpty().sortedByDescending { it.lastMessageAt ?: it.updatedAt }
            server.ok(buildJsonObject {
                put("results", JsonArray(all.drop(offset).take(limit).map { t ->
                    buildJsonObject {
                        put("id", t.id); put("agentId", t.agent); put("title", t.title); put("summary", t.summary)
                        put("updatedAt", t.updatedAt); t.lastMessageAt?.let { put("lastMessageAt", it) }; put("customTitle", t.customTitle)
                    }
                }))
                putJsonObject("pagination") { put("total", all.size) }
            })
        }
        server.route("/rest/agents/delete-threads") { call ->
            val user = UserRoutes.userOf(call.token) ?: return@route server.fail(401, "UNAUTHORIZED")
            val ids = (call.body["id"] as? JsonArray).orEmpty().mapNotNull { (it as? JsonPrimitive)?.contentOrNull }.toSet()
            threads[user]?.removeAll { it.id in ids }
            server.ok(buildJsonObject { put("result", true) })
        }
    }
}
