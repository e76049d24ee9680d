/* Profile reports: each user's reports of the kinds the app names (search, create the free
 * personality report, create single-profile reports for credit, fix a failed one), the 2027 annual
 * report (an ANNUAL_REPORT asset kept with the user's skill assets, whose retry and refund
 * SkillRoutes answers) and PDF exports of both. A report's text is worked out from the profile the
 * server holds (its name and four pillars); a new report, or annual report, is PROCESSING until the
 * next search, then SUCCESS. Paid kinds are taken from the user's credit (402 without). An export is
 * PROCESSING until its first poll, then SUCCESS with its PDF on ExportHost. When the operator
 * restarts the server ([restarted]), what it was still writing is lost: each PROCESSING report and
 * annual report becomes FAILED; accounts and data stay. */
package server

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import java.time.Instant

object ReportRoutes {
    val deepTypes = listOf("CAREER", "WEALTH", "LOVE", "HEALTH", "STUDY")
    const val DEEP_PRICE = 100
    const val SINGLE_PRICE = 50
    const val ANNUAL_PRICE = 200

    /** One report of a profile: its current version's id, status and paragraphs (title to text). */
    class Report(val id: String, val profileId: String, val type: String, var versionId: String, var status: String, var paragraphs: List<Pair<String, String>>, var searchedSince: Boolean = false)

    /** Each user's reports, by user id. */
    val reports = mutableMapOf<String, MutableList<Report>>()
    private var nextId = 1

    private fun text(o: JsonObject?, key: String) = (o?.get(key) as? JsonPrimitive)?.contentOrNull

    /** Takes price from the user's credit; false (no change) when the credit is short. */
    fun spend(user: String, price: Int): Boolean {
        val record = HomeRoutes.user(user)
        val credit = (record["credit"] as? JsonPrimitive)?.contentOrNull?.toDoubleOrNull()?.toInt() ?: 0
        if (credit < price) return false
        HomeRoutes.users[user] = JsonObject(record + ("credit" to JsonPrimitive(credit - price)))
        return true
    }

    /** The paragraphs of a report of type on profile: its pillars read for the kind. */
    fun paragraphs(profile: JsonObject, type: String): List<Pair<String, String>> {
        val name = text(profile, "nickname") ?: text(profile, "name") ?: ""
        val info = ProfileRoutes.withChart(profile)["basicInfo"] as? JsonObject
        val chart = text(info, "八字") ?: ""
        val day = ((info?.get("八字各柱信息") as? JsonObject)?.get("日") as? JsonObject)
        val master = text(day, "天干") ?: "?"
        val topic = type.lowercase().replaceFirstChar { it.uppercase() }
        return listOf(
            "$topic of $name" to "$name's chart is $chart, with the day master $master.",
            "Reading" to "For $topic, the day master $master over ${text(day, "地支") ?: "?"} sets the tone of this report.",
        )
    }

    private fun json(user: String, r: Report) = buildJsonObject {
        put("id", r.id); put("userId", user); put("type", r.type)
        putJsonArray("profileIds") { add(JsonPrimitive(r.profileId)) }
        putJsonObject("version") {
            put("id", r.versionId); put("status", r.status); put("locale", "en")
            if (r.status == "SUCCESS") putJsonObject("content") {
                putJsonArray("paragraphs") { r.paragraphs.forEach { (t, x) -> add(buildJsonObject { put("title", t); put("text", x) }) } }
            }
        }
    }

    /** A new version of report, PROCESSING until the next search. */
    private fun restart(r: Report) { r.versionId = "v-${nextId++}"; r.status = "PROCESSING"; r.searchedSince = false }

    /** The annual reports (asset ids) that a search saw PROCESSING: the next search finishes them. */
    private val annualSeen = mutableSetOf<String>()

    /** The server restarted: each PROCESSING report and ANNUAL_REPORT asset is FAILED (the asset keeps its retryCount and retryable). */
    fun restarted() = synchronized(StubServer) {
        reports.values.flatten().filter { it.status == "PROCESSING" }.forEach { it.status = "FAILED" }
        SkillRoutes.assets.values.forEach { rows -> rows.replaceAll { if (text(it, "type") == "ANNUAL_REPORT" && text(it, "status") == "PROCESSING") JsonObject(it + ("status" to JsonPrimitive("FAILED"))) else it } }
        annualSeen.clear()
    }

    /** An export of one user: its status and the lines of its PDF. */
    class Export(val user: String, val id: String, val lines: List<String>, var status: String = "PROCESSING", var url: String? = null)
    val exports = mutableMapOf<String, Export>()

