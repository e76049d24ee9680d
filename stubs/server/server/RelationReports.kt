/* The report of a relation match, worked out from the people's profiles: each person's pillars,
 * day master, zodiac and natal five elements (tyme4j's eight characters of the profile's solarTime),
 * and for each pair their basic relations (zodiac, day master, month branch), pillar relations,
 * favourable elements, nayin and a compatibility radar whose levels follow the combinations and
 * clashes found; a group of three or more also gets its zodiac trine. */
package server

import com.tyme.culture.Element
import com.tyme.sixtycycle.EarthBranch
import com.tyme.sixtycycle.HeavenStem
import com.tyme.sixtycycle.SixtyCycle
import com.tyme.solar.SolarTime
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

object RelationReports {
    private val elementKeys = listOf("木" to "wood", "火" to "fire", "土" to "earth", "金" to "metal", "水" to "water")
    private val pillarKeys = listOf("年柱", "月柱", "日柱", "时柱")
    private val radarKeys = listOf("intimacyFit", "conflictBuffering", "commitmentSafety", "paceContrast", "responseMatch", "complementarity", "workRhythmFit")
    private val trines = listOf("申子辰" to "水", "亥卯未" to "木", "寅午戌" to "火", "巳酉丑" to "金")

    /** One person of the match: the profile's chart, or none without a birth date. */
    class Person(val id: String, val name: String, val pillars: List<SixtyCycle>)

    fun person(profile: JsonObject, name: String): Person {
        val solar = profile["solarTime"] as? JsonObject
        fun part(key: String) = ((solar?.get(key)) as? JsonPrimitive)?.intOrNull
        val year = part("year")
        val pillars = if (year == null) emptyList() else {
            val chart = SolarTime.fromYmdHms(year, part("month") ?: 1, part("day") ?: 1, part("hour") ?: 12, part("minute") ?: 0, 0).lunarHour.eightChar
            listOf(chart.year, chart.month, chart.day, chart.hour)
        }
        return Person((profile["id"] as? JsonPrimitive)?.contentOrNull.orEmpty(), name, pillars)
    }

    /** The participant fields the report shows for a person. */
    fun participantFields(p: Person): Map<String, JsonElement> {
        if (p.pillars.isEmpty()) return emptyMap()
        val day = p.pillars[2].heavenStem
        return mapOf(
            "pillars" to buildJsonArray { p.pillars.forEach { c -> add(buildJsonObject { put("stem", c.heavenStem.name); put("branch", c.earthBranch.name) }) } },
            "dayMaster" to JsonPrimitive(day.name),
            "dayElement" to JsonPrimitive(day.element.name),
            "zodiac" to JsonPrimitive(p.pillars[0].earthBranch.zodiac.name),
            "monthBranch" to JsonPrimitive(p.pillars[1].earthBranch.name),
            "natalFiveElementDistribution" to buildJsonObject { distribution(p).forEach { (k, v) -> put(k, v) } },
        )
    }

    /** Each element's share, in percent, of the eight characters. */
    private fun distribution(p: Person): Map<String, Double> {
        val elements = p.pillars.flatMap { listOf(it.heavenStem.element.name, it.earthBranch.element.name) }
        return elementKeys.associate { (name, key) -> key to elements.count { it == name } * 100.0 / elements.size }
    }

    private fun branchRelation(a: EarthBranch, b: EarthBranch) = when {
        a.combine == b -> "六合"
        a.opposite == b -> "六冲"
        a.harm == b -> "相害"
        else -> "无"
    }

    private fun stemRelation(a: HeavenStem, b: HeavenStem) = when {
        a.combine == b -> "五合"
        a.element.restrain == b.element && a.yinYang == b.yinYang -> "相冲"
        else -> "无"
    }

    private fun branchText(a: EarthBranch, b: EarthBranch, relation: String) = when (relation) {
        "六合" -> "${a.name} and ${b.name} combine into ${a.combine(b)?.name ?: a.element.name}."
        "六冲" -> "${a.name} and ${b.name} stand opposite and clash."
        "相害" -> "${a.name} and ${b.name} harm each other."
        else -> "${a.name} (${a.element.name}) meets ${b.name} (${b.element.name}) without combination or clash."
    }

    private fun stemText(a: HeavenStem, b: HeavenStem, relation: String) = when (relation) {
        "五合" -> "${a.name} and ${b.name} combine into ${a.combine(b)?.name ?: a.element.name}."
        "相冲" -> "${a.name} (${a.element.name}) restrains ${b.name} (${b.element.name})."
        else -> "${a.name} (${a.element.name}) and ${b.name} (${b.element.name}) neither combine nor clash."
    }

    private fun effect(own: Element, other: Element) = when {
        other == own -> "supports"
        other.reinforce == own -> "nourishes"
        other.restrain == own -> "restrains"
        own.restrain == other -> "is restrained by"
        else -> "draws on"
    }

    /** A level from 1 to 5: 3, one up for each combination and one down for each clash or harm. */
    private fun level(vararg relations: String) =
        (3 + relations.count { it == "六合" || it == "五合" } - relations.count { it == "六冲" || it == "相冲" || it == "相害" }).coerceIn(1, 5)

    private fun radar(levels: List<Int>) = buildJsonObject {
        put("displayable", true)
        putJsonArray("dimensions") { radarKeys.zip(levels).forEach { (key, level) -> add(buildJsonObject { put("key", key); put("level", level) }) } }
    }

