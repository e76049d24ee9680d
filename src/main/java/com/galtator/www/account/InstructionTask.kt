/*
 * Holds one serializable instruction with its label, thread title, credit amount and JSON data
 * payload.
 */
package com.galtator.www.account

import java.util.UUID
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * When no id is given, each instance gets a fresh random UUID string.
 */
@Serializable
data class InstructionTask(
    val instruction: String,
    val label: String,
    val threadTitle: String,
    val credit: Int,
    val data: JsonElement,
    val id: String = UUID.randomUUID().toString()
)
