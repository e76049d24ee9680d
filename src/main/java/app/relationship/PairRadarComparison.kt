/*
 * Names a pair's radar comparison, with optional overall data.
 */
package app.relationship

import kotlinx.serialization.json.c_2

data class PairRadarComparison(
    val name: String,
    val overall: c_2?,
)
