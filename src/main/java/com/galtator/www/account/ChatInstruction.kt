/*
 * Serializable record pairing an instruction string with display text, artwork, an integer credit
 * and field names.
 */
package com.galtator.www.account

import kotlinx.serialization.Serializable

@Serializable
data class ChatInstruction(
    val instruction: String,
    val label: String,
    val title: String,
    val description: String,
    val artwork: String,
    val credit: Int,
    val fields: List<InstructionField>,
    val skillId: String = ""
)
