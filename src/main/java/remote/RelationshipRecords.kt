/*
 * Relationship records kept as RELATION_MATCH assets, moved here from the companion of
 * app/archive2/ArchiveDetailUi.kt where SkillRepository imports them: parseRelationshipRecord reads
 * one search row, fetchRelationshipRecord loads one record by id.
 */
package remote

import com.galtator.www.account.AccountPayloads.getObjectField
import com.galtator.www.account.AccountPayloads.getStringField
import com.galtator.www.account.AccountSession
import com.galtator.www.account.ApiException
import com.galtator.www.account.ID_PATTERN
import com.galtator.www.relationship.RelationshipRecord
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

fun parseRelationshipRecord(item: JsonObject): RelationshipRecord? {
    // Returns null, rather than throwing, for an invalid id, a type other than
    // RELATION_MATCH, a status that is neither empty nor SUCCESS, or a missing data
    // object. This lets list callers skip bad rows.
    var id: String? = getStringField("id", item)
    if (!ID_PATTERN.matches(id!!)) {
        id = null
    }
    if (id != null && getStringField("type", item) == "RELATION_MATCH") {
        val status = getStringField("status", item)
        // An empty status is accepted as if it were SUCCESS.
        if (status.length <= 0 || status == "SUCCESS") {
            val outer = getObjectField("data", item)
            if (outer != null) {
                val inner = getObjectField("data", outer)
                // Some records nest the participants one level deeper.
                val payload = if (inner != null) {
                    (if (inner["participants"] is JsonArray) inner else null) ?: outer
                } else {
                    outer
                }
                return RelationshipRecord(
                    id,
                    getStringField("name", item),
                    getStringField("createdAt", item),
                    payload,
                    getStringField("updatedAt", item)
                )
            }
        }
    }
    return null
}

// Loads a single asset by exact id, across all statuses, under the caller's request id. It
// either returns a record that has participants or throws.
suspend fun fetchRelationshipRecord(
    session: AccountSession,
    id: String,
    requestId: Long
): RelationshipRecord {
    val body = buildJsonObject {
        put("includeAllStatuses", true)
        put("filter", buildJsonObject {
            put("id", buildJsonObject {
                put("\$eq", id)
            })
        })
        put("pagination", buildJsonObject {
            put("offset", 0)
            put("limit", 1)
        })
    }
    // Uses session.request with the caller's request id instead of session.post, so a reply
    // that arrives after an account switch is dropped.
    val response = session.request(requestId, "/rest/assets/search", body, "POST") as JsonObject
    val data = getObjectField("data", response)
    // A missing data object or results array throws ApiException with no code, while an
    // empty results array throws ApiException(404) on the next line.
    val results = (if (data != null) data["results"] else null) as? JsonArray ?: throw ApiException()
    val first = results.firstOrNull() ?: throw ApiException(404)
    val item = first as? JsonObject ?: throw ApiException()
    // An id or type mismatch, or a status other than empty or SUCCESS, skips the inner
    // block and ends in ApiException(404). Only an accepted item with no parseable record
    // or no participants throws the code-less ApiException.
    if (getStringField("id", item) == id && getStringField("type", item) == "RELATION_MATCH") {
        val status = getStringField("status", item)
        if (status.length <= 0 || status == "SUCCESS") {
            val record = parseRelationshipRecord(item)
            if (record != null) {
                val withParticipants = if (!record.participants.isEmpty()) record else null
                if (withParticipants != null) {
                    return withParticipants
                }
            }
            throw ApiException()
        }
    }
    throw ApiException(404)
}

