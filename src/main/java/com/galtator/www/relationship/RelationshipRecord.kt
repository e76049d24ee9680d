/*
 * Holds a relationship record whose details sit in the data object; its computed properties
 * re-read that object on every access and are not serialized.
 */
package com.galtator.www.relationship

import com.galtator.www.account.AccountPayloads.getStringField
import com.galtator.www.account.AccountPayloads.getObjectList
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import app.relationship.RelationType

@Serializable
data class RelationshipRecord(
    val id: String,
    val name: String,
    val date: String,
    val data: JsonObject,
    val updatedAt: String = ""
) {
    val relationType: RelationType?
        get() = findRelationType()

    val payload: JsonObject
        get() = data

    val participants: ArrayList<JsonElement>
        get() = getObjectList("participants", data)

    // Falls back to the record name when the stored title is blank
    val title: String
        get() {
            val value = getStringField("title", data)
            return if (value.isBlank()) name else value
        }

    /**
     * Returns null when the stored relationType matches no RelationType key; the field is read
     * again for every entry checked.
     */
    fun findRelationType(): RelationType? {
        return RelationType.entries.find { it.key == getStringField("relationType", data) }
    }
}
