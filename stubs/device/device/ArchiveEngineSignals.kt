/*
 * Part of the luck engine's stand-in (ArchiveEngineWebView): the "signals" answer of CantianArchive.run, one
 * period's readings worked out with tyme4j from the birth record the request carries. The period's pillar
 * (decade, year, term month, day or hour) is set against the four natal pillars and the profile's favourable
 * elements (basicInfo.喜用神分析.综合推荐): a score from 50 up or down by the period's favourable and
 * unfavourable glyphs and its combinations and clashes with the natal pillars, the element shares of the natal
 * glyphs with the period's, the stars its branch brings, the climate need of the birth season, its stem and
 * branch relations with each natal pillar and, for a year, its relation with the natal year branch (tai sui).
 */
package device

import com.tyme.sixtycycle.SixtyCycle
import com.tyme.sixtycycle.SixtyCycleYear
import com.tyme.solar.SolarDay
import com.tyme.solar.SolarTime
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

object ArchiveEngineSignals {
    private val pillarNames = listOf("年柱", "月柱", "日柱", "时柱")
    private val stemCombines = setOf("甲己", "乙庚", "丙辛", "丁壬", "戊癸")
    private val stemClashes = setOf("甲庚", "乙辛", "丙壬", "丁癸")
    private val branchCombines = setOf("子丑", "寅亥", "卯戌", "辰酉", "巳申", "午未")
    private val branchClashes = setOf("子午", "丑未", "寅申", "卯酉", "辰戌", "巳亥")
    private val branchHarms = setOf("子未", "丑午", "寅巳", "卯辰", "申亥", "酉戌")
    private val branchBreaks = setOf("子酉", "卯午", "辰丑", "未戌", "寅亥", "巳申")
    private val branchPunishments = setOf("寅巳", "巳申", "寅申", "丑未", "未戌", "丑戌", "子卯", "辰辰", "午午", "酉酉", "亥亥")

    private fun pair(set: Set<String>, a: String, b: String) = "$a$b" in set || "$b$a" in set

    /** The natal pillars from the record's true solar time. */
    fun natal(detail: JsonObject): List<SixtyCycle> {
        val chart = ArchiveEngineWebView.birthTime(detail).lunarHour.eightChar
        return listOf(chart.year, chart.month, chart.day, chart.hour)
    }

    /** The pillar of the period the request names. */
    fun period(request: JsonObject, detail: JsonObject): SixtyCycle {
        fun arg(key: String) = request[key]?.jsonPrimitive?.int ?: 0
        return when (request["level"]?.jsonPrimitive?.content) {
            "decade" -> {
                val limit = ArchiveEngineWebView.childLimit(detail)
                (0 until 8).map { limit.startDecadeFortune.next(it) }.first { it.startSixtyCycleYear.year == arg("year") }.sixtyCycle
            }
            "year" -> SixtyCycleYear.fromYear(arg("year")).sixtyCycle
            "month" -> ArchiveEngineWebView.termMonth(arg("year"), arg("month"), arg("day")).sixtyCycle
            "day" -> SolarDay.fromYmd(arg("year"), arg("month"), arg("day")).sixtyCycleDay.sixtyCycle
            else -> SolarTime.fromYmdHms(arg("year"), arg("month"), arg("day"), arg("hour"), 0, 0).sixtyCycleHour.sixtyCycle
        }
    }

    /** The relation events of [p] with each natal pillar, by event, with the pillars it touches. */
    fun relations(p: SixtyCycle, natal: List<SixtyCycle>): Map<String, List<String>> {
        val found = linkedMapOf<String, MutableList<String>>()
        natal.forEachIndexed { i, n ->
            val s1 = p.heavenStem.name; val s2 = n.heavenStem.name; val b1 = p.earthBranch.name; val b2 = n.earthBranch.name
            val events = when {
                p.name == n.name -> listOf("伏吟")
                pair(stemClashes, s1, s2) && pair(branchClashes, b1, b2) -> listOf("天克地冲")
                pair(stemCombines, s1, s2) && pair(branchCombines, b1, b2) -> listOf("天地双合")
                else -> listOfNotNull(
                    "天干合".takeIf { pair(stemCombines, s1, s2) }, "天干冲".takeIf { pair(stemClashes, s1, s2) },
                    "地支合".takeIf { pair(branchCombines, b1, b2) }, "地支冲".takeIf { pair(branchClashes, b1, b2) },
                    "地支刑".takeIf { pair(branchPunishments, b1, b2) }, "地支害".takeIf { pair(branchHarms, b1, b2) },
                    "地支破".takeIf { pair(branchBreaks, b1, b2) },
                )
            }
            events.forEach { found.getOrPut(it) { mutableListOf() }.add(pillarNames[i]) }
        }
        return found
    }

