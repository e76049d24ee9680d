/*
 * One loaded stretch of the archive search: the rows so far, the offset of the next page (null
 * when there is none) and the total when known.
 */
package app.archive

import com.galtator.www.archives.ArchiveRow

data class ArchivePage(
    val rows: List<ArchiveRow>,
    val nextOffset: Int?,
    val total: Int?,
)
