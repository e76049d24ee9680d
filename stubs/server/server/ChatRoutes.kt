/*
 * The chat history calls: the agent list, each user's threads in pages, deleting threads by id and
 * renaming one. The server keeps the agents and every user's threads (by the user the bearer token
 * belongs to) and answers from them. The chat itself: a question sent to an agent's stream-chat
 * route starts or continues a thread and is answered as server-sent events, the answer worked out
 * from the question and the attached profiles or the people of an attached match (an edited question replaces it and what followed), its done event offering follow-up questions;
 * a thread's messages in pages, newest first, and its stop; deleting a message; reports of a message, kept per user.
 */
package server

import app.calendar.solar.SolarDate
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.add

object ChatRoutes {
    class Thread(val agent: String, val id: String, var title: String, var summary: String, val updatedAt: Long, var lastMessageAt: Long? = null) {
        var customTitle = false
        val messages = mutableListOf<JsonObject>()
        @Volatile var stopped = false
    }
    private var nextId = 1
    /** The pause before each piece of a streamed answer, as a model takes to write it. */
    var pieceDelayMs = 15L

    /** The agents /rest/agents/search lists: id, name by language tag, enabled. */
    val agents = mutableListOf(
        buildJsonObject { put("id", "cantian"); putJsonObject("name") { put("en", "Cantian") }; put("enabled", true) },
        buildJsonObject { put("id", "cantian-time"); putJsonObject("name") { put("en", "Timing") }; put("enabled", true) },
    )

