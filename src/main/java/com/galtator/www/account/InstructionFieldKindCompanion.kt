/*
 * Returns a typed KSerializer for InstructionFieldKind by casting the value held in its
 * serializers property.
 */
package com.galtator.www.account

import kotlinx.serialization.KSerializer

@Suppress("UNCHECKED_CAST")
object InstructionFieldKindCompanion {
    fun serializer(): KSerializer<InstructionFieldKind> =
        InstructionFieldKind.serializers.value as KSerializer<InstructionFieldKind>
}
