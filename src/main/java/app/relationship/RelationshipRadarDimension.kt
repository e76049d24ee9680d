/*
 * Pairs a ClassicTextMode spec with a level that may be null, compared by value.
 */
package app.relationship

data class RadarDimension(
    val spec: ClassicTextMode,
    val level: Int?,
)
