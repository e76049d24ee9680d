/*
 * The asset lookups of ChatSkillAssetUi.kt that the skill repository and the sidebar use, moved here
 * so they build without that file's screens: parseChatSkillAsset turns an /rest/assets/search row
 * into a ChatSkillAsset, fetchAssetsByIds looks assets up by id in batches.
 */
package com.galtator.www.account

import com.galtator.www.account.AccountPayloads.emptyJson
import com.galtator.www.account.AccountPayloads.getBooleanField
import com.galtator.www.account.AccountPayloads.getIntField
import com.galtator.www.account.AccountPayloads.getObjectField
import com.galtator.www.account.AccountPayloads.getStringField
import java.net.URI
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

/**
 * Builds a ChatSkillAsset from an item whose fields may sit at the root, in data, in data.data or
 * in a messageCard, trying each level in a fixed order per field.
 */
internal fun JsonObject.parseChatSkillAsset(id: String): ChatSkillAsset {
    val dataField = getObjectField("data")
    // Missing data becomes an empty object, so the lookups below all return blanks instead of
    // failing.
    val topData = dataField ?: emptyJson
    val nestedData = topData.getObjectField("data") ?: topData
    // The card is looked for in nested data, then in top data, and otherwise nested data itself
    // serves as the card.
    val messageCard = (nestedData.getObjectField("messageCard") ?: topData.getObjectField("messageCard")) ?: nestedData
    val appScreen = getStringField("appScreen").ifBlank { topData.getStringField("appScreen") }
    // Any URL that sanitizeHttpsUrl turns into null ends up as an empty string.
    val thumbnailUrl =
        getStringField("thumbnailUrl")
            .ifBlank { messageCard.getStringField("thumbnailUrl") }
            .ifBlank { nestedData.getStringField("thumbnailUrl") }
            .let(::sanitizeHttpsUrl)
            .orEmpty()
    val assetUrl =
        getStringField("assetUrl")
            .ifBlank { topData.getStringField("assetUrl") }
            .let(::sanitizeHttpsUrl)
            .orEmpty()
    // downloadUrl falls back to the already cleaned assetUrl before trying the top-level
    // downloadUrl.
    val downloadUrl =
        getStringField("downloadUrl")
            .ifBlank { assetUrl.ifBlank { topData.getStringField("downloadUrl") } }
            .let(::sanitizeHttpsUrl)
            .orEmpty()
    // The title is taken from the card, then nested data, then top data, and lastly the root name.
    val cardTitle =
        messageCard.getStringField("title")
            .ifBlank { nestedData.getStringField("title") }
            .ifBlank { topData.getStringField("title") }
            .ifBlank { getStringField("name") }

    val rawStatus = getStringField("status")
        .ifBlank { topData.getStringField("status") }
        .ifBlank { nestedData.getStringField("status") }
    // The root type is used as a last resort, and only when it is not one of the two excluded
    // markers.
    val assetType = messageCard.getStringField("assetType")
        .ifBlank { topData.getStringField("assetType") }
        .ifBlank { getStringField("type").takeUnless { type -> type == "ASSET" || type == "AASET" }.orEmpty() }
    // Without an explicit status, an asset that can already be opened counts as finished
    val status = if (rawStatus.isBlank()) {
        // For example, a missing status with a non-blank appScreen gives SUCCESS, while no status,
        // screen or download gives an empty status.
        if (appScreen.isNotBlank() || downloadUrl.isNotBlank()) "SUCCESS" else ""
    } else {
        rawStatus
    }

    // Tags that are not an array are ignored; non-primitive, null and blank entries are dropped,
    // so ["Love", "", {}, 7] gives ["Love", "7"].
    val tags = ((messageCard["tags"] ?: nestedData["tags"]) as? JsonArray)
        .orEmpty()
        .filterIsInstance<JsonPrimitive>()
        .mapNotNull { tag -> tag.contentOrNull?.takeIf { value -> value.isNotBlank() } }
    // retryable is true if either the root or top data says so, retryCount defaults to 0, and
    // hasCardData records only whether a data field was present.
    return ChatSkillAsset(
        id = id,
        status = status,
        title = cardTitle,
        subtitle = messageCard.getStringField("subTitle"),
        image = thumbnailUrl,
        download = downloadUrl,
        html = appScreen,
        assetType = assetType,
        retryable = getBooleanField("retryable") == true ||
            topData.getBooleanField("retryable") == true,
        retryCount = getIntField("retryCount")
            ?: topData.getIntField("retryCount")
            ?: 0,
        refunding = getObjectField("generation")?.getBooleanField("refunding") == true,
        original = assetUrl,
        relationType = topData.getStringField("relationType")
            .ifBlank { nestedData.getStringField("relationType") },
        updatedAt = getStringField("updatedAt"),
        thumbnailKey = getStringField("thumbnailKey"),
        typeName = messageCard.getStringField("typeName").ifBlank { nestedData.getStringField("typeName") },
        tags = tags,
        summary = messageCard.getStringField("summary").ifBlank { nestedData.getStringField("summary") },
        shareWidget = getStringField("widget"),
        hasCardData = dataField != null
    )
}

/**
 * Looks up assets by id in batches and returns those found, keyed by id; an empty input makes no
 * request and returns an empty map.
 */
internal suspend fun fetchAssetsByIds(session: AccountSession, ids: Set<String>, timeout: Long): Map<String, ChatSkillAsset> {
    // Ids that do not match idPattern are dropped without error, so they are never sent and never
    // appear in the result.
    val safeIds = ids.filter { id -> id.matches(ID_PATTERN) }
    val result = mutableMapOf<String, ChatSkillAsset>()
    // Batches hold at most 50 ids, so 120 ids make three requests of 50, 50 and 20.
    for (batch in safeIds.chunked(50)) {
        val payload = buildJsonObject {
            // Asks for assets in every status, not just finished ones, so processing and failed
            // assets come back too.
            put("includeAllStatuses", true)
            put(
                "filter",
                buildJsonObject {
                    putJsonArray("id") {
                        batch.forEach { id -> add(id) }
                    }
                }
            )
            put(
                "pagination",
                buildJsonObject {
                    put("offset", 0)
                    // The limit equals the batch size so that every requested id fits on the first
                    // page.
                    put("limit", batch.size)
                }
            )
        }
        val response = session.request(timeout, path = "/rest/assets/search", body = payload, method = "POST")
        val data = response.getObjectField("data")
        // A reply without a results array throws, which discards batches already collected.
        val results = (data?.get("results") as? JsonArray) ?: throw ApiException()
        results.forEach { item ->
            val objectItem = item as? JsonObject ?: return@forEach
            // The id is read from id, or from _id when id is blank.
            val assetId = objectItem.getStringField("id").ifBlank { objectItem.getStringField("_id") }
            // Only ids from this batch are kept, so stray results are ignored, and ids the server
            // did not return are simply absent from the map.
            if (batch.contains(assetId)) {
                result[assetId] = objectItem.parseChatSkillAsset(assetId)
            }
        }
    }
    return result
}

// Moved here from ChatFileUtils.kt (whose uploader stays out with the skill form).
fun sanitizeHttpsUrl(raw: String): String? {
    val uri = runCatching { URI(raw) }.getOrNull() ?: return null
    if (!uri.scheme.equals("https", ignoreCase = true) || uri.host == null || uri.rawUserInfo != null) {
        return null
    }
    return raw
}
