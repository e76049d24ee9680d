/*
 * Holds a relation kind with its indexes, characters and an optional element string.
 */
package app.archive

data class InlineRelationLine(
    val kind: InlineKind,
    val indexes: List<Int>,
    val characters: ArrayList<Char>,
    val element: String?,
)
