/*
 * One function object whose behaviour is picked by kind: kinds 0, 1 and 3 put an "$in" key holding
 * the inputs as a JSON string array into a JsonObjectBuilder, kind 2 appends each pillar's
 * pillarId to a JsonArrayBuilder, and any other kind reads the argument as an index and returns
 * that GuidanceDate formatted.
 */
package com.galtator.www.account

import app.archive.NatalPillar
import app.guidance.GuidanceDate
import kotlinx.serialization.json.JsonArrayBuilder
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonArray

class InputJsonBuilder(
    private val kind: Int,
    private val inputs: List<*>,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                (value as JsonObjectBuilder).put("\$in", buildJsonArray { (inputs as List<String>).forEach { add(it) } })
                Unit
            }
            1 -> {
                (value as JsonObjectBuilder).put("\$in", buildJsonArray { (inputs as List<String>).forEach { add(it) } })
                Unit
            }
            2 -> {
                val builder = value as JsonArrayBuilder
                (inputs as List<NatalPillar>).forEach { builder.add(it.id) }
                Unit
            }
            3 -> {
                (value as JsonObjectBuilder).put("\$in", buildJsonArray { (inputs as List<String>).forEach { add(it) } })
                Unit
            }
            else -> (inputs[value as Int] as GuidanceDate).format()
        }
    }
}
