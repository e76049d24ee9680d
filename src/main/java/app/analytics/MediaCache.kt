/*
 * Stores fetched media under the app cache directory, naming each entry by the SHA-256 hex of its
 * URL. readEntry and write serialize on a per-key lock object. getOrFetch combines them so that a
 * miss runs the fetch once while other callers for the same URL wait. init must run first; until
 * then, reads miss and writes do nothing. Size is bounded by a trim that runs on a write counter.
 */
package app.analytics

import android.content.Context
import com.galtator.www.account.CacheFileFilter
import java.io.File
import java.io.IOException
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * On-disk cache for fetched media bytes, keyed by URL.
 *
 * Each entry is persisted as two siblings sharing a SHA-256 hash key:
 *  - `<hash>.bin` — the raw bytes
 *  - `<hash>.meta` — the `Content-Type` sidecar (UTF-8; absent if there is none)
 */
object MediaCache {

    /** Once total cache size exceeds this, the writer prunes oldest-mtime files down to [TRIM_TO_BYTES]. */
    private const val MAX_TOTAL_BYTES = 100L * 1024 * 1024
    /**
     * Trimming to 80 MiB instead of 100 MiB leaves about 20 MiB of headroom before the next trim
     * is needed.
     */
    private const val TRIM_TO_BYTES = 80L * 1024 * 1024

    /**
     * Example: writes 24, 48 and 72 scan the directory, and all other writes skip the scan.
     */
    private const val PROBE_EVERY_N_WRITES = 24

    /**
     * Volatile, so a directory set by init on one thread is seen by every thread.
     */
    @Volatile var cacheDir: File? = null
        private set
    private val writeCounter = AtomicInteger(0)
    /** Per-key mutex so that the read and write sides of one entry can't interleave. */
    val locks = ConcurrentHashMap<String, Any>()

    fun init(context: Context) {
        if (cacheDir != null) return
        val dir = File(context.applicationContext.cacheDir, "media-cache-v1")
        if (!dir.exists()) dir.mkdirs()
        cacheDir = dir
    }

    /** Synchronous disk read; returns `null` on IO errors rather than throwing. */
    fun readEntry(url: String): CachedMedia? {
        val dir = cacheDir ?: return null
        val key = sha256Hex(url)
        // Java monitors are reentrant, so getOrFetch can call this while it already holds the same
        // key lock.
        return synchronized(locks.computeIfAbsent(key) { Any() }) {
            val bin = File(dir, "$key.bin")
            // A zero-length .bin counts as a miss, which matches write, since write never stores
            // empty bytes.
            if (!bin.isFile || bin.length() <= 0L) return@synchronized null
            try {
                val bytes = bin.readBytes()
                val metaFile = File(dir, "$key.meta")
                val ct = if (metaFile.isFile) {
                    metaFile.readText(Charsets.UTF_8).trim().takeIf { it.isNotBlank() }
                } else null
                // Touch so LRU-by-mtime keeps hot entries on the front edge of the queue.
                bin.setLastModified(System.currentTimeMillis())
                CachedMedia(bytes, ct)
            } catch (_: IOException) {
                null
            }
        }
    }

    /** Returns the cached entry, or runs [fetch] under a per-key lock to populate the cache and returns its result. */
    fun getOrFetch(url: String, fetch: () -> CachedMedia?): CachedMedia? {
        readEntry(url)?.let { return it }
        val key = sha256Hex(url)
        val lock = locks.computeIfAbsent(key) { Any() }
        return synchronized(lock) {
            // Re-check inside the lock: another thread may have populated the entry meanwhile.
            readEntry(url)?.let { return@synchronized it }
            // A null result is not cached, so the next call fetches again. Because fetch runs
            // under the lock, a slow fetch blocks other callers for this URL.
            val fetched = fetch() ?: return@synchronized null
            write(url, fetched.contentType, fetched.bytes)
            fetched
        }
    }

    /** Persist `(bytes, contentType)` for [url]; every [PROBE_EVERY_N_WRITES] writes, trims the cache if it grew past [MAX_TOTAL_BYTES]. */
    fun write(url: String, contentType: String?, bytes: ByteArray) {
        if (bytes.isEmpty()) return
        val dir = cacheDir ?: return
        val key = sha256Hex(url)
        synchronized(locks.computeIfAbsent(key) { Any() }) {
            try {
                if (!dir.exists()) dir.mkdirs()
                val tmp = File(dir, "$key.tmp")
                val bin = File(dir, "$key.bin")
                tmp.writeBytes(bytes)
                // If the rename fails, fall back to a straight write so the next read still hits.
                if (!tmp.renameTo(bin)) {
                    bin.writeBytes(bytes)
                    tmp.delete()
                }
                val meta = File(dir, "$key.meta")
                // A missing content type deletes any older .meta, so a previous type is never
                // returned with the new bytes.
                if (!contentType.isNullOrBlank()) {
                    meta.writeText(contentType.trim(), Charsets.UTF_8)
                } else if (meta.exists()) {
                    meta.delete()
                }
            } catch (_: IOException) { /* a failed write is ignored */ }
        }
        // The count still goes up when the write hit an IOException. The trim runs outside any key
        // lock.
        if (writeCounter.incrementAndGet() % PROBE_EVERY_N_WRITES == 0) trimIfNeeded(dir)
    }

    private fun trimIfNeeded(dir: File) {
        // Only files accepted by CacheFileFilter(5) count toward the total or can be deleted. A
        // failed listing skips the trim.
        val files = dir.listFiles(CacheFileFilter(5)) ?: return
        val total = files.sumOf { it.length() }
        if (total <= MAX_TOTAL_BYTES) return
        // readEntry refreshes .bin mtimes, so recently read entries sort late and survive.
        val oldestFirst = files.sortedWith(compareBy { it.lastModified() })
        var remaining = total
        for (f in oldestFirst) {
            // Example: at 110 MiB, the oldest files are deleted until at most 80 MiB remains,
            // freeing about 30 MiB.
            if (remaining <= TRIM_TO_BYTES) break
            val size = f.length()
            // The sidecar is only removed together with its .bin.
            val cleared = f.delete()
            // A failed delete leaves remaining unchanged, so the loop moves on to the next-oldest
            // file.
            if (cleared) {
                remaining -= size
                // The sibling shares the basename; delete it best-effort.
                File(dir, f.name.removeSuffix(".bin") + ".meta").delete()
            }
        }
    }

    fun sha256Hex(s: String): String {
        val digest = MessageDigest.getInstance("SHA-256").digest(s.toByteArray(Charsets.UTF_8))
        val out = StringBuilder(digest.size * 2)
        for (b in digest) {
            // Masking turns a signed byte such as -85 (0xAB) into 171. Its nibbles 10 and 11 print
            // as "ab", and 32 digest bytes give 64 characters.
            val v = b.toInt() and 0xFF
            out.append("0123456789abcdef"[v ushr 4])
            out.append("0123456789abcdef"[v and 0x0F])
        }
        return out.toString()
    }
}
