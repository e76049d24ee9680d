/*
 * Bundles a combined recommendation with its draft and an edited flag.
 */
package app.archive

data class AnalysisFavorable(
    val combined: AnalysisRecommendation,
    val draft: AnalysisFavorableDraft,
    val edited: Boolean
)