    private fun levels(a: Person, b: Person): List<Int>? {
        if (a.pillars.isEmpty() || b.pillars.isEmpty()) return null
        val br = (0..3).map { branchRelation(a.pillars[it].earthBranch, b.pillars[it].earthBranch) }
        val sr = (0..3).map { stemRelation(a.pillars[it].heavenStem, b.pillars[it].heavenStem) }
        val da = a.pillars[2].heavenStem.element
        val db = b.pillars[2].heavenStem.element
        val complement = if (da.reinforce == db || db.reinforce == da) 4 else if (da == db) 3 else 2
        return listOf(level(br[2], sr[2]), level(br[0]), level(br[1]), level(sr[2]), level(br[3], sr[3]), complement, level(sr[1], br[1]))
    }

    /** A pair's basic relations, pillar relations, favourable elements and nayin. */
    private fun signals(a: Person, b: Person): JsonObject = buildJsonObject {
        if (a.pillars.isEmpty() || b.pillars.isEmpty()) return@buildJsonObject
        val pa = a.pillars
        val pb = b.pillars
        putJsonObject("基础信息") {
            putJsonObject("生肖") {
                putJsonObject("情况") { listOf(a to pa, b to pb).forEach { (p, c) -> putJsonObject(p.name) { put("生肖", c[0].earthBranch.name) } } }
                put("关系", branchRelation(pa[0].earthBranch, pb[0].earthBranch))
            }
            putJsonObject("日主") {
                putJsonObject("情况") { listOf(a to pa, b to pb).forEach { (p, c) -> putJsonObject(p.name) { put("日主", c[2].heavenStem.name); put("五行", c[2].heavenStem.element.name) } } }
                put("关系", stemRelation(pa[2].heavenStem, pb[2].heavenStem))
            }
            putJsonObject("月令") {
                putJsonObject("情况") { listOf(a to pa, b to pb).forEach { (p, c) -> putJsonObject(p.name) { put("月令", c[1].earthBranch.name) } } }
                put("关系", branchRelation(pa[1].earthBranch, pb[1].earthBranch))
            }
        }
        putJsonObject("四柱关系") {
            pillarKeys.forEachIndexed { i, key ->
                putJsonObject(key) {
                    val s = stemRelation(pa[i].heavenStem, pb[i].heavenStem)
                    val r = branchRelation(pa[i].earthBranch, pb[i].earthBranch)
                    putJsonObject("天干") { put("关系", s); putJsonArray("知识") { add(stemText(pa[i].heavenStem, pb[i].heavenStem, s)) } }
                    putJsonObject("地支") { put("关系", r); putJsonArray("知识") { add(branchText(pa[i].earthBranch, pb[i].earthBranch, r)) } }
                }
            }
        }
        putJsonObject("喜忌关系") {
            listOf(a to b, b to a).forEach { (self, other) ->
                val own = self.pillars[2].heavenStem.element
                val strongest = distribution(other).maxBy { it.value }.key
                val otherElement = Element.fromName(elementKeys.first { it.second == strongest }.first)
                putJsonObject(self.name) {
                    put("信号", "${other.name}'s strongest element ${otherElement.name} ${effect(own, otherElement)} ${self.name}'s day master ${self.pillars[2].heavenStem.name} (${own.name}).")
                }
            }
        }
        putJsonObject("纳音关系") {
            listOf("年纳音" to 0, "日纳音" to 2).forEach { (key, i) ->
                putJsonObject(key) {
                    putJsonObject("情况") { listOf(a to pa, b to pb).forEach { (p, c) -> putJsonObject(p.name) { put(key, c[i].sound.name) } } }
                    put("关系", if (pa[i].sound.name == pb[i].sound.name) "同" else "无")
                    putJsonArray("知识") { add("${a.name}'s ${pa[i].sound.name} meets ${b.name}'s ${pb[i].sound.name}.") }
                }
            }
        }
    }

    /** The report fields of a match between people. */
    fun report(people: List<Person>): Map<String, JsonElement> {
        val pairs = people.indices.flatMap { i -> (i + 1 until people.size).map { j -> people[i] to people[j] } }
        val pairLevels = pairs.mapNotNull { (a, b) -> levels(a, b) }
        val result = mutableMapOf<String, JsonElement>(
            "pairwiseResults" to JsonArray(pairs.map { (a, b) ->
                buildJsonObject {
                    putJsonArray("profileIds") { add(a.id); add(b.id) }
                    put("pairKey", "${a.id}|${b.id}")
                    put("basicCompatibilitySignals", signals(a, b))
                    levels(a, b)?.let { put("compatibilityRadar", radar(it)) }
                }
            }),
        )
        if (pairLevels.isNotEmpty()) {
            result["compatibilityRadar"] = radar(radarKeys.indices.map { k -> Math.round(pairLevels.map { it[k] }.average()).toInt() })
        }
        val charted = people.filter { it.pillars.isNotEmpty() }
        if (people.size > 2 && charted.isNotEmpty()) {
            val branches = charted.map { it.pillars[0].earthBranch.name }.toSet()
            val trine = trines.firstOrNull { (key, _) -> key.all { it.toString() in branches } }
            result["groupCompatibilitySignals"] = buildJsonObject {
                putJsonObject("zodiac") {
                    trine?.let { (key, element) -> putJsonObject("三合局") { put("key", key); put("element", element) } }
                    putJsonArray("情况") { charted.forEach { p -> add(buildJsonObject { put("profileName", p.name); put("生肖", p.pillars[0].earthBranch.zodiac.name) }) } }
                    putJsonArray("知识") {
                        add(if (trine != null) "The year branches ${trine.first} form a ${trine.second} trine." else "The year branches ${branches.joinToString("")} form no trine.")
                    }
                }
            }
        }
        return result
    }
}
