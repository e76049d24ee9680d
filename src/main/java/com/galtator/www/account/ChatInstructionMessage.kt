/*
 * Carries an id, data, a widget string and a nullable credit.
 */
package com.galtator.www.account

import kotlinx.serialization.json.b_2

internal data class ChatInstructionMessage(
    val id: String,
    val data: b_2,
    val widget: String,
    val credit: Int?,
)
