/*
 * Holds a recognized chart's mode, birth draft and pillar strings, any of which may be null.
 */
package app.chart

import app.onboarding.BirthDraft

data class RecognizedChart(
    val mode: ChartType,
    val draft: BirthDraft,
    val pillars: List<String?>,
)
