/*
 * Turns an agent and profile IDs into a chat destination.
 */
package com.galtator.www.account

import kotlinx.serialization.Serializable

/**
 * Empty profileIds gives a null relationship but still passes the empty list along.
 */
@Serializable
data class RelationshipInsightsChat(
    private val visit: Int,
    val agent: String,
    val profileIds: List<String>,
) {
    /** Builds a chat destination for this agent, marked as a love match when profiles are present. */
    fun toChatRequest() = ChatDestination(
        agent = agent,
        recommendedSkill = if (profileIds.isNotEmpty()) "loveMatch" else null,
        suggestedInstructionProfileIds = profileIds,
    )

    /**
     * Sole accessor for the private visit property.
     */
    fun getVisit(): Int = visit
}
