/*
 * Immutable report record; its custom toString labels the output LegacyReport instead of the class
 * name and lists every field.
 */
package app.report

data class ReportItem(
    val id: String,
    val version: String,
    val kind: ReportKind,
    val status: String,
    val chapters: List<Any?>,
    val locale: String
) {
    override fun toString(): String =
        "LegacyReport(id=$id, version=$version, kind=$kind, status=$status, chapters=$chapters, locale=$locale)"
}
