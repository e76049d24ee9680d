/*
 * Analysis block holding footer text, printed as Footer(text=...) by toString.
 */
package app.archive

data class ArchiveFooter(val text: String) : AnalysisBlock {
    override fun toString(): String = "Footer(text=$text)"
}
