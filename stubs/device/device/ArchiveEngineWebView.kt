/*
 * Stand-in for the WebView of the archive's offline luck engine page (base https://archive.example/): WebView
 * JavaScript does not run under Robolectric, and the engine script (CantianArchive) is not bundled. The page
 * reports loaded, the script's own evaluation answers null, and each CantianArchive.run(input) call is worked out
 * here with tyme4j from the birth record it carries: "configure" (the luck decades from the child limit, each
 * with its years and the minor luck of each), "months" (the twelve term months of a year), "days" (the days of
 * the month starting on the given term day), "hours" (the twelve double hours of a day) and "signals" (one
 * period's readings, ArchiveEngineSignals). Other pages keep
 * Robolectric's WebView, which draws nothing: a URL they load reports finished, as the document loads on the phone, and
 * what the app gives them (the URL, data, each script in short) is kept in [loaded] for the start to print.
 */
package device

import android.os.Handler
import android.os.Looper
import android.webkit.ValueCallback
import android.webkit.WebView
import com.tyme.enums.Gender
import com.tyme.sixtycycle.SixtyCycle
import com.tyme.sixtycycle.SixtyCycleMonth
import com.tyme.sixtycycle.SixtyCycleYear
import com.tyme.eightchar.ChildLimit
import com.tyme.solar.SolarTime
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.add
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowWebView

@Implements(WebView::class)
class ArchiveEngineWebView : ShadowWebView() {
    @RealObject
    private lateinit var view: WebView
    private var enginePage = false
    private var shownPayload = JsonObject(emptyMap())

    /**
     * A script or data in short: a JSON.parse payload as the fields that changed since the view's last payload (its label
     * catalogue, strings, left out), long texts cut; else the text with whitespace runs as one space, cut at 300 characters.
     */
    private fun brief(text: String): String {
        val payload = Regex("JSON\\.parse\\((\".*?\")\\)").find(text)?.groupValues?.get(1)
            ?.let { runCatching { Json.parseToJsonElement(Json.parseToJsonElement(it).jsonPrimitive.content).jsonObject }.getOrNull() }
        if (payload == null) return text.replace(Regex("\\s+"), " ").let { if (it.length > 300) it.take(300) + "… (${it.length} chars)" else it }
        val dropped = shownPayload.keys - payload.keys
        val changed = JsonObject(payload.filter { it.key != "strings" && shownPayload[it.key] != it.value })
        shownPayload = payload
        if (changed.isEmpty() && dropped.isEmpty()) return "payload as before"
        return "payload " + cut(changed) + if (dropped.isEmpty()) "" else " without $dropped"
    }

    @Implementation
    override fun loadUrl(url: String) {
        super.loadUrl(url)
        loaded += "web view: $url"
        // The document loads, as on the phone: the page's client hears that it finished.
        Handler(Looper.getMainLooper()).post { webViewClient?.onPageFinished(view, url) }
    }

