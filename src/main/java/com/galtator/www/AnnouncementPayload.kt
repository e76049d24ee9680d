/*
 * Serializable holder for an optional string-to-string map, left null when absent.
 */
package com.galtator.www

import kotlinx.serialization.Serializable

@Serializable
data class AnnouncementPayload(
    val android: Map<String, String>? = null
)
