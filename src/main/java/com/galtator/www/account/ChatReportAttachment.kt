/*
 * Serializable attachment record; an omitted type or participants list decodes as an empty string
 * or empty list.
 */
package com.galtator.www.account

import kotlinx.serialization.Serializable

@Serializable
data class ChatReportAttachment(
    val id: String,
    val title: String,
    val type: String = "",
    val participants: List<ChatReportParticipant> = emptyList<ChatReportParticipant>(),
)
