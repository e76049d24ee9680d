/*
 * Keeps up to 32 recently used archive pages with their next offsets, shared process-wide.
 */
package app.archive

import java.util.LinkedHashMap

object PageCache {
    /**
     * The true flag orders entries by access, so the iterator starts at the least recently read or
     * written key.
     */
    val pages = LinkedHashMap<ArchiveFeedCacheKey, CachedArchiveFeed>(24, 0.75f, true)

    @Synchronized
    fun put(
        key: ArchiveFeedCacheKey,
        nextOffset: Int,
        page: ArchivePage,
    ) {
        pages[key] = CachedArchiveFeed(
            revision = nextOffset,
            page = page
        )

        // Evict least recently used entries beyond 32
        while (pages.size > 32) {
            val iterator = pages.keys.iterator()
            if (!iterator.hasNext()) {
                break
            }
            pages.remove(iterator.next())
        }
    }
}
