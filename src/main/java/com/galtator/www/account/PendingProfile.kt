/*
 * Holds a JSON profile payload with optional existing IDs and two flags that default to off.
 */
package com.galtator.www.account

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
data class PendingProfile(
    val payload: JsonObject,
    val existingIds: Set<String>? = null,
    val keepFocus: Boolean = false,
    val chart: Boolean = false,
)
