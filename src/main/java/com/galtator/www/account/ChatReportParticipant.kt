/*
 * Serializable participant entry within an attachment; gender and year may be null but their keys
 * are still required.
 */
package com.galtator.www.account

import kotlinx.serialization.Serializable

@Serializable
data class ChatReportParticipant(
    val name: String,
    val dayMaster: String,
    val zodiac: String,
    val gender: Int?,
    val year: Int?,
    val role: String,
    val roleLabel: String,
)
