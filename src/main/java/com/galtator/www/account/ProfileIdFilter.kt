/*
 * Supplies callbacks for building queries and pruning caches. The two id filters write an "$in"
 * array of ids into a JSON object builder. The chat filter keeps only the entries whose owner and
 * chat pair is absent from a key set.
 */
package com.galtator.www.account

import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonArray

internal class ProfileIdFilter(
    private val ids: Set<String>,
) : (JsonObjectBuilder) -> Unit {
    override fun invoke(builder: JsonObjectBuilder) {
        // The backslash escapes the template sign, so the key is the literal text $in.
        builder.put("\$in", buildJsonArray {
            for (id in ids) {
                add(id)
            }
        })
    }
}

internal class ProfileIdListFilter(
    private val ids: Set<String>,
) : (JsonObjectBuilder) -> Unit {
    override fun invoke(builder: JsonObjectBuilder) {
        builder.put("\$in", buildJsonArray {
            for (id in ub.f_2.M0(ids)) {
                add(id as String)
            }
        })
    }
}

// Drops the entries whose "owner/chat" key is in the given set.
internal class RecentChatEntryFilter(
    private val keys: Set<String>,
) : (List<RecentChatCache.Entry>) -> List<RecentChatCache.Entry> {
    override fun invoke(entries: List<RecentChatCache.Entry>): List<RecentChatCache.Entry> =
        entries.filter { !keys.contains(it.ownerId + "/" + it.chatId) }
}
