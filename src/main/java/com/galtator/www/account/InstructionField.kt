/*
 * Describes one field of an instruction form: how many value slots it holds and what JSON value it
 * starts with. The valueCount and allowsMultiple values feed defaultValue, which builds either an
 * array of slots or a single option value.
 */
package com.galtator.www.account

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive

@Serializable
data class InstructionField(
    val name: String,
    val kind: InstructionFieldKind,
    val title: String,
    val placeholder: String,
    val optional: Boolean,
    val minimum: Int,
    val maximum: Int,
    val maxSize: Int,
    val maxLength: Int,
    val options: List<InstructionOption>
) {
    /**
     * Multiple selection applies only to option fields whose maximum is above one.
     */
    val allowsMultiple: Boolean
        get() = kind == InstructionFieldKind.OPTION && maximum > 1

    val valueCount: Int
        get() = when (kind) {
            // Option fields always use one slot; other kinds clamp maximum into 1..6, so a maximum
            // of 0 gives 1 slot and 10 gives 6.
            InstructionFieldKind.OPTION -> 1
            else -> maximum.coerceIn(1, 6)
        }

    // Initial value for this field: the profile's id in the first slot for profile selectors, the first option for options.
    fun defaultValue(profile: CloudProfile?): JsonElement = when (kind) {
        InstructionFieldKind.PROFILE_SELECTOR -> JsonArray(List(valueCount) { index ->
            if (index == 0 && profile != null && ChatActions.IdPattern.matches(profile.id)) {
                JsonPrimitive(profile.id)
            } else {
                JsonNull
            }
        })

        // Multi-select options start as an empty array; single-select takes the first option's
        // value, or JSON null when there are no options.
        InstructionFieldKind.OPTION -> if (allowsMultiple) JsonArray(emptyList()) else
            options.firstOrNull()?.value ?: JsonNull

        else -> JsonArray(List(valueCount) { JsonNull })
    }
}
