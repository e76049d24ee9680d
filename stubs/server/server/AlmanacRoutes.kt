/*
 * The almanac's holiday host: for each region a manifest of its yearly documents and the documents
 * themselves, worked out from the server's own holiday rules (fixed solar dates and lunar dates
 * read with the app's calendar). The manifest carries each document's SHA-256 and answers 304 to
 * a request that names its current ETag.
 */
package server

import app.calendar.lunar.LunarDate
import app.calendar.lunar.LunarYear
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import java.security.MessageDigest
import java.time.LocalDate

object AlmanacRoutes {
    private const val HOST = "http://127.0.0.1:${StubServer.PORT}/almanac/"

    /** Holiday rules by region: id to "M-D" (solar) or "L:M-D" (lunar). */
    val rules = mapOf(
        "CN" to listOf("new-year" to "1-1", "spring-festival" to "L:1-1", "labour-day" to "5-1", "dragon-boat" to "L:5-5", "mid-autumn" to "L:8-15", "national-day" to "10-1"),
        "TW" to listOf("new-year" to "1-1", "spring-festival" to "L:1-1", "peace-memorial" to "2-28", "dragon-boat" to "L:5-5", "mid-autumn" to "L:8-15", "national-day" to "10-10"),
        "HK" to listOf("new-year" to "1-1", "spring-festival" to "L:1-1", "labour-day" to "5-1", "dragon-boat" to "L:5-5", "mid-autumn" to "L:8-15", "christmas" to "12-25"),
        "MO" to listOf("new-year" to "1-1", "spring-festival" to "L:1-1", "labour-day" to "5-1", "dragon-boat" to "L:5-5", "mid-autumn" to "L:8-15", "christmas" to "12-25"),
        "JP" to listOf("new-year" to "1-1", "foundation-day" to "2-11", "constitution-day" to "5-3", "culture-day" to "11-3"),
        "KR" to listOf("new-year" to "1-1", "seollal" to "L:1-1", "independence-movement" to "3-1", "chuseok" to "L:8-15", "hangul-day" to "10-9", "christmas" to "12-25"),
        "VN" to listOf("new-year" to "1-1", "tet" to "L:1-1", "reunification-day" to "4-30", "labour-day" to "5-1", "national-day" to "9-2"),
    )

    /** The years the host publishes: ten either side of this one. */
    val years = LocalDate.now().year.let { (it - 10)..(it + 10) }

    private val documents = mutableMapOf<Pair<String, Int>, JsonObject>()

    fun sha256(text: String) = MessageDigest.getInstance("SHA-256").digest(text.encodeToByteArray()).joinToString("") { "%02x".format(it) }

    /** One region's holidays in one year, a day each (the first rule wins a shared day). */
    fun document(region: String, year: Int): JsonObject = documents.getOrPut(region to year) {
        val days = rules.getValue(region).map { (id, rule) ->
            val (month, day) = rule.removePrefix("L:").split('-').map { it.toInt() }
            val date = if (rule.startsWith("L:")) LunarDate(LunarYear(year), month, day).toSolar().let { LocalDate.of(it.year, it.month, it.day) } else LocalDate.of(year, month, day)
            date to id
        }.distinctBy { it.first }.sortedBy { it.first }
        buildJsonObject {
            put("schemaVersion", 1); put("region", region); put("year", year); put("revision", 1)
            put("publishedAt", "${year - 1}-12-01T00:00:00Z"); put("sourceUrl", HOST)
            putJsonObject("coverage") { put("from", "$year-01-01"); put("to", "$year-12-31") }
            putJsonArray("days") {
                for ((date, id) in days) addJsonObject { put("date", date.toString()); put("holidayId", id); put("dayType", if (region == "CN") "rest" else "public-holiday") }
            }
        }
    }

    fun manifest(region: String) = buildJsonObject {
        put("schemaVersion", 1); put("region", region); put("publishedAt", "${years.first}-01-01T00:00:00Z")
        putJsonObject("years") {
            for (year in years) putJsonObject("$year") {
                putJsonObject("current") {
                    put("revision", 1); put("sha256", sha256(document(region, year).toString()))
                    put("url", "$HOST$region/$year/holidays.json"); put("sourceUrl", HOST)
                    put("publishedAt", "${year - 1}-12-01T00:00:00Z")
                    putJsonObject("coverage") { put("from", "$year-01-01"); put("to", "$year-12-31") }
                }
            }
        }
    }

    fun install(server: StubServer) {
        for (region in rules.keys) {
            server.route("/almanac/$region/manifest.json") { call ->
                val manifest = manifest(region)
                val etag = "\"" + sha256(manifest.toString()).take(16) + "\""
                if (call.ifNoneMatch == etag) Reply(304, JsonObject(emptyMap()), etag = etag) else Reply(200, manifest, etag = etag)
            }
            for (year in years) server.route("/almanac/$region/$year/holidays.json") { Reply(200, document(region, year)) }
        }
    }
}
