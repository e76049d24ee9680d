/*
 * One selectable choice: a display label paired with the JSON value it stands for.
 */
package com.galtator.www.account

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class InstructionOption(val label: String, val value: JsonElement)
