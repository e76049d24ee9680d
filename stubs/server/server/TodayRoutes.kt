/*
 * The Today page's calls: the public announcement file and each day's three recommendations. The
 * server keeps the announcement lines per language key, and answers recommendations in the user's
 * language (HomeRoutes) for the profile and time zone the request names; a request that expects
 * another default profile than the user's (ProfileRoutes) answers 409.
 */
package server

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.put
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

object TodayRoutes {
    val announcements = mutableMapOf<String, List<String>>()

    private val withProfile = listOf(
        Triple("page-chart", "Your chart", "/profile?tab=chart"),
        Triple("page-relationship", "Relationships", "/relationship"),
        Triple("skill-liuyao", "Ask the coins", "/chat?agent=cantian&skill=liuyao&q=Today"),
    )
    private val withoutProfile = listOf(
        Triple("page-addCarePerson", "People you care about", "/profiles"),
        Triple("skill-liuyao", "Ask the coins", "/chat?agent=cantian&skill=liuyao"),
        Triple("page-chartCreate", "Create your chart", "/chart/create"),
    )

    fun install(server: StubServer) {
        server.route("/public/notification.json") {
            Reply(200, buildJsonObject {
                put("messages", JsonObject(announcements.mapValues { (_, lines) -> JsonArray(lines.map(::JsonPrimitive)) }))
            })
        }
        server.route("/rest/profiles/get-daily-recommendations") { call ->
            val user = UserRoutes.userOf(call.token) ?: return@route server.fail(401, "UNAUTHORIZED")
            val expected = (call.body["expectedDefaultProfileId"] as? JsonPrimitive)?.contentOrNull
            val current = ProfileRoutes.profiles[user]?.firstOrNull { (it["isDefault"] as? JsonPrimitive)?.contentOrNull == "true" }
                ?.let { (it["id"] as? JsonPrimitive)?.contentOrNull }
            if (current != null && current != expected) return@route server.fail(409, "DEFAULT_PROFILE_CHANGED")
            // Valid until the next midnight of the caller's zone.
            val zone = TimeZone.getTimeZone((call.body["timeZone"] as? JsonPrimitive)?.contentOrNull ?: "UTC")
            val midnight = Calendar.getInstance(zone).apply {
                add(Calendar.DAY_OF_MONTH, 1)
                set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0)
            }
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.ROOT).apply { timeZone = zone }
            server.ok(buildJsonObject {
                put("profileId", expected?.let(::JsonPrimitive) ?: JsonNull)
                put("locale", (HomeRoutes.users[user]?.get("lang") as? JsonPrimitive)?.contentOrNull ?: "en")
                put("validUntil", format.format(midnight.time))
                put("items", JsonArray((if (expected == null) withoutProfile else withProfile).map { (id, title, link) ->
                    buildJsonObject { put("entryId", id); put("title", title); put("description", "For today"); put("link", link); put("imageUrl", MediaHost.BASE + "go/$id.png") }
                }))
            })
        }
    }
}
