/*
 * Value describing one pillar entry by id, optional stem and branch, and unknown and isNatal
 * flags.
 */
package app.archive

data class InlinePillarInput(
    val id: String,
    val stem: String?,
    val branch: String?,
    val unknown: Boolean,
    val isNatal: Boolean,
)
