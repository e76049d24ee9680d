/*
 * Commits a chart selection by storing the chosen mode, birth draft and saved dates into their
 * states. It joins the path segments with no separator into the summary, e.g. ["a","b"] gives
 * "ab". It then marks the selection confirmed and no longer pending.
 */
package app.chart

import androidx.compose.runtime.MutableState
import app.onboarding.BirthDraft

internal class SelectionSummaryFunction(
    private val selectedModeState: MutableState<ChartType>,
    private val dateState: MutableState<BirthDraft>,
    private val savedDatesState: MutableState<Map<String, String?>>,
    private val summaryState: MutableState<String>,
    private val confirmedState: MutableState<Boolean>,
    private val pendingState: MutableState<Boolean>,
) : Function4<ChartType, BirthDraft, Map<String, String?>, List<String>, Unit> {
    override fun invoke(
        selectedMode: ChartType,
        date: BirthDraft,
        savedDates: Map<String, String?>,
        path: List<String>,
    ) {
        selectedModeState.value = selectedMode
        dateState.value = date
        savedDatesState.value = savedDates
        summaryState.value = path.joinToString("")
        confirmedState.value = true
        pendingState.value = false
    }
}
