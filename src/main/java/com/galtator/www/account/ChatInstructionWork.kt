/*
 * Serializable record; missing waiting or submitted keys decode as an empty list or null.
 */
package com.galtator.www.account

import kotlinx.serialization.Serializable

@Serializable
data class ChatInstructionWork(
    val waiting: List<String> = emptyList(),
    val submitted: String? = null
)
