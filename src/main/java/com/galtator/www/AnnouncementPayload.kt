/*
 * Serializable holder for optional announcement lines per language key, left null when absent.
 */
package com.galtator.www

import kotlinx.serialization.Serializable

@Serializable
data class AnnouncementPayload(
    val messages: Map<String, List<String>>? = null
)
