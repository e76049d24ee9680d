/*
 * Holds an agent's raw JSON record with its name, prompt, and optional chip and instruction.
 */
package com.galtator.www.account

import kotlinx.serialization.json.JsonObject

internal data class Agent(
    val record: JsonObject,
    val name: String,
    val prompt: String,
    val chip: RecommendedChip? = null,
    val instruction: ChatInstruction? = null,
) : AccountMarker
