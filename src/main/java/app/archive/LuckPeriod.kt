/*
 * Holds one luck period: an id and pillar, plus date, term, lunar and hour fields with empty
 * defaults.
 */
package app.archive

data class LuckPeriod(
    val id: String,
    val pillar: LuckPillar,
    val year: Int = 0,
    val month: Int = 0,
    val day: Int = 0,
    val term: String = "",
    val lunarMonth: String = "",
    val lunarDay: String = "",
    val hour: Int = -1,
    val minor: LuckPillar? = null,
)
