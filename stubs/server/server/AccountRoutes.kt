/* The account centre's calls: the app config that the update check reads, feedback kept per user, uploaded logs. */
package server

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

object AccountRoutes {
    /** The released Android versions: the newest, the oldest still allowed (blank: any), and where to get it. */
    var latestVersion = "100.2.0"
    var forceVersion = ""
    var updateUrl = "https://www.company.example/download"
    /** Each user's feedback messages, oldest first. */
    val feedback = mutableMapOf<String, MutableList<JsonObject>>()
    /** The diagnostic log batches the app uploaded. */
    val logs = mutableListOf<JsonObject>()

    fun install(server: StubServer) {
        server.route("/rest/files/app-config") { _ ->
            server.ok(buildJsonObject {
                put("android", buildJsonObject { put("latest", latestVersion); put("force_version", forceVersion); put("update_url", updateUrl) })
            })
        }
        server.route("/rest/misc/feedbacks/create") { call ->
            val user = UserRoutes.userOf(call.token) ?: return@route server.fail(401, "UNAUTHORIZED")
            if (call.body["text"]?.jsonPrimitive?.content.isNullOrBlank()) return@route server.fail(400, "TEXT_REQUIRED")
            feedback.getOrPut(user) { mutableListOf() } += call.body
            server.ok(buildJsonObject { put("result", true) })
        }
        server.route("/rest/contents/log") { call ->
            logs += call.body
            server.ok(buildJsonObject { put("result", true) })
        }
    }
}
