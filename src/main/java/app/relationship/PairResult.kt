/*
 * Immutable value pairing a key and people list with signals and optional radar.
 */
package app.relationship

import kotlinx.serialization.json.JsonObject

data class PairResult(
    val key: String,
    val people: List<JsonObject>,
    val signals: JsonObject,
    val radar: JsonObject?,
)
