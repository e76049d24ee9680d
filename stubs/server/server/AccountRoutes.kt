/* The account centre's calls: the app config that the update check reads. */
package server

import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

object AccountRoutes {
    /** The released Android versions: the newest, the oldest still allowed (blank: any), and where to get it. */
    var latestVersion = "100.2.0"
    var forceVersion = ""
    var updateUrl = "https://www.company.example/download"

    fun install(server: StubServer) {
        server.route("/rest/files/app-config") { _ ->
            server.ok(buildJsonObject {
                put("android", buildJsonObject { put("latest", latestVersion); put("force_version", forceVersion); put("update_url", updateUrl) })
            })
        }
    }
}
