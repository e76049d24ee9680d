/*
 * Holds one luck column: its id, header, optional pillar and unknown flag.
 */
package app.archive

data class LuckColumn(
    val id: String,
    val header: String,
    val pillar: LuckPillar?,
    val unknown: Boolean,
)
