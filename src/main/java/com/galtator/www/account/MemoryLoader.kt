/*
 * The AI memory store under the names SignedInHome and the memory page use, the sync its effect runs, and the
 * reading of a memory reply that the store applies.
 */
package com.galtator.www.account

import com.galtator.www.account.AccountPayloads.getBooleanField
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

internal typealias MemoryLoader = UserMemoryStore

/** The name the memory page's pieces give the store. */
typealias MemoryRepository = UserMemoryStore

/** Loads the user's memory while the page showing it is visible. */
internal suspend fun syncMemoryLoader(visible: Boolean, loader: MemoryLoader) {
    if (!visible) return
    loader.fetchMemory()
}

/** Reads {disabled, memory: [text...]}; a reply without the flag takes defaultDisabled. */
internal fun parseMemoryConfig(json: JsonObject, defaultDisabled: Boolean): AccountMemory = AccountMemory(
    disabled = getBooleanField("disabled", json) ?: defaultDisabled,
    items = (json["memory"] as? JsonArray).orEmpty().mapNotNull { (it as? JsonPrimitive)?.content },
)
