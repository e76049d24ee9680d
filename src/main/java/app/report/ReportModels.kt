/*
 * The report models the report files name: the report kinds (ReportType, also called ReportKind),
 * a profile report of the list (LegacyReport, written as ReportItem), the annual report's status
 * (ReportResponse), a report paragraph (DelayAction), the actions a report page runs (ReportAction;
 * the annual retry and refund are ReportEvents) and a report page on the page stack (ReportRoute,
 * also called ArchiveTab).
 */
package app.report

/**
 * Kinds in the server's names. The unlock prices go by ordinal: PERSONALITY is free, the single
 * kinds CAREER..STUDY come together as the deep report, YEAR2026 and YEAR2027 are the annual ones.
 * DEEP names the deep action only; YEAR2027 is an annual asset, not a list report.
 */
enum class ReportType {
    PERSONALITY, CAREER, WEALTH, LOVE, HEALTH, STUDY, YEAR2026, YEAR2027, DEEP;

    /** The analytics name, e.g. "year2026". */
    fun key(): String = name.lowercase()

    companion object {
        val deepTypes = listOf(CAREER, WEALTH, LOVE, HEALTH, STUDY)
        /** Every kind a deep action creates. */
        val reportTypes = deepTypes
        /** The kinds the report list shows, in order. */
        val listed = listOf(PERSONALITY) + deepTypes + listOf(YEAR2026, YEAR2027)
    }
}

typealias ReportKind = ReportType

typealias LegacyReport = ReportItem

/** One paragraph of a report: its title (may be empty) and text. */
data class DelayAction(val title: String, val text: String) : java.io.Serializable

/** The 2027 annual report asset: its tries so far, id, status, last update and whether it may be retried. */
data class ReportResponse(val attempts: Int, val id: String, val status: String, val updatedAt: String, val retryable: Boolean) {
    val reportId: String get() = id
}

/** A report operation; retries is its price in coins (0 for free ones). */
abstract class ReportAction(val retries: Int) {
    /** Annual actions work on the annual report and refresh it, the others the report list. */
    val requiresRefresh: Boolean get() = this is Year2027Style || this is ReportEvent
}

/** An action on an existing annual report (retry, refund): free. */
abstract class ReportEvent : ReportAction(0)

/** A report page on the reports page stack. */
data class ReportRoute(val kind: ReportType)

typealias ArchiveTab = ReportRoute

/** The first max characters of the text, one fewer when the cut would split a surrogate pair. */
fun String.limitBMP(max: Int): String =
    if (length <= max) this else take(if (this[max - 1].isHighSurrogate()) max - 1 else max)
