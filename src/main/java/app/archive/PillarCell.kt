/*
 * A value record for one cell, with a nullable pillar and string extras.
 */
package app.archive

data class PillarCell(
    val id: String,
    val label: Int,
    val pillar: ArchivePillar?,
    val unknown: Boolean,
    val extra: Map<String, String>
)
