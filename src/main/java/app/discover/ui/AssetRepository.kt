/*
 * Lists, searches, deletes and describes assets through the /rest/assets endpoints of an
 * ApiClient, turning JSON rows into ChatSkillAsset values. Without a profile, loadAssets issues
 * one narrow search of 24 summary rows. With a profile, it scans wide pages of 100 rows that carry
 * only profile fields, keeps the ids the profile owns, then re-fetches just those ids with summary
 * fields. searchAssets builds every search body used for paging, and parseAsset is the shared row
 * parser. fetchAssetTypes and deleteAssets each stand alone.
 */
package app.discover.ui

import com.galtator.www.account.AccountPayloads
import com.galtator.www.account.ApiClient
import com.galtator.www.account.ApiException
import com.galtator.www.account.ChatSkillAsset
import com.galtator.www.account.parseChatSkillAsset
import com.galtator.www.account.ID_PATTERN
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

internal object AssetRepository {
    /**
     * Fields requested for rows that become displayable assets, used by narrow searches and the
     * recent list.
     */
    val summaryFields = listOf(
        "id", "name", "type", "status", "retryCount", "updatedAt",
        "thumbnailKey", "thumbnailUrl", "data.relationType",
    )
    /**
     * Only the id plus every path where a profile id can appear, so the wide scan can test
     * ownership without loading full rows.
     */
    val profileFields = listOf(
        "id", "data.profileId", "data.profileIds",
        "data.participants.profileId", "data.profileA.profileId", "data.profileB.profileId",
    )

    suspend fun loadAssets(
        session: ApiClient,
        filter: ContentFilter,
        offset: Int,
        loadedIds: Set<String>,
    ): MyContentPage {
        if (filter.profile.isBlank()) {
            val rows = searchAssets(session, filter, offset, wide = false)
            val assets = rows.items.mapNotNull { parseAsset(it) }
            // The next offset advances by rows returned, not by assets parsed, so rows that
            // parseAsset drops are not requested again.
            return MyContentPage(assets, offset + rows.items.size, rows.hasMore(offset + rows.items.size, 24))
        }
        // Seeded with ids already loaded, so add returns false for them and earlier pages are
        // never repeated.
        val found = loadedIds.toMutableSet()
        var nextOffset = offset
        // Scan pages of ids until some belong to the selected profile, then load those assets in full.
        while (true) {
            // A filtered scan may issue many requests before it finds a match, so cancellation is
            // checked on every pass.
            coroutineContext.ensureActive()
            val scanned = searchAssets(session, filter, nextOffset)
            val ids = ArrayList<String>()
            var scannedCount = 0
            for (item in scanned.items) {
                scannedCount++
                val id = AccountPayloads.stringField("id", item).takeIf(ID_PATTERN::matches) ?: continue
                val profile = filter.profile
                val data = AccountPayloads.objectField("data", item)
                // A row is owned if the profile appears as data.profileId, inside data.profileIds,
                // in any participant, or as profileA or profileB.
                val owned = data != null && (
                    AccountPayloads.stringField("profileId", data) == profile ||
                        (data["profileIds"] as? JsonArray)?.contains(JsonPrimitive(profile)) == true ||
                        ((data["participants"] as? JsonArray) ?: emptyList<JsonElement>())
                            .filterIsInstance<JsonObject>()
                            .any { AccountPayloads.stringField("profileId", it) == profile } ||
                        AccountPayloads.objectField("profileA", data)?.let { AccountPayloads.stringField("profileId", it) } == profile ||
                        AccountPayloads.objectField("profileB", data)?.let { AccountPayloads.stringField("profileId", it) } == profile
                    )
                if (owned && found.add(id)) ids.add(id)
                // Stopping here leaves the rest of the page unexamined. For example, if the 24th
                // match is row 60 of a page starting at 0, the cursor becomes 60 and the next call
                // resumes right after it.
                if (ids.size == 24) break
            }
            val cursor = nextOffset + scannedCount
            // A page cut short always has more. Otherwise the decision passes to the result's own
            // hasMore check with a page size of 100.
            val hasMore = scannedCount < scanned.items.size || scanned.hasMore(cursor, 100)
            if (ids.isNotEmpty()) {
                // The hydrating search uses offset 0 and the narrow limit of 24, which matches the
                // most ids a single scan can collect.
                val hydrated = searchAssets(session, filter, 0, wide = false, ids = ids)
                val byId = hydrated.items.mapNotNull(::parseAsset).associateBy { it.id }
                // Mapping over ids keeps scan order and drops ids the hydrating search did not
                // return.
                val assets = ids.mapNotNull(byId::get)
                // If no id hydrates, the loop keeps scanning instead of returning an empty page
                // while more rows remain.
                if (assets.isNotEmpty()) return MyContentPage(assets, cursor, hasMore)
            }
            if (!hasMore) return MyContentPage(emptyList(), cursor, false)
            nextOffset = cursor
        }
    }