    private fun exportJson(e: Export) = buildJsonObject { put("id", e.id); put("status", e.status); e.url?.let { put("downloadUrl", it) } }

    /** The export's status after this poll: a PROCESSING export is done, its PDF published. */
    private fun poll(server: StubServer, call: Call): Reply {
        val user = UserRoutes.userOf(call.token) ?: return server.fail(401, "UNAUTHORIZED")
        val export = exports[call.path.substringAfterLast('/')]?.takeIf { it.user == user } ?: return server.fail(404, "EXPORT_NOT_FOUND")
        if (export.status == "PROCESSING") { export.url = ExportHost.publish(export.id, ExportHost.pdf(export.lines)); export.status = "SUCCESS" }
        return server.ok(exportJson(export))
    }

    private fun newExport(user: String, lines: List<String>) = Export(user, "ex-${nextId++}", lines).also { exports[it.id] = it }

    fun install(server: StubServer) {
        server.route("/rest/exports/annual-report") { call ->
            val user = UserRoutes.userOf(call.token) ?: return@route server.fail(401, "UNAUTHORIZED")
            val asset = SkillRoutes.assets[user].orEmpty().firstOrNull { text(it, "id") == text(call.body, "assetId") && text(it, "type") == "ANNUAL_REPORT" }
                ?: return@route server.fail(404, "ASSET_NOT_FOUND")
            if (text(asset, "status") != "SUCCESS") return@route server.fail(400, "NOT_READY")
            val lines = text(asset, "appScreen").orEmpty().replace(Regex("<(h2|p)>"), "\n").replace(Regex("<[^>]+>"), "").lines().filter { it.isNotBlank() }
            server.ok(exportJson(newExport(user, lines)))
        }
        server.route("/rest/exports/annual-report/*") { call -> poll(server, call) }
        server.route("/rest/exports/*") { call -> poll(server, call) }
        server.route("/rest/exports/export-report") { call ->
            val user = UserRoutes.userOf(call.token) ?: return@route server.fail(401, "UNAUTHORIZED")
            val wanted = (call.body["reports"] as? JsonArray).orEmpty().map { it as JsonObject }
            val chosen = wanted.map { w -> reports[user].orEmpty().firstOrNull { it.id == text(w, "reportId") && it.versionId == text(w, "versionId") && it.status == "SUCCESS" } ?: return@route server.fail(404, "REPORT_NOT_FOUND") }
            if (chosen.isEmpty()) return@route server.fail(400, "NO_REPORTS")
            server.ok(exportJson(newExport(user, listOf(text(call.body, "fileName").orEmpty()) + chosen.flatMap { r -> r.paragraphs.flatMap { listOf(it.first, it.second) } })))
        }
        server.route("/rest/exports/download-report") { call ->
            val user = UserRoutes.userOf(call.token) ?: return@route server.fail(401, "UNAUTHORIZED")
            val export = exports[text(call.body, "id")]?.takeIf { it.user == user && it.status == "SUCCESS" } ?: return@route server.fail(404, "EXPORT_NOT_FOUND")
            server.ok(exportJson(export))
        }
        server.route("/rest/reports/search") { call ->
            val user = UserRoutes.userOf(call.token) ?: return@route server.fail(401, "UNAUTHORIZED")
            val profileId = text(call.body["filter"] as? JsonObject, "profileIds")
            val mine = reports[user].orEmpty().filter { profileId == null || it.profileId == profileId }
            // The status moves on: what was PROCESSING at the last search is done now.
            mine.forEach { if (it.status == "PROCESSING") { if (it.searchedSince) it.status = "SUCCESS" else it.searchedSince = true } }
            server.ok(buildJsonObject { put("results", JsonArray(mine.map { json(user, it) })) })
        }
        // Creates (or, for a kind that exists, regenerates) the given kinds of the profile for their price.
        fun create(call: Call, types: List<String>, price: Int): Reply {
            val user = UserRoutes.userOf(call.token) ?: return server.fail(401, "UNAUTHORIZED")
            val profile = ProfileRoutes.profiles[user].orEmpty().firstOrNull { text(it, "id") == text(call.body, "profileId") }
                ?: return server.fail(404, "PROFILE_NOT_FOUND")
            if (types.isEmpty() || types.any { it != "PERSONALITY" && it != "YEAR2026" && it !in deepTypes }) return server.fail(400, "INVALID_TYPE")
            if (price > 0 && !spend(user, price)) return server.fail(402, "INSUFFICIENT_CREDIT")
            val mine = reports.getOrPut(user) { mutableListOf() }
            for (type in types) {
                val report = mine.firstOrNull { it.profileId == text(profile, "id") && it.type == type }
                    ?: Report("r-${nextId++}", text(profile, "id")!!, type, "", "", emptyList()).also { mine += it }
                restart(report)
                report.paragraphs = paragraphs(profile, type)
            }
            return server.ok(buildJsonObject { put("result", true) })
        }
        server.route("/rest/reports/create-free-personality-report") { call ->
            val user = UserRoutes.userOf(call.token) ?: return@route server.fail(401, "UNAUTHORIZED")
            if (reports[user].orEmpty().any { it.profileId == text(call.body, "profileId") && it.type == "PERSONALITY" }) return@route server.fail(409, "ALREADY_EXISTS")
            create(call, listOf("PERSONALITY"), 0)
        }
        server.route("/rest/reports/create-single-profile-reports") { call ->
            val types = (call.body["types"] as? JsonArray).orEmpty().map { (it as JsonPrimitive).content }
            val price = when {
                types.size > 1 -> DEEP_PRICE
                types == listOf("YEAR2026") -> ANNUAL_PRICE
                else -> SINGLE_PRICE
            }
            create(call, types, price)
        }
        server.route("/rest/reports/fix") { call ->
            val user = UserRoutes.userOf(call.token) ?: return@route server.fail(401, "UNAUTHORIZED")
            val report = reports[user].orEmpty().firstOrNull { it.id == text(call.body, "reportId") && it.versionId == text(call.body, "reportVersionId") }
                ?: return@route server.fail(404, "REPORT_NOT_FOUND")
            if (report.status != "FAILED") return@route server.fail(400, "NOT_FAILED")
            restart(report)
            server.ok(buildJsonObject { put("result", true) })
        }
        server.route("/rest/assets/annual-reports/search") { call ->
            val user = UserRoutes.userOf(call.token) ?: return@route server.fail(401, "UNAUTHORIZED")
            val filter = call.body["filter"] as? JsonObject
            val assets = SkillRoutes.assets[user] ?: mutableListOf()
            val found = assets.indices.filter { i ->
                val row = assets[i]
                text(row, "type") == "ANNUAL_REPORT" && text(row["data"] as? JsonObject, "profileId") == text(filter, "profileId") &&
                    text(row["data"] as? JsonObject, "targetYear") == text(filter, "targetYear")
            }
            // A PROCESSING annual report (new or retried) is done at the search after the one that saw it.
            found.forEach { i -> if (text(assets[i], "status") == "PROCESSING" && !annualSeen.add(text(assets[i], "id")!!)) { annualSeen.remove(text(assets[i], "id")); assets[i] = JsonObject(assets[i] + mapOf("status" to JsonPrimitive("SUCCESS"), "updatedAt" to JsonPrimitive(Instant.now().toString()))) } }
            server.ok(buildJsonObject { put("results", JsonArray(found.map { assets[it] })) })
        }
        server.route("/rest/assets/create-annual-report") { call ->
            val user = UserRoutes.userOf(call.token) ?: return@route server.fail(401, "UNAUTHORIZED")
            val profile = ProfileRoutes.profiles[user].orEmpty().firstOrNull { text(it, "id") == text(call.body, "profileId") }
                ?: return@route server.fail(404, "PROFILE_NOT_FOUND")
            val year = (call.body["targetYear"] as? JsonPrimitive)?.intOrNull ?: return@route server.fail(400, "INVALID_YEAR")
            if (!spend(user, ANNUAL_PRICE)) return@route server.fail(402, "INSUFFICIENT_CREDIT")
            val id = "ar-${nextId++}"
            val now = Instant.now().toString()
            val body = paragraphs(profile, "YEAR$year").joinToString("") { (t, x) -> "<h2>$t</h2><p>$x</p>" }
            SkillRoutes.assets.getOrPut(user) { mutableListOf() } += buildJsonObject {
                put("id", id); put("type", "ANNUAL_REPORT"); put("status", "PROCESSING"); put("retryCount", 0); put("retryable", true); put("price", ANNUAL_PRICE)
                put("name", "$year"); put("createdAt", now); put("updatedAt", now)
                put("appScreen", "<html><body>$body</body></html>")
                putJsonObject("data") { put("profileId", text(profile, "id")); put("targetYear", year) }
            }
            server.ok(buildJsonObject { put("accepted", true); put("id", id) })
        }
    }
}
