/*
 * The skills' forms and their generation: /rest/skills/get-instruction answers a skill's form (its
 * fields and credit, as the app decodes a ChatInstruction); each agent's stream-instruction takes a
 * filled form, spends the skill's credit (402 without enough), adds the request and its result to a
 * chat thread and a new asset of the user, and streams the work as server-sent events: accepted
 * with the thread and asset, one progress step per answer read, then done with the finished asset.
 * The result is worked out from the answers, the chosen profiles' day pillars and the uploaded files (FileRoutes).
 * A picture skill (pictures) finishes as an asset of its picture type whose image MediaHost serves.
 */
package server

import app.calendar.solar.SolarDate
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

object InstructionRoutes {
    private var nextId = 1

    /** The skills' forms by skill id. */
    val instructions: Map<String, JsonObject> = Json.parseToJsonElement("""{
      "careerPath":{"instruction":"careerPath","label":"Career path","title":"Career path","description":"Where your strengths lie at work.","artwork":"","credit":10,"fields":[
        {"name":"profile","kind":"PROFILE_SELECTOR","title":"Whose chart","placeholder":"","optional":false,"minimum":1,"maximum":1,"maxSize":0,"maxLength":0,"options":[]},
        {"name":"work","kind":"TEXTINPUT","title":"Your work now","placeholder":"e.g. nurse","optional":false,"minimum":1,"maximum":1,"maxSize":0,"maxLength":40,"options":[]},
        {"name":"horizon","kind":"OPTION","title":"Looking ahead","placeholder":"","optional":false,"minimum":1,"maximum":1,"maxSize":0,"maxLength":0,"options":[{"label":"One year","value":1},{"label":"Five years","value":5}]},
        {"name":"cv","kind":"FILE_SELECTOR","title":"Your CV","placeholder":"","optional":true,"minimum":0,"maximum":1,"maxSize":5242880,"maxLength":0,"options":[]}]},
      "loveMatch":{"instruction":"loveMatch","label":"Love match","title":"Love match","description":"How two charts fit together.","artwork":"","credit":20,"fields":[
        {"name":"profile","kind":"PROFILE_SELECTOR","title":"Your chart","placeholder":"","optional":false,"minimum":1,"maximum":1,"maxSize":0,"maxLength":0,"options":[]},
        {"name":"partner","kind":"TEXTINPUT","title":"Partner's name","placeholder":"","optional":false,"minimum":1,"maximum":1,"maxSize":0,"maxLength":30,"options":[]},
        {"name":"photo","kind":"IMAGE_SELECTOR","title":"A photo of you two","placeholder":"","optional":true,"minimum":0,"maximum":1,"maxSize":5242880,"maxLength":0,"options":[]}]},
      "dailyFortune":{"instruction":"dailyFortune","label":"Daily fortune","title":"Daily fortune","description":"","artwork":"","credit":5,"fields":[
        {"name":"profile","kind":"PROFILE_SELECTOR","title":"Whose chart","placeholder":"","optional":false,"minimum":1,"maximum":1,"maxSize":0,"maxLength":0,"options":[]},
        {"name":"question","kind":"TEXTAREA","title":"A question for today","placeholder":"","optional":true,"minimum":0,"maximum":1,"maxSize":0,"maxLength":200,"options":[]}]},
      "moneyWallpaper":{"instruction":"moneyWallpaper","label":"Wealth wallpaper","title":"Wealth wallpaper","description":"A lock-screen picture drawn from your chart.","artwork":"","credit":0,"fields":[
        {"name":"profile","kind":"PROFILE_SELECTOR","title":"Whose chart","placeholder":"","optional":false,"minimum":1,"maximum":1,"maxSize":0,"maxLength":0,"options":[]}]}}""").jsonObject.mapValues { it.value.jsonObject }

    /** The skills whose result is a picture, with the asset type it gets; the others make a REPORT. */
    val pictures = mapOf("moneyWallpaper" to "MONEY_WALLPAPER")

    private fun text(value: Any?) = (value as? JsonPrimitive)?.contentOrNull

    fun install(server: StubServer) {
        server.route("/rest/skills/get-instruction") { call ->
            UserRoutes.userOf(call.token) ?: return@route server.fail(401, "UNAUTHORIZED")
            server.ok(instructions[text(call.body["skillId"])] ?: return@route server.fail(404, "SKILL_NOT_FOUND"))
        }
        for (agent in DiscoverRoutes.agents["results"]!!.jsonArray) {
            val id = agent.jsonObject["id"]!!.jsonPrimitive.content
            server.route("/rest/agents/$id/stream-instruction") { call -> generate(id, call) }
        }
    }

