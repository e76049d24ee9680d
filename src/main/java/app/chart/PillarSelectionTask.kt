/*
 * A suspend task, run with a coroutine scope it does not use, that applies a pending pillar index
 * after a 500 ms pause, but only if the screen is still in Pillars mode with nothing selected and
 * no candidates listed.
 */
package app.chart

import androidx.compose.runtime.MutableState
import app.onboarding.BirthDraft
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * 取出待选序号并等待片刻；若仍处于四柱模式、尚未选中且候选列表为空，则采用该序号。
 * 最后清空待选序号。
 */
@Suppress("ASSIGNED_VALUE_IS_NEVER_READ")
class PillarSelectionTask(
    private val pendingIndexState: MutableState<Int?>,
    private val modeState: MutableState<ChartMode>,
    private val selectedIndexState: MutableState<Int?>,
    private val pillarListState: MutableState<List<BirthDraft>>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // With no pending index it returns at once and leaves all state untouched.
        val index = pendingIndexState.value ?: return
        delay(SELECT_DELAY_MILLIS)
        if (modeState.value == ChartMode.Pillars &&
            selectedIndexState.value == null &&
            pillarListState.value.isEmpty()
        ) {
            selectedIndexState.value = index
        }
        // Cleared whether or not the index was applied, so a stale index is never retried.
        pendingIndexState.value = null
    }

    private companion object {
        const val SELECT_DELAY_MILLIS = 500L
    }
}
