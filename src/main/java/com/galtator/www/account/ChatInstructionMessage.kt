/*
 * Carries an id, data, a widget string and a nullable credit.
 */
package com.galtator.www.account

import kotlinx.serialization.json.JsonObject

internal data class ChatInstructionMessage(
    val id: String,
    val data: JsonObject,
    val widget: String,
    val credit: Int?,
)
