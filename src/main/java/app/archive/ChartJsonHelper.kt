/*
 * Gathers fixed vocabularies and null-tolerant readers that turn chart JSON objects into lists,
 * numbers and AnalysisRecommendation values. Every reader accepts a null source or a missing key and returns an
 * empty or null result instead of throwing, so callers can chain them over partial payloads.
 */
package app.archive

import com.galtator.www.account.AccountPayloads
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

object ChartJsonHelper {

    /**
     * parseElementPreferences drops any favorable or unfavorable element name not in this list.
     */
    val fiveElements: List<String> = listOf("木", "火", "土", "金", "水")

    val tenGods: List<String> = listOf(
        "正印", "偏印", "正官", "七杀", "正财",
        "偏财", "比肩", "劫财", "食神", "伤官",
    )

    val timeUnits: List<String> = listOf("年", "月", "日", "时")

    val pillarRelations: List<String> = listOf("伏吟", "双合", "双冲")

    /**
     * Extract a list of string values from a JSON array field, or from a single value.
     * Filters to only string elements and removes blank entries.
     */
    fun getStringList(key: String, source: JsonObject?): List<String> {
        // get returns null for a missing key, which listOfNotNull turns into an empty list.
        val value = source?.get(key)
        // A lone primitive is wrapped as one item. Numbers and booleans fail isString and objects
        // fail the type filter, so ["木", 3, " "] yields just ["木"].
        return (if (value is JsonArray) value else listOfNotNull(value))
            .filterIsInstance<JsonPrimitive>()
            .filter { it.isString }
            .mapNotNull { it.contentOrNull }
            .filterNot { it.isBlank() }
    }

    /**
     * Build an [AnalysisRecommendation] by extracting favorable and unfavorable
     * element/god preferences from a JSON object.
     */
    fun parseElementPreferences(source: JsonObject?): AnalysisRecommendation = AnalysisRecommendation(
        favorable = getStringList("喜用五行", source)
            .filter { it in fiveElements }.distinct(),
        unfavorable = getStringList("忌用五行", source)
            .filter { it in fiveElements }.distinct(),
        favorableGods = ArrayList(getStringList("喜用十神", source)),
        unfavorableGods = ArrayList(getStringList("忌用十神", source)),
        stems = ArrayList(getStringList("喜用天干", source)),
        knowledge = ArrayList(getStringList("知识点T", source)),
    )

    /**
     * Build a list of knowledge points from JSON objects.
     * Each entry becomes an [AnalysisImpact] with joined text and
     * an optional numeric impact value.
     */
    fun parseKnowledgePoints(points: List<JsonObject>): List<AnalysisImpact> =
        points.mapNotNull { point ->
            val text = getStringList("知识点T", point)
                .joinToString("\n\n")
            // content drops JSON quoting, so both 1.5 and "1.5" parse; NaN and infinities are
            // rejected by isFinite.
            val value = (point["影响值"] as? JsonPrimitive)
                ?.content
                ?.toDoubleOrNull()
                ?.takeIf { it.isFinite() }
            // A point is dropped only when it has neither text nor a usable value; a value of 0.0
            // still keeps it.
            if (text.isNotEmpty() || value != null) {
                AnalysisImpact(text = text, impact = value)
            } else {
                null
            }
        }

    /**
     * A null source gives an empty string without calling AccountPayloads.
     */
    fun getStringOrEmpty(
        key: String,
        source: JsonObject?,
    ): String = source?.let { AccountPayloads.getStringField(key, it) } ?: ""

    /**
     * Retrieve a JSON array field and keep its [JsonObject] elements.
     * Non-object elements are silently dropped.
     */
    fun getJsonObjectList(key: String, source: JsonObject?): List<JsonObject> =
        (source?.get(key) as? JsonArray).orEmpty()
            .filterIsInstance<JsonObject>()

    /**
     * Safely parse a [JsonElement] as a finite, non-negative [Double].
     *
     * Returns `null` if the value is not a number, is infinite, or is negative.
     */
    fun parseNonNegativeDouble(element: JsonElement?): Double? =
        (element as? JsonPrimitive)
            ?.content
            ?.toDoubleOrNull()
            ?.takeIf { it.isFinite() && it >= 0.0 }
}
