/*
 * Caches chat Skill assets and relationship records for one owner, both in memory and as files
 * that each hold a header line followed by JSON. fetchAll and load read memory or disk, fetch what
 * is missing over the network, and write results back only if the id's invalidation counter still
 * matches the snapshot taken before the fetch. This stops an evict or a 404 during the fetch from
 * storing data again. Files younger than 30 minutes count as fresh, while older ones go to
 * onCached during a refresh. A generation change since construction surfaces as ApiException(401).
 */
package com.galtator.www.account

import android.util.AtomicFile
import app.analytics.MediaCache.sha256Hex
import com.galtator.www.relationship.RelationshipRecord
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import remote.fetchRelationshipRecord

/** Account-scoped, version-gated cache for chat Skill details. */
class SkillRepository(
    context: File,
    private val account: AccountSession,
    owner: String,
    private val language: String,
) {
    /**
     * Each owner gets its own subdirectory named by sha256Hex(owner), and every file inside is
     * named sha256Hex(id) plus a suffix from cacheFile.
     */
    private val directory = File(File(context, "asset-details-v1"), sha256Hex(owner))
    /**
     * Captured once: it is written as every file's header and passed to each remote fetch.
     */
    private val version = account.epoch.get()
    private val assetMutex = Mutex()
    private val relationshipMutex = Mutex()

    /** Number of times each id has been invalidated. */
    private val invalidations = LinkedHashMap<String, Int>()
    /**
     * Unbounded and never expired; an entry here is treated as fresh by load regardless of age.
     */
    private val memoryCache = LinkedHashMap<String, ChatSkillAsset>()

    /** Deletes the oldest files once the directory grows past 50 MiB. */
    private fun trimCache() {
        val files = directory.listFiles { file -> file.isFile } ?: emptyArray()
        var total = 0L
        // Walks files newest first, keeping a running total. Once the total passes 50 MiB, that
        // file and every older one are deleted; with three 20 MiB files the total goes 20, 40, 60,
        // so only the oldest is removed.
        for (file in files.sortedWith(compareByDescending { it.lastModified() })) {
            total += file.length()
            if (total > 50L * 1024L * 1024L) file.delete()
        }
    }

    /** Reads the header line written in front of the serialized value. */
    private fun readHeader(id: String, relationship: Boolean): String? = try {
        cacheFile(id, relationship).openRead().bufferedReader(Charsets.UTF_8).use { it.readLine() }
    } catch (error: IOException) {
        null
    }

    private fun invalidate(id: String) {
        // Counters only grow, so a fetch that snapshotted a lower count knows an invalidation
        // happened meanwhile.
        invalidations[id] = (invalidations[id] ?: 0) + 1
        // The prefix matches both the asset and relationship files of every language for this id.
        val prefix = sha256Hex(id) + "-"
        val files = directory.listFiles { file -> file.name.startsWith(prefix) } ?: emptyArray()
        for (file in files) file.delete()
    }

    private suspend fun prepare(share: Boolean, asset: ChatSkillAsset): ChatSkillAsset =
        if (share && asset.renderedBody.isBlank() && asset.hasRawBody()) {
            withContext(Dispatchers.Default) { asset.withRenderedBody() }
        } else {
            asset
        }

    private fun <T> AtomicFile.readSerialized(serializer: KSerializer<T>): T? {
        val length = baseFile.length()
        // A missing file reports length 0, so both missing files and files over 5 MiB yield null
        // without reading.
        if (length !in 1L..5L * 1024L * 1024L) return null
        return try {
            val text = String(readFully(), Charsets.UTF_8)
            // Drops the header line; the header itself is not compared on read.
            Json.decodeFromString(serializer, text.substringAfter('\n'))
        } catch (error: IOException) {
            null
        } catch (error: IllegalArgumentException) {
            null
        }
    }

    /** Fails with 401 once the account session changed since this repository was created. */
    private fun checkVersion() {
        if (version != account.epoch.get()) throw ApiException(401)
    }

    private fun cacheFile(id: String, relationship: Boolean): AtomicFile {
        // With language "en", an id gets "<hash>-en" for its asset and "<hash>-relationship-en"
        // for its relationship record.
        val suffix = if (relationship) "relationship-$language" else language
        return AtomicFile(File(directory, "${sha256Hex(id)}-$suffix"))
    }

    /**
     * Removing the memory entry and bumping the counter also makes any in-flight fetch for these
     * ids skip its write-back.
     */
    suspend fun evict(ids: Set<String>) {
        withContext(Dispatchers.IO) { synchronized(invalidations) {
            ids.forEach { id ->
                memoryCache.remove(id)
                invalidate(id)
            }
        } }
    }

    suspend fun fetchAll(ids: Set<String>, allowStale: Boolean): Map<String, ChatSkillAsset> {
        return assetMutex.withLock {
            // Ids that fail ID_PATTERN are dropped silently; if none remain, no lookup or network
            // call happens.
            val valid = ids.filter { ID_PATTERN.matches(it) }
            if (valid.isEmpty()) return emptyMap()
            val (cached, counts) = withContext(Dispatchers.IO) { synchronized(invalidations) {
                val found = LinkedHashMap<String, ChatSkillAsset>()
                for (id in valid) (memoryCache[id] ?: loadCached(id, allowStale))?.let { found[id] = it }
                // Counts are snapshotted together with the cache reads so later write-backs can
                // detect intervening invalidations.
                found to valid.associateWith { invalidations[it] ?: 0 }
            } }
            val missing = valid.toSet() - cached.keys
            var fetched: Map<String, ChatSkillAsset> = emptyMap()
            try {
                if (missing.isNotEmpty()) fetched = fetchAssetsByIds(account, missing, version)
            } catch (error: ApiException) {
                // A network failure is swallowed when anything was cached, and the caller then
                // receives only the cached entries.
                if (cached.isEmpty()) throw error
            }
            withContext(Dispatchers.IO) {
                synchronized(invalidations) { fetched.forEach { (id, asset) ->
                    if ((invalidations[id] ?: 0) == counts[id]) {
                        if (asset.status != "SUCCESS" || asset.hasRenderableContent) memoryCache[id] = asset
                        // SUCCESS assets without renderable content are kept out of memory and off
                        // disk, and DELETED assets are kept off disk.
                        if (asset.status != "DELETED" && (asset.status != "SUCCESS" || asset.hasRenderableContent)) {
                            cacheFile(id, false).writeSerialized(version.toString(), ChatSkillAsset.serializer(), asset)
                        }
                    }
                } }
                trimCache()
                cached + fetched
            }
        }
    }

    suspend fun load(id: String, share: Boolean, onCached: (ChatSkillAsset) -> Unit): ChatSkillAsset {
        if (!ID_PATTERN.matches(id)) throw ApiException(404)
        val (stored, count, fresh) = withContext(Dispatchers.IO) { synchronized(invalidations) {
            val current = memoryCache[id] ?: loadCached(id, allowStale = false)
            // fresh is true only for a memory hit or a file under 30 minutes old; otherwise a
            // stale file is read as a fallback.
            Triple(current ?: loadCached(id, allowStale = true), invalidations[id] ?: 0, current != null)
        } }
        val cached = stored?.let { prepare(share, it) }?.takeIf { it.hasRenderableContent }
        // Checked after the disk reads, so nothing is returned or passed to onCached once the
        // session has changed.
        checkVersion()
        if (cached != null && fresh) return cached
        // The stale copy is shown first, and the caller may still get a newer one from the fetch
        // below.
        if (cached != null) onCached(cached)
        val failure = try {
            val asset = fetchAll(setOf(id), allowStale = false)[id]?.let { prepare(share, it) } ?: throw ApiException(404)
            if (asset.status == "DELETED") throw ApiException(404)
            // ApiException() uses its default status, so this case never takes the 404
            // invalidation path.
            if (asset.status == "SUCCESS" && !asset.hasRenderableContent) throw ApiException()
            return asset
        } catch (error: ApiException) {
            error
        }
        return withContext(Dispatchers.IO) { synchronized(invalidations) {
            // A 404 deletes the stored copies only when nothing invalidated the id during the
            // fetch; other failures fall back to the stale copy if there is one.
            if (failure.code == 404 && (invalidations[id] ?: 0) == count) {
                invalidate(id)
                throw failure
            }
            cached ?: throw failure
        } }
    }

    suspend fun loadRelationship(id: String, onCached: (RelationshipRecord) -> Unit): RelationshipRecord {
        return relationshipMutex.withLock {
            if (!ID_PATTERN.matches(id)) throw ApiException(404)
            val file = cacheFile(id, relationship = true)
            val serializer = RelationshipRecord.serializer()
            val (cached, count, fresh) = withContext(Dispatchers.IO) {
                // A file that does not exist reports lastModified 0, which gives a huge age and
                // thus counts as not fresh.
                val age = System.currentTimeMillis() - file.baseFile.lastModified()
                // Negative ages from clock changes fall outside 0 until 30 minutes and count as
                // stale.
                Triple(file.readSerialized(serializer), synchronized(invalidations) { invalidations[id] ?: 0 }, age in 0L until 30L * 60L * 1000L)
            }
            checkVersion()
            if (cached != null && fresh) return cached
            if (cached != null) onCached(cached)
            val loaded = try {
                fetchRelationshipRecord(account, id, version)
            } catch (error: ApiException) {
                return withContext(Dispatchers.IO) { synchronized(invalidations) {
                    if (error.code == 404 && (invalidations[id] ?: 0) == count) {
                        invalidate(id)
                        throw error
                    }
                    cached ?: throw error
                } }
            }
            withContext(Dispatchers.IO) {
                // Skips the write when the id was evicted or invalidated during the fetch.
                synchronized(invalidations) { if ((invalidations[id] ?: 0) == count) file.writeSerialized(version.toString(), serializer, loaded) }
                loaded
            }
        }
    }

    suspend fun prefetch(ids: List<String>) {
        withContext(Dispatchers.IO) {
            // Unlike load, stale files count as present here, so only ids with no renderable copy
            // on disk are fetched.
            val missing = ids.filter { id -> loadCached(id, allowStale = true)?.hasRenderableContent != true }.toSet()
            if (missing.isNotEmpty()) fetchAll(missing, allowStale = false)
        }
    }

    /** Returns the cached asset, ignoring entries older than 30 minutes unless [allowStale] is set. */
    private fun loadCached(id: String, allowStale: Boolean): ChatSkillAsset? {
        val file = cacheFile(id, relationship = false)
        val age = System.currentTimeMillis() - file.baseFile.lastModified()
        // A 45-minute-old file is returned only when allowStale is set; a 10-minute-old one is
        // returned either way.
        if (age >= 0L && (allowStale || age < 30L * 60L * 1000L)) {
            val asset = file.readSerialized(ChatSkillAsset.serializer())
            // The stored id must equal the requested one and isSkillAvailable must accept the
            // asset, or the file is ignored.
            if (asset != null && asset.id == id && isSkillAvailable(asset)) return asset
        }
        return null
    }

    /** Writes a single header line followed by the JSON value; values above 5 MiB are not cached. */
    private fun <T> AtomicFile.writeSerialized(header: String, serializer: KSerializer<T>, value: T) {
        // Cutting the header at its first newline keeps it to exactly one line, which
        // readSerialized relies on.
        val bytes = (header.substringBefore('\n') + "\n" + Json.encodeToString(serializer, value)).encodeToByteArray()
        if (bytes.size > 5L * 1024L * 1024L) return
        try {
            directory.mkdirs()
            val stream = startWrite()
            try {
                stream.write(bytes)
                finishWrite(stream)
            } catch (error: IOException) {
                // failWrite discards the partial temporary file before the rethrow reaches the
                // outer catch.
                failWrite(stream)
                throw error
            }
        } catch (error: IOException) {
            // The cache is best-effort; a failed write leaves the previous file in place.
        }
    }

    companion object {
        @JvmField
        val lock = Any()

        @JvmField
        val IMAGE_EXTENSIONS = setOf("png", "jpg", "jpeg", "gif", "webp", "bmp", "svg", "avif", "heic", "heif")

        /**
         * Matches a query parameter at the start or after an ampersand, case-insensitively, such
         * as "a=1&fm=image" or "x-oss-process=image/resize"; it is not anchored at the end, so
         * "type=images" also matches.
         */
        @JvmField
        val IMAGE_QUERY_PATTERN = Regex(
            "(?:^|&)(?:(?:format|fm|ext|mime|type)=image|x-oss-process=image)",
            RegexOption.IGNORE_CASE,
        )
    }
}
