/*
 * What a profile page shows and where it was opened from: the chart kind of the page, and the link
 * (with its archive row) a page was opened through.
 */
package charts

import com.galtator.www.archives.ArchiveRow

enum class ChartKind { Chart, Reports }

data class ArchiveLink(val archive: ArchiveRow?)
