/*
 * Immutable value pairing a key and people list with signals and optional radar.
 */
package app.relationship

import kotlinx.serialization.json.c_2

data class PairResult(
    val key: String,
    val people: ArrayList<*>,
    val signals: c_2,
    val radar: c_2?,
)
