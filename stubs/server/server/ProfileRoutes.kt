/* The profiles calls (each profile with a birth time gets its chart computed, see withChart): search (paged, {results, pagination.total}; filter and order), create, get one, update, set the
 * default and delete,
 * each on the profiles kept for the user the caller's token belongs to. */
package server

import com.tyme.culture.Element
import com.tyme.sixtycycle.HeavenStem
import com.tyme.sixtycycle.SixtyCycle
import com.tyme.solar.SolarTime
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.add
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

object ProfileRoutes {
    /** The profiles of each user, by user id, in creation order. */
    val profiles = mutableMapOf<String, MutableList<JsonObject>>()
    private var nextId = 1

    fun install(server: StubServer) {
        fun mine(call: Call): MutableList<JsonObject>? = UserRoutes.userOf(call.token)?.let { profiles.getOrPut(it) { mutableListOf() } }

        server.route("/rest/profiles") { call ->
            val list = mine(call) ?: return@route server.fail(401, "UNAUTHORIZED")
            if (call.method != "POST") return@route server.fail(405, "METHOD_NOT_ALLOWED")
            val profile = withChart(JsonObject(call.body + mapOf("id" to JsonPrimitive("profile-${nextId++}"), "isDefault" to JsonPrimitive(list.isEmpty()))))
            list += profile
            server.ok(profile)
        }
        server.route("/rest/profiles/search") { call ->
            val list = mine(call) ?: return@route server.fail(401, "UNAUTHORIZED")
            val page = call.body["pagination"]?.jsonObject
            val offset = page?.get("offset")?.jsonPrimitive?.int ?: 0
            val limit = page?.get("limit")?.jsonPrimitive?.int ?: 20
            // filter.type 1 keeps the care people, 2 the own (default) profile; keyword matches the nickname.
            val filter = call.body["filter"]?.jsonObject
            val type = filter?.get("type")?.jsonPrimitive?.int ?: 0
            val keyword = filter?.get("keyword")?.jsonPrimitive?.content.orEmpty()
            fun flag(p: JsonObject, key: String) = p[key]?.jsonPrimitive?.booleanOrNull == true
            val found = list.filter { (type != 1 || flag(it, "isCarePerson")) && (type != 2 || flag(it, "isDefault")) && it["nickname"]?.jsonPrimitive?.content.orEmpty().contains(keyword, ignoreCase = true) }
                .let { if (call.body["sort"]?.jsonObject?.get("order")?.jsonPrimitive?.content == "desc") it.reversed() else it }
            server.ok(buildJsonObject {
                putJsonArray("results") { found.drop(offset).take(limit).forEach { add(it) } }
                putJsonObject("pagination") { put("total", found.size); put("offset", offset); put("limit", limit) }
            })
        }
        server.route("/rest/profiles/set-default") { call ->
            val list = mine(call) ?: return@route server.fail(401, "UNAUTHORIZED")
            val id = call.body["profileId"]?.jsonPrimitive?.content
            if (list.none { it["id"]?.jsonPrimitive?.content == id }) return@route server.fail(404, "PROFILE_NOT_FOUND")
            list.replaceAll { JsonObject(it + ("isDefault" to JsonPrimitive(it["id"]?.jsonPrimitive?.content == id))) }
            server.ok()
        }
        server.route("/rest/profiles/delete") { call ->
            val list = mine(call) ?: return@route server.fail(401, "UNAUTHORIZED")
            val ids = call.body["ids"]?.jsonArray.orEmpty().map { it.jsonPrimitive.content }.toSet()
            list.removeAll { it["id"]?.jsonPrimitive?.content in ids }
            server.ok(buildJsonObject { put("result", true) })
        }
        server.route("/rest/profiles/update") { call ->
            val list = mine(call) ?: return@route server.fail(401, "UNAUTHORIZED")
            val index = list.indexOfFirst { it["id"]?.jsonPrimitive?.content == call.body["profileId"]?.jsonPrimitive?.content }
            if (index < 0) return@route server.fail(404, "PROFILE_NOT_FOUND")
            list[index] = withChart(JsonObject(list[index] + (call.body - "profileId")))
            server.ok(buildJsonObject { put("result", true) })
        }
        server.route("/rest/profiles/*") { call ->
            val list = mine(call) ?: return@route server.fail(401, "UNAUTHORIZED")
            val id = call.path.substringAfterLast('/')
            list.firstOrNull { it["id"]?.jsonPrimitive?.content == id }?.let { server.ok(it) } ?: server.fail(404, "PROFILE_NOT_FOUND")
        }
    }

