/*
 * Relationship records kept as RELATION_MATCH assets, moved here from the companion of
 * app/archive2/ArchiveDetailUi.kt where SkillRepository imports them: parseRelationshipRecord reads
 * one search row, fetchRelationshipRecord loads one record by id; createRelationMatch,
 * searchRelationMatches, deleteAsset and isValidRelationSelection (the relationship list's calls,
 * on the session as its callers make them) came from the same companion.
 */
package remote

import app.discover.ui.buildSort
import app.relationship.RelationType
import app.relationship.RelationshipPage
import app.relationship.RelationshipRole
import com.galtator.www.account.AccountPayloads.getBooleanField
import com.galtator.www.account.AccountPayloads.getObjectField
import com.galtator.www.account.AccountPayloads.getStringField
import com.galtator.www.account.AccountSession
import com.galtator.www.account.ApiException
import com.galtator.www.account.ID_PATTERN
import com.galtator.www.relationship.RelationshipRecord
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.add
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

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
    val response = session.request(requestId, "/rest/assets/search", body, "POST")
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

// Creates a relation-match asset and returns its id. Input that fails
// isValidRelationSelection throws IllegalArgumentException before any request is sent.
suspend fun AccountSession.createRelationMatch(
    type: RelationType,
    subjectIds: ArrayList<String>,
    requestData: Map<String, Any?>
): String {
    require(isValidRelationSelection(type, subjectIds, requestData))
    val body = buildJsonObject {
        put("relationType", type.key)
        // When the relation type has no allowed roles (type.roles is empty), ids are sent as a
        // plain profileIds array. Otherwise a participants array is built from ids
        // and roles, which is why validation checks that roles are distinct and allowed.
        if (type.roles.isEmpty()) {
            put("profileIds", buildJsonArray {
                for (id in subjectIds) {
                    add(id)
                }
            })
        } else {
            putJsonArray("participants") { subjectIds.forEach { id -> addJsonObject { put("profileId", id); put("role", (requestData[id] as RelationshipRole).label) } } }
        }
    }
    // A reply that is not a JSON object fails this cast with ClassCastException instead of
    // ApiException.
    val response = post("/rest/assets/create-relation-match-asset", body)
    val data = getObjectField("data", response)
    if (data != null) {
        var id: String? = getStringField("id", data)
        // An id present in the reply but failing idRegex is treated like a missing id.
        if (!ID_PATTERN.matches(id!!)) {
            id = null
        }
        if (id != null) {
            return id
        }
    }
    // Missing data or an invalid id ends here with retryable set to true, unlike
    // deleteAsset, whose failures use the default ApiException.
    throw ApiException(retryable = true)
}
suspend fun deleteAsset(session: AccountSession, id: String) {
    // The id is checked against idRegex up front, so a malformed id throws
    // IllegalArgumentException without a request.
    require(ID_PATTERN.matches(id))
    val body = buildJsonObject {
        put("filter", buildJsonObject {
            put("id", id)
        })
    }
    val response = session.post("/rest/assets/delete", body)
    val data = getObjectField("data", response)
    // Success requires data to exist and result to be exactly true. A missing data object,
    // a missing result, or false all throw ApiException.
    if (if (data != null) getBooleanField("result", data) != true else true) {
        throw ApiException()
    }
}
// Fetches one page of relation-match assets, optionally narrowed to one relation type, ten
// at a time starting at offset.
suspend fun AccountSession.searchRelationMatches(
    filter: RelationType?,
    ascending: Boolean,
    offset: Int
): RelationshipPage {
    val session = this
    val type = filter
    val body = buildJsonObject {
        put("filter", buildJsonObject {
            put("type", "RELATION_MATCH")
            if (type != null) {
                put("data.relationType", type.key)
            }
        })
        putJsonArray("excludeFields") { }
        put("pagination", buildJsonObject {
            put("offset", offset)
            put("limit", 10)
        })
        // The sort array is built from ascending, so the direction is the only sort input.
        putJsonArray("sort") { buildSort(ascending) }
    }
    val response = session.post("/rest/assets/search", body)
    // A reply without data or without a results array throws ApiException. An empty array
    // is still a valid, empty page.
    val data = getObjectField("data", response) ?: throw ApiException()
    val results = data["results"] as? JsonArray ?: throw ApiException()
    val objects = results.filterIsInstance<JsonObject>()
    // Items that parseRelationshipRecord rejects are dropped. The page may therefore hold
    // fewer than ten records while more pages still exist.
    val records = objects.mapNotNull { parseRelationshipRecord(it) }
    // Paging uses the raw result count, not the parsed count. With offset 20 and 10 raw
    // results the next offset is 30; with 7 results it is null, marking the last page.
    val nextOffset: Int? = if (results.size == 10) results.size + offset else null
    return RelationshipPage(records, nextOffset)
}
// Checks a selection before any request: the count must lie between 2 and type.maxCount
// inclusive, ids must be distinct, and every id must match idRegex. When type.roles lists
// allowed roles, each id needs a distinct role drawn from that list. For example, with
// type.maxCount = 2, [A, B] passes, while [A, A] or [A, B, C] fail.
fun isValidRelationSelection(type: RelationType, ids: List<*>, roles: Map<*, *>): Boolean {
    val allowedRoles = type.roles
    val maxCount = type.maxCount
    val size = ids.size
    if (2 <= size && size <= maxCount) {
        // The duplicate check runs before the regex check, so repeated ids are rejected
        // even if well-formed.
        if (ids.distinct().size == ids.size) {
            val idRegex = ID_PATTERN
            if (!ids.all { idRegex.matches(it as CharSequence) }) {
                return false
            }
            if (!allowedRoles.isEmpty()) {
                val assigned = ids.map { roles[it as String] as RelationshipRole? }
                // Ids without a role map to null. Two such ids collide here and fail the
                // distinctness check. A single null fails the contains check below unless
                // allowedRoles contains null.
                if (assigned.distinct().size != ids.size) {
                    return false
                }
                if (!assigned.isEmpty()) {
                    return assigned.all { allowedRoles.contains(it) }
                }
            }
            return true
        }
    }
    return false
}
