/*
 * Pairs a favorable list with an unfavorable list, both holding untyped elements.
 */
package app.archive

data class AnalysisFavorableDraft(
    val favorable: List<*>,
    val unfavorable: List<*>
)
