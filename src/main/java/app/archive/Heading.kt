/*
 * One kind of AnalysisBlock, carrying only its heading text.
 */
package app.archive

data class Heading(
    val text: String,
) : AnalysisBlock
