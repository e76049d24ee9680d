/*
 * The daily guidance call: for one of the server's profiles and a day, the day's pillar and what its
 * stem is to the profile's day master (ten god), worked out with the app's calendar rules. A day
 * before the profile's birth date answers code 40001.
 */
package server

import app.calendar.solar.SolarDate
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.time.LocalDate

object GuidanceRoutes {
    /** Profiles by id, in the server's profile form ({id, nickname, solarTime: {year, month, day, ...}}). */
    val profiles = mutableMapOf<String, JsonObject>()

    private fun JsonObject.day(): LocalDate = LocalDate.of(this["year"]!!.jsonPrimitive.int, this["month"]!!.jsonPrimitive.int, this["day"]!!.jsonPrimitive.int)

    fun install(server: StubServer) {
        server.route("/rest/profiles/get-daily") { call ->
            val user = UserRoutes.userOf(call.token) ?: return@route server.fail(401, "UNAUTHORIZED")
            val id = call.body["profileId"]?.jsonPrimitive?.content
            // The caller's own profiles (ProfileRoutes) first, then the ones kept here.
            val profile = ProfileRoutes.profiles[user]?.firstOrNull { it["id"]?.jsonPrimitive?.content == id } ?: profiles[id]
                ?: return@route server.fail(404, "PROFILE_NOT_FOUND")
            val day = call.body["date"]!!.jsonObject.day()
            val birth = profile["solarTime"]!!.jsonObject.day()
            if (day < birth) return@route Reply(400, buildJsonObject { put("code", 40001); put("message", "BEFORE_BIRTH") })
            val pillar = SolarDate(day.year, day.monthValue, day.dayOfMonth).ganzhi
            val dayMaster = SolarDate(birth.year, birth.monthValue, birth.dayOfMonth).ganzhi.stem
            val tenGod = dayMaster.tenGod(pillar.stem).name
            server.ok(buildJsonObject {
                put("date", day.toString())
                put("dayPillar", pillar.name)
                put("dayMaster", dayMaster.name)
                put("tenGod", tenGod)
                put("wisdom", "${profile["nickname"]?.jsonPrimitive?.content.orEmpty()}: a ${pillar.name} day brings $tenGod to your ${dayMaster.name} day master.")
            })
        }
    }
}
