/* Relation matches (RELATION_MATCH assets kept with each user's skill assets in SkillRoutes): create
 * from the user's own profiles, with the report RelationReports works out from them, counted against the day's quota (429) and, past the free ones, the
 * user's credit (402). SkillRoutes deletes them by id. */
package server

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset

object RelationRoutes {
    const val FREE_MATCHES = 3
    const val DAILY_QUOTA = 10
    /** The matches each user created, by user id, with the day each was created on. */
    val created = mutableMapOf<String, MutableList<LocalDate>>()
    private val types = setOf("partner", "businessPartner", "friend", "family", "leaderSubordinate", "colleague")
    private var nextId = 1

    private fun text(o: JsonObject?, key: String) = (o?.get(key) as? JsonPrimitive)?.contentOrNull

    fun install(server: StubServer) {
        server.route("/rest/assets/create-relation-match-asset") { call ->
            val user = UserRoutes.userOf(call.token) ?: return@route server.fail(401, "UNAUTHORIZED")
            val type = text(call.body, "relationType")
            if (type !in types) return@route server.fail(400, "INVALID_RELATION_TYPE")
            // People come as plain profileIds or as participants with a role each.
            val people = (call.body["participants"] as? JsonArray)?.map { it as JsonObject }
                ?: (call.body["profileIds"] as? JsonArray)?.map { buildJsonObject { put("profileId", it) } }.orEmpty()
            val profiles = ProfileRoutes.profiles[user].orEmpty()
            val chosen = people.map { p -> profiles.firstOrNull { text(it, "id") == text(p, "profileId") } ?: return@route server.fail(404, "PROFILE_NOT_FOUND") }
            if (chosen.size < 2) return@route server.fail(400, "TOO_FEW_PEOPLE")
            val today = LocalDate.now(ZoneOffset.UTC)
            val mine = created.getOrPut(user) { mutableListOf() }
            if (mine.count { it == today } >= DAILY_QUOTA) return@route server.fail(429, "QUOTA_EXCEEDED")
            // Past the free matches a non-member pays one credit each.
            val record = HomeRoutes.users[user]
            val member = text(record, "tier").let { it != null && it != "FREE" }
            val credit = (record?.get("credit") as? JsonPrimitive)?.intOrNull ?: 0
            if (!member && mine.size >= FREE_MATCHES) {
                if (credit <= 0) return@route server.fail(402, "INSUFFICIENT_CREDIT")
                HomeRoutes.users[user] = JsonObject(record!! + ("credit" to JsonPrimitive(credit - 1)))
            }
            mine += today
            val now = Instant.now().toString()
            val names = chosen.map { text(it, "nickname").orEmpty() }
            val persons = chosen.mapIndexed { i, p -> RelationReports.person(p, names[i]) }
            val id = "rm-${nextId++}"
            SkillRoutes.assets.getOrPut(user) { mutableListOf() } += buildJsonObject {
                put("id", id); put("type", "RELATION_MATCH"); put("status", "SUCCESS")
                put("name", names.joinToString(" & ")); put("createdAt", now); put("updatedAt", now)
                put("data", buildJsonObject {
                    put("relationType", type); put("title", names.joinToString(" & "))
                    putJsonArray("participants") {
                        chosen.forEachIndexed { i, p ->
                            add(buildJsonObject {
                                put("profileId", text(p, "id")); put("profileName", names[i])
                                text(people[i], "role")?.let { put("role", it) }
                                p["solarTime"]?.let { put("solarTime", it) }
                                p["gender"]?.let { put("gender", it) }
                                RelationReports.participantFields(persons[i]).forEach { (k, v) -> put(k, v) }
                            })
                        }
                    }
                    RelationReports.report(persons).forEach { (k, v) -> put(k, v) }
                })
            }
            server.ok(buildJsonObject { put("id", id) })
        }
    }
}