    @Implementation
    override fun loadDataWithBaseURL(baseUrl: String?, data: String?, mimeType: String?, encoding: String?, historyUrl: String?) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl)
        enginePage = baseUrl == PAGE
        if (enginePage) Handler(Looper.getMainLooper()).post { webViewClient?.onPageFinished(view, baseUrl) }
        else loaded += "web view: ${baseUrl ?: "(no base URL)"}, $mimeType data: ${brief(data.orEmpty())}"
    }

    @Implementation
    override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
        super.evaluateJavascript(script, callback)
        if (!enginePage) { loaded += "web view script: ${brief(script)}"; return }
        val input = script.substringAfter("CantianArchive.run(", "").substringBeforeLast(")});}catch", "")
        val result = if (input.isEmpty()) "null" else {
            val envelope = runCatching { buildJsonObject { put("ok", true); put("data", run(Json.parseToJsonElement(input).jsonObject)) } }
                .getOrElse { buildJsonObject { put("ok", false) } }
            JsonPrimitive(envelope.toString()).toString()
        }
        Handler(Looper.getMainLooper()).post { callback?.onReceiveValue(result) }
    }

    companion object {
        const val PAGE = "https://archive.example/"

        /** What the app gave the WebViews other than the engine page, oldest first: each URL loaded, data and script, in short. */
        val loaded = mutableListOf<String>()

        private fun cut(element: JsonElement): JsonElement = when (element) {
            is JsonObject -> JsonObject(element.mapValues { cut(it.value) })
            is kotlinx.serialization.json.JsonArray -> kotlinx.serialization.json.JsonArray(element.map(::cut))
            is JsonPrimitive -> if (element.isString && element.content.length > 80) JsonPrimitive(element.content.take(80) + "…") else element
            else -> element
        }

        fun pillar(cycle: SixtyCycle) = buildJsonObject { put("天干", cycle.heavenStem.name); put("地支", cycle.earthBranch.name) }

        /** The term month of year that starts on month/day. */
        fun termMonth(year: Int, month: Int, day: Int): SixtyCycleMonth =
            SixtyCycleYear.fromYear(year).months.first { it.firstDay.solarDay.let { d -> d.month == month && d.day == day } }

        /** The birth record's true solar time. */
        fun birthTime(detail: JsonObject): SolarTime {
            val solar = detail["trueSolarTime"]!!.jsonObject
            fun part(key: String) = solar[key]?.jsonPrimitive?.intOrNull ?: 0
            return SolarTime.fromYmdHms(part("year"), part("month"), part("day"), part("hour"), part("minute"), 0)
        }

        /** The child limit of the birth record: when its luck decades start, by its gender. */
        fun childLimit(detail: JsonObject): ChildLimit {
            val male = detail["basicInfo"]?.jsonObject?.get("性别id")?.jsonPrimitive?.intOrNull == 1
            return ChildLimit.fromSolarTime(birthTime(detail), if (male) Gender.MAN else Gender.WOMAN)
        }

        fun run(request: JsonObject): JsonElement {
            val detail = request["detail"]!!.jsonObject
            fun arg(key: String) = request[key]?.jsonPrimitive?.int ?: 0
            return when (request["action"]?.jsonPrimitive?.content) {
                "configure" -> {
                    val limit = childLimit(detail)
                    val start = limit.endTime
                    buildJsonObject {
                        putJsonObject("startYunTime") { put("year", limit.yearCount); put("month", limit.monthCount); put("day", limit.dayCount) }
                        putJsonObject("jiaoYunTime") { put("year", start.year); put("month", start.month); put("day", start.day) }
                        putJsonArray("daYunLiuNianList") {
                            (0 until 8).map { limit.startDecadeFortune.next(it) }.forEach { decade ->
                                addJsonObject {
                                    put("startYear", decade.startSixtyCycleYear.year); put("endYear", decade.endSixtyCycleYear.year)
                                    put("startAge", decade.startAge); put("endAge", decade.endAge)
                                    put("天干", decade.sixtyCycle.heavenStem.name); put("地支", decade.sixtyCycle.earthBranch.name)
                                    putJsonArray("fortunes") {
                                        var fortune = decade.startFortune
                                        repeat(decade.endAge - decade.startAge + 1) {
                                            addJsonObject {
                                                put("天干", fortune.sixtyCycle.heavenStem.name); put("地支", fortune.sixtyCycle.earthBranch.name)
                                                put("liunian", JsonObject(pillar(fortune.sixtyCycleYear.sixtyCycle) + ("year" to JsonPrimitive(fortune.sixtyCycleYear.year))))
                                            }
                                            fortune = fortune.next(1)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                "months" -> buildJsonArray {
                    SixtyCycleYear.fromYear(arg("year")).months.forEach { month ->
                        val first = month.firstDay.solarDay
                        add(JsonObject(pillar(month.sixtyCycle) + mapOf(
                            "termStartMonth" to JsonPrimitive(first.month), "termStartDay" to JsonPrimitive(first.day),
                            "termName" to JsonPrimitive(first.term.name),
                        )))
                    }
                }
                "days" -> buildJsonArray {
                    termMonth(arg("year"), arg("month"), arg("day")).days.forEach { day ->
                        val solar = day.solarDay
                        add(JsonObject(pillar(day.sixtyCycle) + mapOf(
                            "solarMonth" to JsonPrimitive(solar.month), "solarDay" to JsonPrimitive(solar.day),
                            "lunarMonthName" to JsonPrimitive(solar.lunarDay.lunarMonth.name), "lunarDayName" to JsonPrimitive(solar.lunarDay.name),
                        )))
                    }
                }
                "hours" -> buildJsonArray {
                    val month = arg("month")
                    val day = arg("day")
                    // The day lies in the chart year's months, which run into January of the next year.
                    val found = SixtyCycleYear.fromYear(arg("year")).months.flatMap { it.days }
                        .first { it.solarDay.month == month && it.solarDay.day == day }
                    found.hours.forEach { hour ->
                        add(JsonObject(pillar(hour.sixtyCycle) + ("start" to JsonPrimitive(String.format("%02d:00", hour.solarTime.hour)))))
                    }
                }
                "signals" -> ArchiveEngineSignals.signals(request)
                else -> error("unknown action")
            }
        }
    }
}
