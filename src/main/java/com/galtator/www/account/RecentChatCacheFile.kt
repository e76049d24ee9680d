/*
 * Stores the recent-chat list as one JSON array in an AtomicFile. Both reading and writing are
 * capped at 262144 bytes. Reading yields null on any size, I/O, parse or id failure, so callers
 * get either a fully valid list or nothing. Writing reports success as a Boolean.
 */
package com.galtator.www.account

import android.util.AtomicFile
import java.io.IOException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

internal object RecentChatCacheFile {
    @Suppress("SwallowedException")
    fun readRecentChats(file: AtomicFile): List<RecentChatCache.Entry>? {
        return try {
            // The size is checked before reading, so an oversized file is never loaded into
            // memory.
            if (file.baseFile.length() > 262144L)
                return null

            // The whole cache is discarded if any entry carries a malformed id
            Json.decodeFromString(ListSerializer(RecentChatCache.Entry.serializer()), file.readFully().decodeToString()).takeIf {
                it.all { entry ->
                    ID_PATTERN.matches(entry.agent) && ID_PATTERN.matches(entry.thread)
                }
            }
        } catch (e: IOException) {
            return null
        } catch (e: IllegalArgumentException) {
            return null
        }
    }

    fun writeRecentChats(file: AtomicFile, entries: List<RecentChatCache.Entry>): Boolean {
        val payload = Json.encodeToString(ListSerializer(RecentChatCache.Entry.serializer()), entries).encodeToByteArray()
        // The limit applies to the encoded UTF-8 bytes and equals the read limit, so anything
        // written can be read back.
        if (payload.size > 262144)
            return false
        return try {
            val stream = file.startWrite()
            try {
                stream.write(payload)
                file.finishWrite(stream)
                true
            } catch (e: IOException) {
                // failWrite drops the partially written data and leaves the previous file contents
                // in place.
                file.failWrite(stream)
                false
            }
        } catch (e: IOException) {
            // This branch catches a failure of startWrite itself, which happens before any stream
            // exists.
            false
        }
    }
}
