/*
 * Immutable value describing one pillar by index, stem, branch, god and two hidden lists.
 */
package app.archive

data class ArchivePillar(
    val index: Int,
    val stem: String,
    val branch: String,
    val god: String,
    val hidden: List<String>,
    val hiddenGods: List<String>,
)
