/*
 * Holds one chart's derived features as plain values: pillar and branch strings, pattern and
 * strength labels, element lists, the sets of present stems and branches, and an optional
 * ChengGuResult.
 */
package app.archive.classics

/**
 * As a data class, equality and copy cover every field, including the nullable gender and chengGu.
 */
data class ChartClassicFeatures(
    val yearPillar: String,
    val monthPillar: String,
    val dayPillar: String,
    val hourPillar: String,
    val dayMaster: String,
    val monthBranch: String,
    val hourBranch: String,
    val unknownBirthTime: Boolean,
    val gender: Int?,
    val patternName: String,
    val normalizedPattern: String,
    val patternGrade: String,
    val strengthLevel: String,
    val climateStems: List<String>,
    val climateVisible: List<String>,
    val climateHidden: List<String>,
    val favorableElements: List<String>,
    val presentStems: Set<String>,
    val presentBranches: Set<String>,
    val chengGu: ChengGuResult?,
)
