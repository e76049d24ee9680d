/*
 * Holds a year plus optional month, day and hour, tagged with a granularity.
 */
package app.archive

internal data class LuckDate(
    val year: Int,
    val month: Int?,
    val day: Int?,
    val hour: Int?,
    val depth: Granularity,
)
