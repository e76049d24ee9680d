/*
 * Holds one run of plain text as an AnalysisBlock, compared by its text.
 */
package app.archive

data class Paragraph(val text: String) : AnalysisBlock
