/*
 * Keeps JSON snapshots of confirmed chat messages, one AtomicFile per owner and direction, under a
 * per-owner directory inside the cache directory. write replaces a file atomically and then prunes
 * the directory. read returns a snapshot only for a small, well-formed file and null in every
 * other case. fileFor derives each file name through defaultCacheStore, so read and write resolve
 * to the same file.
 */
package com.galtator.www.account

import android.util.AtomicFile
import app.analytics.MediaCache.sha256Hex
import java.io.File
import java.io.FileFilter
import java.io.IOException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.longOrNull

class ConfirmedMessageCache(cacheDir: File, owner: String) {
    val directory: File = File(File(cacheDir, TOP_DIR_NAME), sha256Hex(owner))

    companion object {
        private const val TOP_DIR_NAME = "confirmed-chat-messages-v1"

        @JvmField
        val lock = Any()
    }

    /**
     * A missing file reports a length of 0, so it passes the size check; readFully then throws an
     * IOException and the method returns null.
     */
    fun read(ownerId: String, direction: String): ConfirmedMessagesSnapshot? {
        val file = fileFor(ownerId, direction)
        // Files above 1 MiB are not parsed.
        if (file.baseFile.length() <= 1048576L) {
            try {
                val root = Json.parseToJsonElement(String(file.readFully(), Charsets.UTF_8)) as? JsonObject
                    ?: return null
                val capturedAt = (root["capturedAt"] as? JsonPrimitive)?.longOrNull ?: return null
                val array = root["rows"] as? JsonArray ?: return null
                // A snapshot with more than 40 rows is rejected entirely rather than truncated.
                if (array.size > 40) return null
                // Because map is inline, this return null leaves read itself, so a single
                // non-object row discards the whole snapshot.
                val rows = array.map { it as? JsonObject ?: return null }
                return ConfirmedMessagesSnapshot(capturedAt, rows)
            } catch (e: IOException) {
            } catch (e: IllegalArgumentException) {
            }
        }
        return null
    }

    /**
     * All IO errors are swallowed, so a failed write leaves the caller without any signal.
     */
    fun write(ownerId: String, direction: String, bytes: ByteArray) = synchronized(lock) {
        try {
            directory.mkdirs()
            val file = fileFor(ownerId, direction)
            val stream = file.startWrite()
            try {
                stream.write(bytes)
                file.finishWrite(stream)
            } catch (e: IOException) {
                // failWrite discards the partial write, and the rethrow skips the pruning step.
                file.failWrite(stream)
                throw e
            }
            // Delete every snapshot file after the first 48 in sorted order.
            val files = directory.listFiles(FileFilter { it.isFile }) ?: emptyArray()
            // Sorting newest first means the 48 most recently modified files are kept.
            for (stale in files.sortedByDescending { it.lastModified() }.drop(48)) {
                AtomicFile(stale).delete()
            }
        } catch (e: IOException) {
        }
    }

    fun fileFor(ownerId: String, direction: String): AtomicFile =
        AtomicFile(File(directory, sha256Hex("$ownerId/$direction")))

    /** Drops the snapshots of the given threads, named by their "agent/thread" paths. */
    fun deleteKeys(keys: Set<String>) = synchronized(lock) {
        keys.forEach { fileFor(it.substringBefore('/'), it.substringAfter('/')).delete() }
    }

    /** A snapshot holds messages only, no title, so a rename leaves it as it is. */
    fun rename(thread: ChatThreadPreview, name: String) = Unit

    /**
     * Drops each snapshot captured before its thread's last message (it misses newer messages)
     * and hands the threads back.
     */
    fun cacheThreads(threads: List<ChatThreadPreview>): List<ChatThreadPreview> = synchronized(lock) {
        for (t in threads) {
            val last = t.messageActivity ?: continue
            val snapshot = read(t.destination.agent, t.destination.thread) ?: continue
            if (snapshot.capturedAt < last) fileFor(t.destination.agent, t.destination.thread).delete()
        }
        threads
    }
}

class ConfirmedMessagesSnapshot(val capturedAt: Long, val rows: List<JsonObject>)
