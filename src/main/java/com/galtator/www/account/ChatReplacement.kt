/*
 * Serializable record linking a target id and text hash; completed defaults to false.
 */
package com.galtator.www.account

import kotlinx.serialization.Serializable

@Serializable
data class ChatReplacement(
    val targetId: String,
    val textHash: String,
    val previousUserId: String = "",
    val completed: Boolean = false
)
