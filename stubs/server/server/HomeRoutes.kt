/* The signed-in home's own call: the user data of each access token, with the language it posts. */
package server

import kotlinx.serialization.json.JsonObject

object HomeRoutes {
    val users = mutableMapOf<String, JsonObject>()

    fun install(server: StubServer) {
        server.route("/rest/users/me") { call ->
            val token = call.token ?: return@route server.fail(401, "UNAUTHORIZED")
            val user = users[token] ?: JsonObject(emptyMap())
            if (call.method == "POST") users[token] = JsonObject(user + call.body)
            server.ok(users[token] ?: user)
        }
    }
}
