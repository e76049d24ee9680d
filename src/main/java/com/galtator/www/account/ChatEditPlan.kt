/*
 * Value pairing a JSON array of inputs with start and target positions.
 */
package com.galtator.www.account

import kotlinx.serialization.json.JsonArray

data class ChatEditPlan(
    val inputs: JsonArray,
    val start: Int,
    val target: Int,
)
