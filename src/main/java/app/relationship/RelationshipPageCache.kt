/*
 * Keeps up to 16 relationship pages in memory, keyed by id and query together, and evicts the
 * least recently used. The map is access-ordered, so even getPage reorders it, which is why every
 * method is synchronized. evict drops every page of one id, while removeIds filters rows out of
 * cached pages and keeps the pages.
 */
package app.relationship

object RelationshipPageCache {
    /**
     * The initial capacity of 12 only sizes the map, and MAX_SIZE is the real limit.
     */
    val cache = LinkedHashMap<RelationshipCacheKey, RelationshipPage>(12, 0.75F, true)
    private const val MAX_SIZE = 16

    @Synchronized
    fun getPage(id: Long, query: RelationshipQuery): RelationshipPage? =
        cache[RelationshipCacheKey(id, query)]

    @Synchronized
    fun putPage(id: Long, query: RelationshipQuery, page: RelationshipPage) {
        cache[RelationshipCacheKey(id, query)] = page
        // Access-ordered map: the first key is the least recently used one
        while (cache.size > MAX_SIZE) {
            // Example: a 17th distinct key raises the size to 17, and one pass removes the entry
            // touched longest ago.
            val evicted = cache.keys.firstOrNull() ?: break
            cache.remove(evicted)
        }
    }

    @Synchronized
    fun evict(id: Long) {
        // Removing through the iterator lets keys be dropped mid-walk without
        // ConcurrentModificationException.
        val iterator = cache.keys.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().identity == id) {
                iterator.remove()
            }
        }
    }

    @Synchronized
    fun removeIds(id: Long, ids: Set<String>) {
        if (ids.isEmpty()) {
            return
        }
        // The keys are copied first because reassigning a value in an access-ordered map reorders
        // it, which would break a live iteration.
        for (key in cache.keys.toList()) {
            if (key.identity != id) {
                continue
            }
            val page = cache[key] ?: continue
            // This write also counts as an access, so filtered pages become the most recently
            // used. nextOffset is kept as it was.
            cache[key] = page.copy(rows = page.rows.filterNot { it.id in ids })
        }
    }
}
