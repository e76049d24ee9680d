/*
 * Stores per-sending chat instruction work as JSON in one private preferences file, under keys
 * joined from key scope, scope and sending id. readWork decodes an entry, while writeWork only
 * stages a put or remove on an editor the caller supplies, so applying it stays with the caller.
 */
package com.galtator.www.account

import android.content.SharedPreferences
import kotlinx.serialization.json.Json

internal class ChatInstructionStorage(
    context: android.content.Context,
    keyScope: String,
    scope: String,
    private val enabledCheck: () -> Boolean,
) {
    private val keyPrefix = "${keyScope}:$scope:"
    private val prefs = context.applicationContext.getSharedPreferences("chat_instruction_work", android.content.Context.MODE_PRIVATE)

    companion object {
        private val LOCK = Any()
    }

    fun readWork(sendingId: String?): ChatInstructionWork {
        val raw = prefs.getString("$keyPrefix$sendingId", null)
            ?: return ChatInstructionWork()
        try {
            return Json.decodeFromString(ChatInstructionWork.serializer(), raw)
        } catch (_: IllegalArgumentException) {
            // Malformed JSON is reported as a pending storage error instead of being read as
            // empty.
            throw ApiException(errorCode = "CHAT_INSTRUCTION_STORAGE", pending = true)
        }
    }

    fun writeWork(edit: SharedPreferences.Editor, sendingId: String?, work: ChatInstructionWork): SharedPreferences.Editor {
        val key = "$keyPrefix$sendingId"
        // Work with nothing waiting and nothing submitted deletes the key, so a later read gets a
        // fresh default.
        return if (work.waiting.isEmpty() && work.submitted == null) {
            edit.remove(key)
        } else {
            edit.putString(key, Json.encodeToString(ChatInstructionWork.serializer(), work))
        }
    }

    fun ensureEnabled() {
        if (!enabledCheck()) throw ApiException(statusCode = 401)
    }
}
