/*
 * Handles the confirm tap, which is ignored while busy. Outside Pillars mode it sends the current
 * draft straight to confirmDateEntry. In Pillars mode it sends the candidate at the chosen index,
 * with that candidate's date fields copied into the draft. With no candidates, it checks the
 * pillar mask and, if the mask is complete, starts saveChartPillars in a coroutine.
 */
package app.chart

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.onboarding.BirthDraft
import com.galtator.www.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ConfirmAction(
    private val scope: CoroutineScope,
    private val busyState: MutableState<Boolean>,
    private val modeState: MutableState<ChartMode>,
    private val dateState: MutableState<BirthDraft>,
    private val onConfirm: (String, String, String, BirthDraft?) -> Unit,
    private val pillarsList: ArrayList<*>,
    private val errorState: MutableState<String?>,
    private val messageState: MutableState<Int?>,
    private val pillarsState: MutableState<List<BirthDraft>>,
    private val indexState: MutableIntState,
    private val pillarMaskState: MutableIntState,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        if (busyState.value) {
            return
        }
        if (modeState.value != ChartMode.Pillars) {
            confirmDateEntry(
                onConfirm = onConfirm,
                pillarsList = pillarsList,
                modeState = modeState,
                errorState = errorState,
                messageState = messageState,
                draft = dateState.value
            )
            return
        }
        if (pillarsState.value.isNotEmpty()) {
            // The candidate's solar date replaces the draft's, so lunar is forced off while the
            // other draft fields are kept.
            val pillar = pillarsState.value[indexState.intValue]
            confirmDateEntry(
                onConfirm = onConfirm,
                pillarsList = pillarsList,
                modeState = modeState,
                errorState = errorState,
                messageState = messageState,
                draft = dateState.value.copy(
                    lunar = false,
                    year = pillar.year,
                    month = pillar.month,
                    day = pillar.day,
                    hour = pillar.hour,
                    minute = pillar.minute
                )
            )
            return
        }
        // 时间未知时只要求低 6 位全部选中，否则要求全部 8 位
        val requiredMask = if (dateState.value.unknownTime) 63 else 255
        // The infix and binds tighter than !=, so this tests that every required bit is set; with
        // time known, a mask of 127 gives 127, not 255, and fails.
        if (pillarMaskState.intValue and requiredMask != requiredMask) {
            messageState.value = R.string.chart_pillars_incomplete
            return
        }
        // Clears an earlier incomplete message before saving.
        messageState.value = null
        // Set before launching, so a repeat tap returns at the busy check while the save runs.
        busyState.value = true
        scope.launch {
            saveChartPillars(
                context = context,
                pillarsList = pillarsList,
                draft = dateState,
                pillars = pillarsState,
                messageState = messageState,
                pillarIndex = indexState,
                busyState = busyState
            )
        }
    }
}
