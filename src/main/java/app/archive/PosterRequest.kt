/*
 * Immutable bundle of six values; data-class equality compares all of them.
 */
package app.archive

data class PosterRequest(
    val detail: ArchiveDetail,
    val name: String,
    val variant: ArchiveMode,
    val language: String,
    val owner: Long,
    val retry: Int
)