    suspend fun fetchAssetTypes(session: ApiClient, language: String): Map<String, String> {
        val response = session.post("/rest/assets/get-config")
        val body = AccountPayloads.objectField("data", response) ?: throw ApiException()
        val types = body["assetTypes"] as? JsonArray ?: throw ApiException()
        // Preferred name tags in order. If none match, any key present in the name object is
        // tried.
        val languages = listOf(AccountPayloads.languageTag(language), "zh", "zh-CN", "zh_cn", "zh-TW", "en")
        return types.filterIsInstance<JsonObject>().mapNotNull { value ->
            val type = AccountPayloads.stringField("type", value).takeIf(String::isNotBlank) ?: return@mapNotNull null
            val names = AccountPayloads.objectField("name", value)
            val name = if (names != null) {
                (languages + names.keys)
                    .firstNotNullOfOrNull { tag -> AccountPayloads.getStringField(tag, names).takeIf(String::isNotEmpty) } ?: ""
            } else {
                AccountPayloads.getStringField("name", value)
            }
            // A blank name falls back to the type itself. distinctBy keeps the first entry for
            // each type.
            type to name.ifBlank { type }
        }.distinctBy { it.first }.toMap()
    }

    suspend fun deleteAssets(session: ApiClient, ids: Set<String>) {
        // An empty set or any malformed id is rejected before a request is sent.
        if (ids.isEmpty() || !ids.all { ID_PATTERN.matches(it) }) throw ApiException()
        val body = buildJsonObject {
            put("filter", buildJsonObject {
                putJsonObject("id") { putJsonArray("\$in") { ids.forEach { add(it) } } }
            })
        }
        val response = session.post("/rest/assets/delete", body)
        val data = AccountPayloads.objectField("data", response)
        // Only an explicit true result counts as success. A missing or false result throws.
        if (data == null || AccountPayloads.booleanField("result", data) != true) throw ApiException()
    }

    suspend fun searchAssets(
        session: ApiClient,
        filter: ContentFilter,
        offset: Int,
        wide: Boolean = true,
        ids: List<String> = emptyList(),
    ): ContentRows {
        val body = buildJsonObject {
            put("includeAllStatuses", true)
            // The filter object is sent only when there is a type, a status or an id list to
            // filter on.
            if (filter.type.isNotBlank() || filter.status.isNotBlank() || ids.isNotEmpty()) {
                putJsonObject("filter") { buildFilter(filter, ids) }
            }
            put("includeFields", buildJsonArray { (if (wide) profileFields else summaryFields).forEach { add(it) } })
            // Wide scans fetch 100 rows per page and narrow loads fetch 24.
            put("pagination", buildJsonObject { put("offset", offset); put("limit", if (wide) 100 else 24) })
            putJsonArray("sort") { buildSort(filter.oldestFirst) }
        }
        val response = session.post("/rest/assets/search", body)
        val data = AccountPayloads.objectField("data", response) ?: throw ApiException()
        val results = data["results"] as? JsonArray ?: throw ApiException()
        return ContentRows(
            results.map { it as? JsonObject ?: throw ApiException() },
            AccountPayloads.objectField("pagination", data)?.let { AccountPayloads.intField("total", it) },
        )
    }

    suspend fun fetchRecentAssets(session: ApiClient): List<ChatSkillAsset> {
        val body = buildJsonObject {
            put("includeAllStatuses", true)
            put("includeFields", buildJsonArray { summaryFields.forEach { add(it) } })
            // Requests the three newest assets by creation time. Dropping unparsable rows and
            // duplicates may leave fewer than three.
            put("pagination", buildJsonObject { put("offset", 0); put("limit", 3) })
            put("sort", buildJsonArray {
                add(buildJsonObject { put("field", "createdAt"); put("order", -1) })
            })
        }
        val response = session.post("/rest/assets/search", body)
        val data = AccountPayloads.objectField("data", response) ?: throw ApiException()
        val results = data["results"] as? JsonArray ?: throw ApiException()
        return results
            .mapNotNull { (it as? JsonObject)?.let(::parseAsset) }
            .distinctBy { it.id }
            .take(3)
    }

    /**
     * Returns null when the id fails ID_PATTERN, and fills an empty status with SUCCESS.
     */
    fun parseAsset(item: JsonObject) =
        AccountPayloads.stringField("id", item).takeIf(ID_PATTERN::matches)?.let { id ->
            item.parseChatSkillAsset(id).let { asset ->
                if (asset.status.isEmpty()) asset.copy(status = "SUCCESS") else asset
            }
        }
}