    /** Each user's reports of messages, by user id. */
    val reports = mutableMapOf<String, MutableList<JsonObject>>()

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
        StubServer.route("/rest/agents/${thread.agent}/threads/${thread.id}/messages") { call ->
            if (threads[UserRoutes.userOf(call.token)]?.contains(thread) != true) return@route StubServer.fail(404, "THREAD_NOT_FOUND")
            // The newest page (pagination.limit) of the messages older than createdAt.$lt, oldest first.
            val before = (call.body["createdAt"] as? JsonObject)?.get("\$lt")?.jsonPrimitive?.contentOrNull?.toLongOrNull()
            val limit = (call.body["pagination"] as? JsonObject)?.get("limit")?.jsonPrimitive?.intOrNull ?: thread.messages.size
            val older = thread.messages.filter { before == null || (it["createdAt"]?.jsonPrimitive?.longOrNull ?: 0) < before }
            StubServer.ok(buildJsonObject { put("results", JsonArray(older.takeLast(limit))) })
        }
        StubServer.route("/rest/agents/${thread.agent}/threads/${thread.id}/stop") { call ->
            if (threads[UserRoutes.userOf(call.token)]?.contains(thread) != true) return@route StubServer.fail(404, "THREAD_NOT_FOUND")
            thread.stopped = true
            StubServer.ok(buildJsonObject { put("result", true) })
        }
    }

    fun install(server: StubServer) {
        for (agent in agents) {
            val id = agent["id"]!!.jsonPrimitive.content
            server.route("/rest/agents/$id/stream-chat") { call -> stream(id, call) }
        }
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
        server.route("/rest/agents/delete-messages") { call ->
            val user = UserRoutes.userOf(call.token) ?: return@route server.fail(401, "UNAUTHORIZED")
            val ids = (call.body["threadId"]?.jsonObject?.get("\$in") as? JsonArray).orEmpty().map { it.jsonPrimitive.content }
            val id = call.body["id"]?.jsonPrimitive?.contentOrNull
            val removed = threads[user].orEmpty().filter { it.id in ids }.sumOf { t -> t.messages.count { m -> id == null || m["id"]?.jsonPrimitive?.contentOrNull == id }.also { t.messages.removeAll { m -> id == null || m["id"]?.jsonPrimitive?.contentOrNull == id } } }
            server.ok(buildJsonObject { put("result", removed > 0) })
        }
        server.route("/rest/misc/reports/create") { call ->
            val user = UserRoutes.userOf(call.token) ?: return@route server.fail(401, "UNAUTHORIZED")
            if (call.body["reason"]?.jsonPrimitive?.contentOrNull.isNullOrBlank()) return@route server.fail(400, "REASON")
            reports.getOrPut(user) { mutableListOf() } += call.body
            server.ok(buildJsonObject { put("result", true) })
        }
        server.route("/rest/agents/delete-threads") { call ->
            val user = UserRoutes.userOf(call.token) ?: return@route server.fail(401, "UNAUTHORIZED")
            val ids = (call.body["id"] as? JsonArray).orEmpty().mapNotNull { (it as? JsonPrimitive)?.contentOrNull }.toSet()
            threads[user]?.removeAll { it.id in ids }
            server.ok(buildJsonObject { put("result", true) })
        }
    }

    private fun message(id: String, from: String, text: String) = buildJsonObject {
        put("id", id); put("from", from); put("text", text); put("createdAt", System.currentTimeMillis())
    }

    /**
     * Adds the question to its thread (a new one when threadId names none of the caller's) and
     * streams the answer: accepted with the thread, the answer's pieces as deltas, then done. A stop
     * of the thread ends the pieces early; what was sent is kept as the answer.
     */
    fun stream(agent: String, call: Call): Reply {
        val user = UserRoutes.userOf(call.token) ?: return StubServer.fail(401, "UNAUTHORIZED")
        // The content is the text, or a list of its TEXT and the RESOURCEs it is about (a PROFILE, or an ASSET: a match's people).
        val content = (call.body["messages"] as? JsonArray)?.lastOrNull()?.jsonObject?.get("content")
        val parts = (content as? JsonArray).orEmpty().map { it.jsonObject }
        val question = ((content as? JsonPrimitive)?.contentOrNull ?: parts.mapNotNull { it["text"]?.jsonPrimitive?.contentOrNull }.joinToString(" ")).trim()
        if (question.isEmpty()) return StubServer.fail(400, "EMPTY_MESSAGE")
        val threadId = call.body["threadId"]?.jsonPrimitive?.contentOrNull
        val now = System.currentTimeMillis()
        val thread = threads[user]?.firstOrNull { it.id == threadId && it.agent == agent }
            ?: Thread(agent, "thread-${nextId++}", question.take(30), question, now).also { addThread(user, it) }
        val about = parts.mapNotNull { it["resource"] as? JsonObject }.flatMap { resource ->
            val id = resource["id"]?.jsonPrimitive?.contentOrNull
            if (resource["type"]?.jsonPrimitive?.contentOrNull == "PROFILE") listOfNotNull(id)
            else SkillRoutes.assets[user].orEmpty().firstOrNull { it["id"]?.jsonPrimitive?.contentOrNull == id }
                ?.let { ((it["data"] as? JsonObject)?.get("participants") as? JsonArray).orEmpty() }.orEmpty()
                .mapNotNull { it.jsonObject["profileId"]?.jsonPrimitive?.contentOrNull }
        }
        val ids = ((call.body["activeProfileIds"] as? JsonArray).orEmpty().map { it.jsonPrimitive.content } + about).distinct()
        val profiles = ids.mapNotNull { id -> ProfileRoutes.profiles[user].orEmpty().firstOrNull { it["id"]?.jsonPrimitive?.content == id } }
        val replaced = thread.messages.indexOfFirst { it["id"]?.jsonPrimitive?.contentOrNull == call.body["replaceMessageId"]?.jsonPrimitive?.contentOrNull }
        if (replaced >= 0) thread.messages.subList(replaced, thread.messages.size).clear()
        val asked = message("m${nextId++}", "USER", question)
        thread.messages += asked
        thread.summary = question
        thread.lastMessageAt = now
        thread.stopped = false
        val answer = answer(question, profiles)
        return Reply(200, JsonObject(emptyMap()), events = sequence {
            yield(buildJsonObject { put("accepted", true); put("threadId", thread.id); put("questionId", asked["id"]!!); put("title", thread.title) })
            val sent = StringBuilder()
            for (piece in Regex("\\S+\\s*").findAll(answer).map { it.value }) {
                if (thread.stopped) break
                java.lang.Thread.sleep(pieceDelayMs)
                sent.append(piece)
                yield(buildJsonObject { put("delta", piece) })
            }
            val reply = message("m${nextId++}", "AI", sent.toString())
            thread.messages += reply
            yield(buildJsonObject {
                put("done", true); put("messageId", reply["id"]!!); put("stopped", thread.stopped)
                putJsonArray("suggestions") { suggestions(question, profiles).forEach { add(it) } }
            })
        })
    }

    /** The follow-up questions offered under an answer: one on the question's longest word, one on each attached profile's day pillar. */
    fun suggestions(question: String, profiles: List<JsonObject>): List<String> {
        val longest = question.split(Regex("[^\\p{L}\\p{N}]+")).maxByOrNull { it.length }.orEmpty()
        return listOf("Tell me more about \"$longest\"") + profiles.mapNotNull { profile ->
            val birth = profile["solarTime"] as? JsonObject ?: return@mapNotNull null
            val date = SolarDate(birth["year"]!!.jsonPrimitive.int, birth["month"]!!.jsonPrimitive.int, birth["day"]!!.jsonPrimitive.int)
            "What does the day pillar ${date.ganzhi.name} mean for ${profile["nickname"]?.jsonPrimitive?.contentOrNull.orEmpty()}?"
        }
    }

    /** The answer, in markdown: the question's words in a table, and each attached profile's day master and day pillar. */
    fun answer(question: String, profiles: List<JsonObject>): String = buildString {
        val words = question.split(Regex("[^\\p{L}\\p{N}]+")).filter { it.isNotEmpty() }
        append("You asked: **").append(question).append("**\n\n")
        append("| Word | Letters |\n| --- | --- |\n")
        words.take(6).forEach { append("| ").append(it).append(" | ").append(it.length).append(" |\n") }
        append("\nYour question has ${words.size} words; the longest is ~~short~~ *${words.maxByOrNull { it.length } ?: ""}*.\n")
        for (profile in profiles) {
            val name = profile["nickname"]?.jsonPrimitive?.contentOrNull.orEmpty()
            val birth = profile["solarTime"] as? JsonObject
            if (birth == null) { append("\n$name has no birth date yet.\n"); continue }
            val date = SolarDate(birth["year"]!!.jsonPrimitive.int, birth["month"]!!.jsonPrimitive.int, birth["day"]!!.jsonPrimitive.int)
            append("\nFor $name, born ${date.year}-${date.month}-${date.day}: the day master is ${date.ganzhi.stem.name}, the day pillar ${date.ganzhi.name}.\n")
        }
    }
}