    /**
     * The profile with its four pillars computed from its solarTime (tyme4j's eight characters):
     * trueSolarTime, basicInfo.八字, 性别id and, per pillar, stem, branch, ten gods, hidden stems, sound, growth, self seat and void;
     * basicInfo.喜用神分析, the favourable-element readings; basicInfo.五行情况分析, the elements' shares of the glyphs; basicInfo.格局信息, 日主强弱 and 调候信息, the pattern, strength and climate stems; basicInfo.生肖 and 颜色生肖解读, the zodiac and colour zodiac; basicInfo.分析, the analysis sections' readings.
     */
    fun withChart(profile: JsonObject): JsonObject {
        val solar = profile["solarTime"]?.jsonObject ?: return profile
        fun part(key: String) = solar[key]?.jsonPrimitive?.intOrNull
        val year = part("year") ?: return profile
        val chart = SolarTime.fromYmdHms(year, part("month") ?: 1, part("day") ?: 1, part("hour") ?: 12, part("minute") ?: 0, 0).lunarHour.eightChar
        val pillars = listOf("年" to chart.year, "月" to chart.month, "日" to chart.day, "时" to chart.hour)
        val dayStem = chart.day.heavenStem
        // The stand-in takes the clock time as the true solar time (no longitude correction).
        return JsonObject(profile + ("trueSolarTime" to solar) + ("basicInfo" to buildJsonObject {
            put("八字", pillars.joinToString("") { it.second.name })
            profile["gender"]?.jsonPrimitive?.intOrNull?.let { put("性别id", it) }
            putJsonObject("八字各柱信息") {
                pillars.forEach { (label, cycle) ->
                    putJsonObject(label) {
                        put("天干", cycle.heavenStem.name)
                        put("地支", cycle.earthBranch.name)
                        put("天干十神", if (label == "日") "日主" else dayStem.getTenStar(cycle.heavenStem).name)
                        val hidden = cycle.earthBranch.hideHeavenStems.map { it.heavenStem }
                        putJsonArray("地支藏干") { hidden.forEach { add(it.name) } }
                        putJsonArray("地支十神") { hidden.forEach { add(dayStem.getTenStar(it).name) } }
                    }
                }
            }
            listOf<Pair<String, (SixtyCycle) -> String>>(
                "纳音" to { it.sound.name },
                "星运" to { dayStem.getTerrain(it.earthBranch).name },
                "自坐" to { it.heavenStem.getTerrain(it.earthBranch).name },
                "空亡" to { it.extraEarthBranches.joinToString("") { b -> b.name } },
            ).forEach { (key, value) -> putJsonObject(key) { pillars.forEach { (label, cycle) -> put(label, value(cycle)) } } }
            put("喜用神分析", favorableAnalysis(pillars.map { it.second }))
            // Each of the eight glyphs carries an equal share of the five-element energy.
            val glyphs = pillars.flatMap { listOf(it.second.heavenStem.element.name, it.second.earthBranch.element.name) }
            putJsonObject("五行情况分析") { putJsonObject("五行能量分布-百分比") { Element.NAMES.forEach { e -> put(e, glyphs.count { it == e } * 12.5) } } }
            put("生肖", chart.year.earthBranch.zodiac.name)
            put("颜色生肖解读", colourZodiac(chart.year))
            put("分析", sectionReadings(pillars.map { it.second }))
            // The pattern, the day master's strength and the climate stems the birth month needs (fire for a winter month,
            // water for a summer one), with those among the chart's stems and among its hidden stems.
            val cycles = pillars.map { it.second }
            putJsonObject("格局信息") { put("格局", dayStem.getTenStar(chart.month.earthBranch.hideHeavenStemMain).name + "格") }
            putJsonObject("日主强弱") { put("日主强弱", if (isStrong(cycles)) "身强" else "身弱") }
            val needed = when (chart.month.earthBranch.name) { in "亥子丑" -> listOf("丙", "丁"); in "巳午未" -> listOf("壬", "癸"); else -> emptyList() }
            putJsonObject("调候信息") {
                putJsonArray("调候用神") { needed.forEach { add(it) } }
                putJsonObject("当前八字调候情况") {
                    putJsonArray("透干") { needed.filter { n -> cycles.any { it.heavenStem.name == n } }.forEach { add(it) } }
                    putJsonArray("支藏") { needed.filter { n -> cycles.any { c -> c.earthBranch.hideHeavenStems.any { it.heavenStem.name == n } } }.forEach { add(it) } }
                }
            }
        }))
    }