    /** The stars the branch [b] brings to a chart with day stem [dayStem] and year and day branches. */
    fun stars(b: String, dayStem: String, yearBranch: String, dayBranch: String): List<Pair<String, String>> {
        val noble = mapOf("甲" to "丑未", "戊" to "丑未", "庚" to "丑未", "乙" to "子申", "己" to "子申", "丙" to "亥酉", "丁" to "亥酉", "壬" to "卯巳", "癸" to "卯巳", "辛" to "寅午")
        val scholar = mapOf("甲" to "巳", "乙" to "午", "丙" to "申", "丁" to "酉", "戊" to "申", "己" to "酉", "庚" to "亥", "辛" to "子", "壬" to "寅", "癸" to "卯")
        val salary = mapOf("甲" to "寅", "乙" to "卯", "丙" to "巳", "丁" to "午", "戊" to "巳", "己" to "午", "庚" to "申", "辛" to "酉", "壬" to "亥", "癸" to "子")
        val blade = mapOf("甲" to "卯", "丙" to "午", "戊" to "午", "庚" to "酉", "壬" to "子")
        // By the three-branch group of the year or day branch: the travelling horse, the peach blossom, the canopy.
        val groups = listOf("申子辰" to "寅酉辰", "寅午戌" to "申卯戌", "巳酉丑" to "亥午丑", "亥卯未" to "巳子未")
        fun group(of: String, slot: Int) = groups.filter { of in it.first }.any { it.second[slot].toString() == b }
        return listOfNotNull(
            ("天乙贵人" to "Help from others comes more easily.").takeIf { b in noble[dayStem].orEmpty() },
            ("文昌" to "A good time for study and writing.").takeIf { scholar[dayStem] == b },
            ("禄神" to "Income and standing are supported.").takeIf { salary[dayStem] == b },
            ("羊刃" to "Drive runs high; guard against rashness.").takeIf { blade[dayStem] == b },
            ("驿马" to "Travel and change are in the air.").takeIf { group(yearBranch, 0) || group(dayBranch, 0) },
            ("桃花" to "Charm and social ties grow.").takeIf { group(yearBranch, 1) || group(dayBranch, 1) },
            ("华盖" to "Solitude favours reflection and craft.").takeIf { group(yearBranch, 2) || group(dayBranch, 2) },
        )
    }

    fun signals(request: JsonObject): JsonObject {
        val detail = request["detail"]!!.jsonObject
        val natal = natal(detail)
        val p = period(request, detail)
        val combined = detail["basicInfo"]?.jsonObject?.get("喜用神分析")?.jsonObject?.get("综合推荐")?.jsonObject
        fun names(key: String) = (combined?.get(key) as? JsonArray).orEmpty().map { it.jsonPrimitive.content }
        val xi = names("喜用五行")
        val ji = names("忌用五行")
        val glyphs = listOf(p.heavenStem.element.name, p.earthBranch.element.name)
        val rel = relations(p, natal)
        val good = rel.keys.count { it.endsWith("合") }
        val bad = rel.keys.count { !it.endsWith("合") && it != "伏吟" }
        val score = (50 + 20 * glyphs.count { it in xi } - 20 * glyphs.count { it in ji } + 5 * good - 5 * bad).coerceIn(0, 100)
        val shares = (natal.flatMap { listOf(it.heavenStem.element.name, it.earthBranch.element.name) } + glyphs)
        val season = natal[1].earthBranch.name
        val need = when (season) { in "亥子丑" -> "火"; in "巳午未" -> "水"; else -> null }
        val against = when (need) { "火" -> "水"; "水" -> "火"; else -> null }
        return buildJsonObject {
            putJsonObject("运势信号") {
                putJsonObject("运势计分") {
                    put("综合评分", score)
                    put("评语", "${p.name}: ${glyphs.count { it in xi }} favourable and ${glyphs.count { it in ji }} unfavourable element(s), " +
                        "$good combination(s) and $bad clash(es) with the natal pillars.")
                }
                putJsonObject("五行能量变化") {
                    listOf("金", "木", "水", "火", "土").forEach { e -> putJsonObject(e) { put("能量占比", shares.count { it == e } * 100.0 / shares.size) } }
                }
                putJsonArray("喜用神事件") {
                    glyphs.distinct().filter { it in xi }.forEach { e ->
                        addJsonObject { put("事件", "$e arrives"); put("描述", "${p.name} brings $e, a favourable element of this chart.") }
                    }
                }
                putJsonArray("神煞留意") {
                    stars(p.earthBranch.name, natal[2].heavenStem.name, natal[0].earthBranch.name, natal[2].earthBranch.name).forEach { (star, text) ->
                        addJsonObject { put("神煞", star); put("描述", text) }
                    }
                }
                putJsonArray("调候留意") {
                    if (need != null && need in glyphs) addJsonObject { put("事件", "调候得用"); put("用神", need); put("描述", "The period brings the $need the $season-month birth needs.") }
                    if (against != null && against in glyphs) addJsonObject { put("事件", "调候失衡"); put("用神", need!!); put("描述", "The period adds $against to a $season-month birth that needs $need.") }
                }
                putJsonArray("各柱关系留意") {
                    rel.forEach { (event, pillars) ->
                        addJsonObject {
                            put("事件", event)
                            putJsonArray("关联柱") { pillars.forEach { add(JsonPrimitive(it)) } }
                            put("描述", "${p.name} and the ${pillars.joinToString(", ")}: $event.")
                        }
                    }
                }
            }
            if (request["level"]?.jsonPrimitive?.content == "year") putJsonArray("太岁信号") {
                val b = p.earthBranch.name
                val birth = natal[0].earthBranch.name
                val event = when {
                    b == birth -> "值太岁"
                    pair(branchClashes, b, birth) -> "冲太岁"
                    pair(branchPunishments, b, birth) -> "刑太岁"
                    pair(branchHarms, b, birth) -> "害太岁"
                    pair(branchBreaks, b, birth) -> "破太岁"
                    pair(branchCombines, b, birth) -> "合太岁"
                    else -> null
                }
                if (event != null) addJsonObject { put("事件", event); put("描述", "The year branch $b meets the birth-year branch $birth: $event.") }
            }
        }
    }
}
