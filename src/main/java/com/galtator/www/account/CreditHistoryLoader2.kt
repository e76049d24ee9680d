/*
 * Fetches credit history from the server one page at a time. Each page's new entries are appended
 * to the shared list, and the offset and has-more flag are updated. A second entry point runs a
 * thread search when the query matches a pattern. Both entry points apply results only while the
 * session's current request id still equals this loader's id, so stale responses are discarded.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Backs two loaders that share one set of state holders.
 * [loadPage] reads [secondary] and [tertiary] as the error and busy flags;
 * [searchThread] reads them as the query and the agent id, and [items] as the current query.
 */
internal class CreditHistoryLoader2(
    private val offset: Int,
    private val paginator: MutableIntState,
    private val client: AccountSession,
    private val requestId: Long,
    private val items: MutableState<Any?>,
    private val hasMore: MutableState<Any?>,
    private val loading: MutableState<Any?>,
    private val secondary: Any?,
    private val tertiary: Any?,
) {
    @Suppress("UNCHECKED_CAST")
    suspend fun loadPage() {
        val loadError = secondary as MutableState<Boolean>
        val busy = tertiary as MutableState<Boolean>
        try { val body = buildPageBody(offset)
            val response = client.post(requestId, "/rest/users/search-credit-history", body, "POST")
            val data = AccountPayloads.getObjectField("data", response) ?: throw ApiException()
            val results = data["results"] as? JsonArray ?: throw ApiException()
            // A newer request has started, so this page is dropped rather than mixed into the
            // newer list.
            if (client.currentRequestId.get() != requestId) return
            val current = items.value as List<JsonObject>
            val knownIds = current.mapNotNull { elementId(it).takeIf { id -> !id.isBlank() } }.toMutableSet()
            // Keep entries without an id; drop those whose id is already listed.
            val fresh = results.filterIsInstance<JsonObject>().filter { item ->
                val id = elementId(item)
                // Adding records each id, so a repeated id later in the same page is also dropped.
                id.isBlank() || knownIds.add(id)
            }
            items.value = current + fresh
            // The offset advances by the raw page size, duplicates included. For example, offset
            // 50 with 50 results gives 100.
            paginator.intValue = offset + results.size
            val pagination = AccountPayloads.getObjectField("pagination", data)
            val total = pagination?.let { AccountPayloads.getIntField("total", it) }
            // With total 120 and offset 100, there are more pages. Without a total, only a full
            // page of 50 implies more. An empty page always ends paging.
            hasMore.value = if (results.isEmpty()) false else total?.let { paginator.intValue < it.toInt() } ?: (results.size == 50)
            loading.value = true
        } catch (e: ApiException) {
            // Failures from superseded requests leave the error flag untouched.
            if (client.currentRequestId.get() == requestId) loadError.value = true
        } finally {
            // Busy is cleared on success, on a stale return and on error.
            busy.value = false
        }
    }

    suspend fun searchThread() {
        val query = secondary as String
        if (MARKER_PATTERN.matches(query).not()) return
        // Snapshot of the offset, used to detect paging that happens while the search runs.
        val pageOffset = paginator.intValue
        try {
            val fetched = searchThreadByAgentAndId(client, tertiary as String, requestId, items, hasMore, query) ?: return
            // Questions are applied only if the query is unchanged and no page loaded meanwhile.
            if (items.value == query && pageOffset == paginator.intValue) extractQuestions(loading, fetched)
        } catch (e: ApiException) {
        }
    }

    /** Returns the entry's "id", falling back to "_id" when it is blank. */
    private fun elementId(item: JsonObject): String {
        val id = AccountPayloads.getStringField("id", item)
        return if (id.isBlank()) AccountPayloads.getStringField("_id", item) else id
    }

    private fun buildPageBody(offset: Int): JsonObject = buildJsonObject {
        // This limit of 50 is the full-page size checked in loadPage.
        put("pagination", buildJsonObject { put("limit", 50); put("offset", offset) })
        put("sort",
            buildJsonArray {
                add(buildJsonObject {
                    put("field", "createdAt"); put("order", -1)
                })
            }
        )
    }
}