    /**
     * The colour zodiac of the year pillar: the colour word of the year stem (甲 青, 乙 碧, 丙 赤, ...)
     * before the year branch's animal, explained by the stem's element.
     */
    fun colourZodiac(year: SixtyCycle): JsonObject = buildJsonObject {
        val stem = year.heavenStem
        put("颜色生肖", "青碧赤紫黄褐白金黑蓝"[stem.index] + year.earthBranch.zodiac.name)
        put("颜色生肖说明", stem.element.name)
        putJsonArray("知识点T") { add("${year.name}: the year stem ${stem.name} gives the colour, the year branch ${year.earthBranch.name} the animal.") }
    }

    /** A day master is strong when it and its resource element hold four or more of the eight glyphs. */
    fun isStrong(pillars: List<SixtyCycle>): Boolean {
        val me = pillars[2].heavenStem.element
        return pillars.flatMap { listOf(it.heavenStem.element, it.earthBranch.element) }.count { it == me || it == me.reinforced } >= 4
    }

    /**
     * The readings of the analysis sections, by section key: the pattern (the ten god of the month
     * branch's main hidden stem), the element counts, the ten gods of the other stems, the day
     * master's strength and the yang and yin glyphs.
     */
    fun sectionReadings(pillars: List<SixtyCycle>): JsonObject = buildJsonObject {
        val me = pillars[2].heavenStem
        val elements = pillars.flatMap { listOf(it.heavenStem.element.name, it.earthBranch.element.name) }
        put("pattern", me.getTenStar(pillars[1].earthBranch.hideHeavenStemMain).name + "格")
        put("elements", Element.NAMES.joinToString(" ") { name -> name + elements.count { it == name } })
        put("gods", pillars.filterIndexed { i, _ -> i != 2 }.map { me.getTenStar(it.heavenStem).name }.distinct().joinToString(" "))
        put("strength", if (isStrong(pillars)) "身强" else "身弱")
        val yang = pillars.sumOf { (if (it.heavenStem.index % 2 == 0) 1 else 0) + (if (it.earthBranch.index % 2 == 0) 1 else 0) }
        put("polarity", "阳$yang 阴${8 - yang}")
    }

    /**
     * The favourable-element reading of the four pillars: the pattern reading weighs the day master's
     * support (its own and its resource element among the eight glyphs, four or more is strong) and
     * favours what drains a strong day master or what feeds a weak one; the climate reading warms a
     * winter month, cools a summer one and otherwise follows the pattern; the combined reading
     * favours what both favour, first.
     */
    fun favorableAnalysis(pillars: List<SixtyCycle>): JsonObject {
        val me = pillars[2].heavenStem.element
        val strong = isStrong(pillars)
        val supporting = listOf(me.reinforced, me)
        val draining = listOf(me.restrained, me.reinforce, me.restrain)
        val patternXi = if (strong) draining else supporting
        val patternJi = if (strong) supporting else draining
        val season = pillars[1].earthBranch.name
        val warm = Element.fromName("火")
        val cool = Element.fromName("水")
        val climateXi = when (season) { in "亥子丑" -> listOf(warm); in "巳午未" -> listOf(cool); else -> patternXi.take(1) }
        val climateJi = when (season) { in "亥子丑" -> listOf(cool); in "巳午未" -> listOf(warm); else -> patternJi.take(1) }
        val combinedXi = (patternXi.filter { it in climateXi } + patternXi).distinct().filter { it !in climateJi }.take(2)
        val combinedJi = (patternJi + climateJi).distinct().filter { it !in combinedXi }
        val tenGods = listOf("比肩", "劫财", "食神", "伤官", "正财", "偏财", "正官", "七杀", "正印", "偏印")
        val relative = listOf(me, me.reinforce, me.restrain, me.restrained, me.reinforced)
        fun gods(elements: List<Element>) = elements.flatMap { e -> relative.indexOf(e).let { tenGods.subList(2 * it, 2 * it + 2) } }
        fun reading(xi: List<Element>, ji: List<Element>) = buildJsonObject {
            putJsonArray("喜用五行") { xi.forEach { add(it.name) } }
            putJsonArray("忌用五行") { ji.forEach { add(it.name) } }
            putJsonArray("喜用十神") { gods(xi).forEach { add(it) } }
            putJsonArray("忌用十神") { gods(ji).forEach { add(it) } }
            putJsonArray("喜用天干") { xi.forEach { e -> (0..9).map(HeavenStem::fromIndex).filter { it.element == e }.forEach { add(it.name) } } }
        }
        return buildJsonObject {
            put("综合推荐", reading(combinedXi, combinedJi))
            put("格局", reading(patternXi, patternJi))
            put("调候", reading(climateXi, climateJi))
        }
    }
}
