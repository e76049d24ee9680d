/*
 * Pairs a cached archive page with the integer revision it was stored under.
 */
package app.archive

data class CachedArchiveFeed(
    val revision: Int,
    val page: ArchivePage
)
