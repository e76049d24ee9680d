/*
 * Names a pair's radar comparison, with optional overall data.
 */
package app.relationship

import kotlinx.serialization.json.JsonObject

data class PairRadarComparison(
    val name: String,
    val overall: JsonObject?,
)
