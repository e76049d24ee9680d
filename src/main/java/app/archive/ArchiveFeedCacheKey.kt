/*
 * PageCache key of one archive search: the account it ran for and its query, sort, filter and
 * order.
 */
package app.archive

data class ArchiveFeedCacheKey(
    val accountId: Long,
    val query: String,
    val sort: SettingsModel,
    val filter: ArchiveFilter,
    val descending: Boolean,
)
