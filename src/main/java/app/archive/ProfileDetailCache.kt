/*
 * ApiClient's cache of fetched ArchiveDetail by profile id (written there as BufferState, a name
 * the tree also uses for the drag velocity buffer). A refresh takes a lease for its id before
 * fetching and commits through it: only the newest lease of an id taken since the last clear may
 * write, so a slower, older refresh cannot overwrite a newer result, and a null detail (the
 * profile is gone) removes the entry. Callers lock on the cache itself when reading pages.
 */
package app.archive

class ProfileDetailCache(private var generation: Int) {
    class Lease(val id: String, val serial: Long, val generation: Int)

    val pages = HashMap<String, ArchiveDetail>()
    private val newest = HashMap<String, Long>()
    private var serial = 0L

    @Synchronized
    fun acquire(id: String): Lease {
        serial += 1
        newest[id] = serial
        return Lease(id, serial, generation)
    }

    // Returns what the cache holds for the id afterwards (a superseded lease's own detail while it
    // holds none), or null when the profile is gone.
    @Synchronized
    fun commit(lease: Lease, detail: ArchiveDetail?): ArchiveDetail? {
        if (lease.generation != generation || newest[lease.id] != lease.serial) return pages[lease.id] ?: detail
        if (detail == null) pages.remove(lease.id) else pages[lease.id] = detail
        return detail
    }

    @Synchronized
    fun release(lease: Lease) {
        if (newest[lease.id] == lease.serial) newest.remove(lease.id)
    }

    @Synchronized
    fun clear() {
        generation += 1
        pages.clear()
        newest.clear()
    }
}
