/*
 * Wraps the ReportKind whose exact, case-sensitive name equals raw in a tab, else returns null.
 */
package app.report

object ReportTypeLookup {

    fun findByName(raw: String): ArchiveTab? {
        val kind = ReportKind.entries.firstOrNull { it.name == raw } ?: return null
        return ArchiveTab(kind)
    }
}
