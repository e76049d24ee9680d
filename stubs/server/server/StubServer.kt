/*
 * Stand-in for the app's REST server: a small HTTP server on 127.0.0.1 that the start command and
 * the tests launch. It keeps what it is sent in memory and answers the calls the built files make
 * from its own data. Routes are added per path; an unknown path answers 404.
 */
package server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import java.net.InetSocketAddress

class Call(val method: String, val path: String, val query: String?, val body: JsonObject, val token: String?, val ifNoneMatch: String? = null)

class Reply(val status: Int, val body: JsonObject, val html: String? = null, val events: Sequence<JsonObject>? = null, val etag: String? = null)

object StubServer {
    const val PORT = 8787
    private var server: HttpServer? = null
    private val routes = mutableMapOf<String, (Call) -> Reply>()
    /** Every call received, oldest first, so a run or a test can show what the app sent. */
    val calls = mutableListOf<Call>()
    /** What the server writes that a person would read elsewhere, such as sign-in codes. */
    val log = mutableListOf<String>()
    /** False while the device has no connection (the start's network:off): no call reaches the server. */
    @Volatile var online = true

    fun ok(data: JsonObject = JsonObject(emptyMap())) = Reply(200, buildJsonObject { put("code", 1); put("data", data) })
    fun fail(status: Int, reason: String) = Reply(status, buildJsonObject { put("code", status); put("message", reason) })

    fun route(path: String, handler: (Call) -> Reply) { routes[path] = handler }

    @Synchronized
    fun start(port: Int = PORT) {
        if (server != null) return
        Routes.install(this)
        // Another run on this machine may hold the port: wait for it (up to three minutes) rather than fail.
        val deadline = System.currentTimeMillis() + 180_000
        var created: HttpServer? = null
        while (created == null) {
            created = try {
                HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
            } catch (e: java.net.BindException) {
                if (System.currentTimeMillis() > deadline) throw e
                Thread.sleep(500)
                null
            }
        }
        server = created.apply {
            createContext("/") { exchange -> handle(exchange) }
            // A stream stays open while it is written, so other calls (such as its stop) run beside it.
            executor = java.util.concurrent.Executors.newCachedThreadPool()
            start()
        }
        // The image host binds once this server holds its port, when another run on this machine is done.
        MediaHost.start()
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun handle(exchange: HttpExchange) {
        // Offline, the connection closes unanswered: the app's HTTP call fails as with no network.
        if (!online) return exchange.close()
        val text = exchange.requestBody.readBytes().decodeToString()
        val body = runCatching { Json.parseToJsonElement(text).jsonObject }.getOrDefault(JsonObject(emptyMap()))
        val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        val call = Call(exchange.requestMethod, exchange.requestURI.path, exchange.requestURI.query, body, token, exchange.requestHeaders.getFirst("If-None-Match"))
        val reply = synchronized(this) {
            calls.add(call)
            // "/a/b/*" answers any "/a/b/<id>" that has no route of its own.
            val handler = routes[call.path] ?: routes[call.path.substringBeforeLast('/') + "/*"]
            if (handler == null) fail(404, "NOT_FOUND") else runCatching { handler(call) }.getOrElse { fail(500, it.toString()) }
        }
        if (reply.events != null) return stream(exchange, reply.events)
        val bytes = (reply.html ?: reply.body.toString()).encodeToByteArray()
        exchange.responseHeaders.add("Content-Type", if (reply.html != null) "text/html" else "application/json")
        reply.etag?.let { exchange.responseHeaders.add("ETag", it) }
        // A 304 (not modified) carries no body.
        if (reply.status == 304) return exchange.sendResponseHeaders(304, -1).also { exchange.close() }
        exchange.sendResponseHeaders(reply.status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    /** Writes each event as it is made, as server-sent events ("data: {json}" and a blank line). */
    private fun stream(exchange: HttpExchange, events: Sequence<JsonObject>) {
        exchange.responseHeaders.add("Content-Type", "text/event-stream")
        exchange.sendResponseHeaders(200, 0)
        exchange.responseBody.use { out ->
            for (event in events) {
                out.write("data: $event\n\n".encodeToByteArray())
                out.flush()
            }
        }
    }
}
