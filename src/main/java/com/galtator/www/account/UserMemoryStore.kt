/*
 * Loads and updates a user's memory settings through the account session, exposing them as
 * observable Compose state. The store binds to the session generation current at construction.
 * Every response is applied only while that generation is still current, so once the account
 * changes the store stops changing its memory state. The loading and saving flags exclude each
 * other, so a fetch and a patch never overlap. A patch also requires memory to be loaded first.
 */
package com.galtator.www.account

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.galtator.www.account.AccountPayloads.getBooleanField
import com.galtator.www.account.AccountPayloads.getObjectField
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class UserMemoryStore(private val session: AccountSession) {
    private val userId = session.generation.get()
    var memory by mutableStateOf<AccountMemory?>(null)
    var loaded by mutableStateOf(false)
    var loading by mutableStateOf(false)
    var saving by mutableStateOf(false)
        private set

    suspend fun fetchMemory() {
        // Skipped while a fetch or save is running, or after the generation has moved on.
        if (loading || saving || session.generation.get() != userId) return
        loading = true
        try {
            try {
                val response = session.request(
                    requestId = userId,
                    path = "/rest/agents/get-user-memory",
                    body = null,
                    method = "POST",
                )
                if (session.generation.get() == userId) {
                    val data = getObjectField("data", response)
                    memory = parseMemoryConfig(data ?: response, defaultDisabled = false)
                    loaded = true
                }
            } catch (_: ApiException) {
                // A failed load still sets loaded with a null memory, which is also the state in
                // which patchMemory returns null.
                if (session.generation.get() == userId) {
                    memory = null
                    loaded = true
                }
            }
        } finally {
            loading = false
        }
    }

    suspend fun patchMemory(disabled: Boolean, items: List<String>?): AccountMemory? {
        val current = memory ?: return null
        if (loading || saving || session.generation.get() != userId) return null
        // Null items keep the current list and leave the memory key out of the body, so only the
        // flag is sent. Given items are trimmed and blanks are dropped, so [" a ", " "] becomes
        // ["a"].
        val next = items?.map { it.trim() }?.filter { it.isNotEmpty() } ?: current.items
        val body = buildJsonObject {
            put("disabled", disabled)
            items?.let {
                put("memory", buildJsonArray {
                    next.forEach { add(JsonPrimitive(it)) }
                })
            }
        }
        saving = true
        return try {
            val response = session.request(
                requestId = userId,
                path = "/rest/agents/patch-user-memory",
                body = body,
                method = "POST",
            )
            val data = getObjectField("data", response) ?: response
            // A result field of false, or a generation change during the request, yields null and
            // leaves memory unchanged.
            if (getBooleanField("result", data) == false || session.generation.get() != userId) {
                null
            } else {
                // The submitted flag is passed as the second argument, where fetchMemory passes
                // false.
                val parsed = parseMemoryConfig(data, disabled)
                // Keep the submitted items when the server echoes an empty list.
                val persisted = if (parsed.items.isEmpty() && next.isNotEmpty()) {
                    parsed.copy(items = next)
                } else {
                    parsed
                }
                memory = persisted
                persisted
            }
        } catch (_: ApiException) {
            null
        } finally {
            saving = false
        }
    }

}
