/*
 * A value record for one chart column: its key, label, nullable pillar, hidden flag and its detail
 * rows' values by label.
 */
package app.archive

data class PillarCell(
    val id: String,
    val label: Int,
    val pillar: ArchivePillar?,
    val unknown: Boolean,
    val extra: Map<Int, List<String>>
)
