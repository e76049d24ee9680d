/*
 * Holds a relation kind with its indexes, characters and an optional element string.
 */
package app.archive

data class InlineRelationLine(
    val kind: RelationType,
    val indexes: List<Int>,
    val characters: ArrayList<String>,
    val element: String?,
)
