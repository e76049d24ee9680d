/*
 * Immutable chat-opening parameters with defaults for every field, so callers name only what
 * differs; equality and copy work field by field.
 */
package com.galtator.www.account

data class ChatDestination(
    val agent: String = "cantian",
    val name: String = "",
    val thread: String = "",
    val first: Boolean = false,
    val daily: DailyChatContext? = null,
    val prompt: String = "",
    val recommendedSkill: String? = null,
    val attachedProfile: CloudProfile? = null,
    val relationship: RelationshipChatContext? = null,
    val suggestedInstructionProfileIds: List<String> = emptyList()
) : java.io.Serializable
