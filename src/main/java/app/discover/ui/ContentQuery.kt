/*
 * The parts of an /rest/assets/search body that AssetRepository.searchAssets fills from a content
 * filter: the filter object (type, status, ids) and the sort (by creation time, then id).
 */
package app.discover.ui

import kotlinx.serialization.json.JsonArrayBuilder
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

fun JsonObjectBuilder.buildFilter(filter: ContentFilter, ids: List<String>) {
    if (filter.type.isNotBlank()) put("type", filter.type)
    if (filter.status.isNotBlank()) putJsonObject("status") { put("\$eq", filter.status) }
    if (ids.isNotEmpty()) putJsonArray("id") { ids.forEach { add(it) } }
}

// Both keys share one direction, so rows created at the same time keep a stable order by id.
fun JsonArrayBuilder.buildSort(oldestFirst: Boolean) {
    val order = if (oldestFirst) 1 else -1
    add(buildJsonObject { put("field", "createdAt"); put("order", order) })
    add(buildJsonObject { put("field", "id"); put("order", order) })
}
