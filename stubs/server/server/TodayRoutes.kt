/*
 * The Today page's calls: the public announcement file and each day's three recommendations. The
 * server keeps the announcement lines per language key, and answers recommendations in the user's
 * language (HomeRoutes) for the profile and time zone the request names: for a profile with a birth
 * date, worked out from what the day's stem is to its day master (its ten god, as GuidanceRoutes):
 * its chart, the skill that suits that kind of day, and its relationships. A request that expects
 * another default profile than the user's (ProfileRoutes) answers 409.
 */
package server

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonPrimitive
import app.calendar.ganzhi.TenGod
import app.calendar.solar.SolarDate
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
    /** The skill for each kind of ten god (companions, output, wealth, officers, resources): agent, skill and title. */
    private val skillByKind = listOf(
        Triple("love-advisor", "loveMatch", "Love match"), Triple("cantian", "dailyFortune", "Daily fortune"),
        Triple("cantian", "moneyWallpaper", "Wealth wallpaper"), Triple("career-coach", "careerPath", "Career path"),
        Triple("cantian", "dailyFortune", "Daily fortune"),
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
                val profile = ProfileRoutes.profiles[user]?.firstOrNull { (it["id"] as? JsonPrimitive)?.contentOrNull == expected }
                val items = profile?.let { forProfile(it, Calendar.getInstance(zone)) }
                    ?: (if (expected == null) withoutProfile else withProfile).map { (id, title, link) -> listOf(id, title, "For today", link) }
                put("items", JsonArray(items.map { (id, title, description, link) ->
                    buildJsonObject { put("entryId", id); put("title", title); put("description", description); put("link", link); put("imageUrl", MediaHost.BASE + "go/$id.png") }
                }))
            })
        }
    }

    /** The profile's three for [today] (entry id, title, description, link), or null while it has no birth date. */
    private fun forProfile(profile: JsonObject, today: Calendar): List<List<String>>? {
        val birth = profile["solarTime"] as? JsonObject ?: return null
        val dayMaster = SolarDate(birth["year"]!!.jsonPrimitive.int, birth["month"]!!.jsonPrimitive.int, birth["day"]!!.jsonPrimitive.int).ganzhi.stem
        val pillar = SolarDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH)).ganzhi
        val tenGod = dayMaster.tenGod(pillar.stem).name
        val name = (profile["nickname"] as? JsonPrimitive)?.contentOrNull.orEmpty()
        val (agent, skill, title) = skillByKind[TenGod.NAMES.indexOf(tenGod) / 2]
        return listOf(
            listOf("page-chart", "Your chart", "$name's ${dayMaster.name} day master on a ${pillar.name} day", "/profile?tab=chart"),
            listOf("skill-$skill", title, "For a $tenGod day", "/chat?agent=$agent&skill=$skill"),
            listOf("page-relationship", "Relationships", "Who suits $name today", "/relationship"),
        )
    }
}