    /** One answer as the result reads it: an option's label, a profile's name and day pillar, an uploaded file as read, or the text. */
    private fun answer(user: String, field: JsonObject, value: JsonPrimitive): String = when (text(field["kind"])) {
        "OPTION" -> field["options"]!!.jsonArray.map { it.jsonObject }.firstOrNull { it["value"] == value }?.let { text(it["label"]) } ?: value.content
        "PROFILE_SELECTOR" -> ProfileRoutes.profiles[user].orEmpty().firstOrNull { text(it["id"]) == value.content }?.let { profile ->
            val birth = profile["solarTime"] as? JsonObject
            val name = text(profile["nickname"]).orEmpty()
            if (birth == null) name else SolarDate(birth["year"]!!.jsonPrimitive.int, birth["month"]!!.jsonPrimitive.int, birth["day"]!!.jsonPrimitive.int)
                .let { "$name (day pillar ${it.ganzhi.name}, day master ${it.ganzhi.stem.name})" }
        } ?: value.content
        "IMAGE_SELECTOR", "FILE_SELECTOR" -> FileRoutes.find(value.content)?.takeIf { it.user == user }?.let(FileRoutes::describe) ?: value.content
        else -> value.content
    }

    private fun generate(agent: String, call: Call): Reply {
        val user = UserRoutes.userOf(call.token) ?: return StubServer.fail(401, "UNAUTHORIZED")
        val form = instructions[text(call.body["instruction"])] ?: return StubServer.fail(404, "SKILL_NOT_FOUND")
        val data = call.body["data"] as? JsonObject ?: return StubServer.fail(400, "DATA")
        // Each answer of the form, in the form's order; a required field left empty is refused.
        val answers = form["fields"]!!.jsonArray.map { it.jsonObject }.mapNotNull { field ->
            val values = when (val value = data[text(field["name"])]) {
                is JsonArray -> value.filterIsInstance<JsonPrimitive>()
                is JsonPrimitive -> listOf(value)
                else -> emptyList()
            }.filter { it != JsonNull && it.content.isNotBlank() }
            if (values.isEmpty() && field["optional"]?.jsonPrimitive?.content != "true") return StubServer.fail(400, "FIELD_REQUIRED")
            if (values.isEmpty()) null else text(field["title"]) + ": " + values.joinToString(", ") { answer(user, field, it) }
        }
        val credit = form["credit"]!!.jsonPrimitive.int
        if (credit > 0 && !PaymentRoutes.addCredit(user, -credit, "SKILL")) return StubServer.fail(402, "INSUFFICIENT_CREDIT")
        val title = text(call.body["message"]).orEmpty().ifBlank { text(form["title"]).orEmpty() }
        val now = System.currentTimeMillis()
        val thread = ChatRoutes.threads[user]?.firstOrNull { it.id == text(call.body["threadId"]) && it.agent == agent }
            ?: ChatRoutes.Thread(agent, "skill-thread-${nextId++}", title, title, now).also { ChatRoutes.addThread(user, it) }
        val assetId = "asset-${nextId++}"
        val rows = SkillRoutes.assets.getOrPut(user) { mutableListOf() }
        // The asset keeps the profile its form was answered for, so the profile page finds it among its assets.
        val profileId = form["fields"]!!.jsonArray.firstOrNull { text(it.jsonObject["kind"]) == "PROFILE_SELECTOR" }?.let { text(data[text(it.jsonObject["name"])]) }
        val type = pictures[text(call.body["instruction"])] ?: "REPORT"
        // A picture is the image host's square named after the asset and its answers, so other answers give another colour.
        val picture = MediaHost.BASE + "$assetId-" + Integer.toHexString(answers.joinToString().hashCode()) + ".png"
        val row = buildJsonObject { put("id", assetId); put("name", title); put("type", type); put("status", "PROCESSING"); put("data", buildJsonObject { put("profileId", profileId) }) }
        rows += row
        thread.messages += buildJsonObject { put("id", "m${nextId++}"); put("from", "USER"); put("text", title); put("createdAt", now) }
        val result = "# $title\n\n" + answers.joinToString("\n") { "- $it" } + "\n\nRead from ${answers.size} answers for ${text(form["title"])}."
        return Reply(200, JsonObject(emptyMap()), events = sequence {
            yield(buildJsonObject { put("accepted", true); put("threadId", thread.id); put("assetId", assetId) })
            answers.forEachIndexed { index, line ->
                java.lang.Thread.sleep(ChatRoutes.pieceDelayMs * 4)
                yield(buildJsonObject { put("progress", (index + 1) * 100 / (answers.size + 1)); put("delta", "Reading $line\n") })
            }
            val done = buildJsonObject {
                put("id", assetId); put("name", title); put("type", type); put("status", "SUCCESS")
                if (type != "REPORT") { put("thumbnailUrl", picture); put("assetUrl", picture) }
                put("appScreen", result); put("widget", "report")
                put("data", buildJsonObject { put("typeName", "Report"); put("summary", answers.joinToString("; ")); put("profileId", profileId) })
            }
            rows.indexOf(row).takeIf { it >= 0 }?.let { rows[it] = done }
            val reply = buildJsonObject { put("id", "m${nextId++}"); put("from", "AI"); put("text", result); put("createdAt", System.currentTimeMillis()) }
            thread.messages += reply
            yield(buildJsonObject { put("progress", 100); put("done", true); put("messageId", reply["id"]!!); put("asset", done) })
        })
    }
}
