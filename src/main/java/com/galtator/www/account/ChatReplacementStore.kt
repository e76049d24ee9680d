/*
 * Reads and conditionally deletes per-thread chat replacements kept as encoded strings in private
 * shared preferences, under keys scoped by account hash and scope.
 */
package com.galtator.www.account

import android.content.Context

class ChatReplacementStore(
    context: Context,
    accountKey: String,
    scope: String,
) {
    private val prefs = context.applicationContext.getSharedPreferences("chat_replacements", Context.MODE_PRIVATE)
    /**
     * Keys have the form hash:scope:threadId, so entries from different accounts or scopes never
     * collide.
     */
    private val keyPrefix = "${accountKey.sha256Hex()}:$scope:"

    fun loadReplacement(threadId: String): ChatReplacement? {
        val encoded = prefs.getString(keyPrefix + threadId, null) ?: return null
        return try {
            dd.c_2.d.a(encoded, ChatReplacement.serializer()) as ChatReplacement
        } catch (e: IllegalArgumentException) {
            throw ApiException(code = "CHAT_REPLACEMENT_STORAGE")
        }
    }

    fun removeReplacement(threadId: String, replacement: ChatReplacement): Boolean = synchronized(writeLock) {
        val existing = loadReplacement(threadId) ?: return@synchronized true
        // Deletes only if targetId and textHash both match; a missing entry counts as already
        // removed and returns true.
        if (existing.targetId != replacement.targetId || existing.textHash != replacement.textHash) return@synchronized false
        prefs.edit().remove(keyPrefix + threadId).commit()
    }

    private companion object {
        val writeLock = Any()
    }
}
