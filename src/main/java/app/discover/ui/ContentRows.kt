package app.discover.ui

import kotlinx.serialization.json.JsonObject

/**
 * 内容页累计数据（items 与 total）。
 */
data class ContentRows(val items: List<JsonObject>, val total: Int?) {
    // 有 total 时与 total 比较，否则看已有条数是否达到 limit。
    fun hasMore(page: Int, limit: Int): Boolean =
        items.isNotEmpty() && (if (total != null) page < total else items.size >= limit)
}
