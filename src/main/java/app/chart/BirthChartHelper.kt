/*
 * Builds birth-chart request payloads and default drafts, and turns a server extraction reply for
 * free text or an image into a checked chart draft. extractBirthParams posts the input and picks
 * the chart type from the reply. It then lays the recognized fields over the caller's draft.
 * Finally it either checks the calendar date or checks four pillar names, and any malformed reply
 * ends in ApiException.
 */
package app.chart

import app.onboarding.BirthDraft
import com.galtator.www.account.AccountPayloads
import com.galtator.www.account.AccountSession
import com.galtator.www.account.ApiException
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import app.calendar.ganzhi.GanzhiDate
import java.util.Calendar

/**
 * Only index 3 is read below, as the hour pillar used when the reply has none.
 */
val ganZhiNames =
    listOf("\u7532\u5b50", "\u4e59\u4e11", "\u4e19\u5bc5", "\u4e01\u536f")

/**
 * Entries in the added map replace same-named keys from the base object, because Map plus keeps
 * the right-hand value; useTrueSolarTerm is false only for pillar charts.
 */
fun BirthDraft.toJson(
    mode: ChartType,
    critical: Boolean,
    ancient: Boolean,
    modern: Boolean,
): JsonObject =
    JsonObject(
        with(AccountPayloads) { buildBirthChartBody() } +
            mapOf(
                "nickname" to JsonPrimitive(nickname),
                "location" to JsonPrimitive(location),
                "sect" to
                    JsonPrimitive(
                        if (critical) 2 else 1,
                    ),
                "forceStandardTime" to JsonPrimitive(!ancient),
                "autoSouth" to JsonPrimitive(modern),
                "useTrueSolarTerm" to JsonPrimitive(mode != ChartType.Pillars),
            ),
    )

/**
 * Pillar charts start with a known time and the others with an unknown time; lunar charts convert
 * the default date and store its lunar year, month number and day.
 */
fun ChartType.defaultChart(): BirthDraft =
    BirthDraft(
        unknownTime = this != ChartType.Pillars,
    ).let { draft ->
        if (this != ChartType.Lunar) draft else draft.toSolar().toLunar().date.let { lunarDate ->
            draft.copy(lunar = true, year = lunarDate.year.year, month = lunarDate.month, day = lunarDate.day)
        }
    }

suspend fun extractBirthParams(
    props: AccountSession,
    loadModel: Long,
    type: BirthDraft,
    compact: String,
    header: String?,
): RecognizedChart {
    val body =
        buildJsonObject {
            // Exactly one input key is sent: the trimmed text when no image URL is given,
            // otherwise the URL alone.
            if (header == null) put("userInput", compact.trim())
            else put("imageUrl", header)
        }
    val result = props.request(loadModel, "/rest/profiles/extract-birth-params", body, "POST")
    val data = AccountPayloads.getObjectField("data", result) ?: throw ApiException()
    val params = AccountPayloads.getObjectField("params", data) ?: throw ApiException()
    val map =
        when (AccountPayloads.getStringField("type", data)) {
            "solar" -> ChartType.Solar
            "lunar" -> ChartType.Lunar
            "sizhu" -> ChartType.Pillars
            else -> throw ApiException()
        }
    // A blank nickname or location falls back to the caller's draft; gender is taken from the
    // reply only when it is 0 or 1, so 2 or a missing value keeps the draft's gender.
    val danceable =
        AccountPayloads.getStringField("nickname", params).let { display ->
            if (!display.isBlank()) display else type.nickname
        }
    val entry =
        AccountPayloads
            .getStringField("location", params)
            .let { key -> if (!key.isBlank()) key else type.location }
    val highlight =
        type.copy(
            nickname = danceable,
            location = entry,
            gender = AccountPayloads.getIntField("gender", params)?.takeIf { n -> n == 0 || n == 1 } ?: type.gender,
        )
    // For an image, the year is read again with 2000 as its default instead of the current year
    // and clamped to 1700..2300, so 1650 becomes 1700; for lunar charts the month floor is -12
    // rather than 1.
    if (map != ChartType.Pillars) {
        val hourMissing = AccountPayloads.getIntField("hour", params) == null
        val spotLight = map == ChartType.Lunar
        // Missing date parts default to the current year, January 1 and 12:00, and the time is
        // marked unknown whenever no hour was recognized.
        val flake =
            highlight.copy(
                lunar = spotLight,
                year = AccountPayloads.getIntField("year", params) ?: Calendar.getInstance().get(Calendar.YEAR),
                month = AccountPayloads.getIntField("month", params) ?: 1,
                day = AccountPayloads.getIntField("day", params) ?: 1,
                hour = AccountPayloads.getIntField("hour", params) ?: 12,
                minute = AccountPayloads.getIntField("minute", params) ?: 0,
                unknownTime = hourMissing,
            )
        // Values read from an image are clamped into valid ranges.
        val nonce =
            (if (header == null) flake else flake.copy(
                year = (AccountPayloads.getIntField("year", params) ?: 2000).coerceIn(1700, 2300),
                month = flake.month.coerceIn(if (flake.lunar) -12 else 1, 12),
                day = flake.day.coerceIn(1, 31),
                hour = flake.hour.coerceIn(0, 23),
                minute = flake.minute.coerceIn(0, 59),
            )).apply {
                // Conversion to solar serves only as a check, and its IllegalArgumentException
                // becomes CHART_INVALID_DATE; text input reaches this check without any clamping.
                try {
                    toSolar()
                } catch (ex: IllegalArgumentException) {
                    throw ApiException(message = "CHART_INVALID_DATE")
                }
            }
        // Date charts carry no pillar names, so the list is empty.
        return RecognizedChart(map, nonce, emptyList())
    } else {
        val iterable =
            listOf(
                *arrayOf("yearGanZhi", "monthGanZhi", "dayGanZhi", "timeGanZhi"),
            ).map { key -> AccountPayloads.getStringField(key, params) }
        // The first three pillars must each be a cycle name and the hour pillar must be blank or a
        // cycle name; any other combination raises ApiException.
        if (iterable.take(3).all { name -> name in GanzhiDate.NAMES }) {
            // A blank hour pillar means the time is unknown and a default pillar is used.
            if ((iterable[3].isBlank() || iterable[3] in GanzhiDate.NAMES)) {
                val pillars =
                    iterable.take(3) + (if (iterable[3].isBlank()) ganZhiNames[3] else iterable[3])
                // Pillar charts are always stored as non-lunar, and the returned list always holds
                // four names.
                val chart =
                    highlight.copy(
                        lunar = false,
                        unknownTime = iterable[3].isBlank(),
                    )
                return RecognizedChart(
                    map,
                    chart,
                    pillars,
                )
            } else {
                throw ApiException()
            }
        } else {
            throw ApiException()
        }
    }
}
