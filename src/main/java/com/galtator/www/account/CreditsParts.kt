/*
 * What the credit history page (CreditsPage) calls and no file holds: its columns, its sizes and
 * the page load, /rest/users/search-credit-history fifty records at a time, newest first. A
 * result is applied only while the session's epoch is still the page's.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.galtator.www.R
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

enum class CreditColumn(val labelRes: Int, val weight: Float, val textAlign: TextAlign) {
    Type(R.string.credits_column_type, 1.4f, TextAlign.Start),
    Change(R.string.credits_column_change, 1f, TextAlign.End),
    Balance(R.string.credits_column_balance, 1f, TextAlign.End),
    Date(R.string.credits_column_date, 1.6f, TextAlign.End),
}

object CreditsDimens {
    val headerBottomPadding = 8.dp
    val rowVerticalPadding = 12.dp
}

/** Loads the page at [requestOffset]: records with an id already shown are skipped; the end is reached at the server's total. */
suspend fun loadCreditsPage(
    session: AccountSession,
    pageEpoch: Long,
    requestOffset: Int,
    records: MutableState<List<JsonObject>>,
    offset: MutableIntState,
    hasMore: MutableState<Boolean>,
    loaded: MutableState<Boolean>,
    pageError: MutableState<Boolean>,
    loading: MutableState<Boolean>,
) {
    try {
        val body = buildJsonObject {
            put("pagination", buildJsonObject { put("limit", 50); put("offset", requestOffset) })
            put("sort", buildJsonArray { add(buildJsonObject { put("field", "createdAt"); put("order", -1) }) })
        }
        val data = AccountPayloads.getObjectField("data", session.request(pageEpoch, "/rest/users/search-credit-history", body, "POST"))
            ?: throw ApiException()
        val results = (data["results"] as? JsonArray ?: throw ApiException()).filterIsInstance<JsonObject>()
        if (session.epoch.get() != pageEpoch) return
        val known = records.value.map { AccountPayloads.getStringField("id", it) }.filter { it.isNotBlank() }.toMutableSet()
        records.value = records.value + results.filter { AccountPayloads.getStringField("id", it).let { id -> id.isBlank() || known.add(id) } }
        offset.intValue = requestOffset + results.size
        val total = AccountPayloads.getObjectField("pagination", data)?.let { AccountPayloads.getIntField("total", it) }
        hasMore.value = results.isNotEmpty() && (total?.let { offset.intValue < it } ?: (results.size == 50))
        loaded.value = true
    } catch (e: ApiException) {
        if (session.epoch.get() == pageEpoch) pageError.value = true
    } finally {
        loading.value = false
    }
}
