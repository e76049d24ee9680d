/*
 * Switches the chart mode unless it is unchanged or locked. One draft is kept per mode, so each
 * mode's dates come back when the user switches back to it.
 */
package app.chart

import androidx.compose.runtime.MutableState
import app.onboarding.BirthDraft

/**
 * 切换 ChartMode：先按当前模式保存草稿，再恢复目标模式的草稿（沿用当前草稿的性别、地点和昵称），
 * 并清空候选列表、选中项、结果和错误状态。
 */
class ChartModeSetter(
    private val modeState: MutableState<ChartMode>,
    private val lockedState: MutableState<Boolean>,
    private val pillarsByModeState: MutableState<Map<ChartMode, BirthDraft?>>,
    private val dateState: MutableState<BirthDraft>,
    private val itemsState: MutableState<List<PillarSelectionItem>>,
    private val selectedState: MutableState<Int?>,
    private val resultState: MutableState<ChartBuildResult?>,
    private val errorState: MutableState<String?>
) : (ChartMode) -> Unit {
    override fun invoke(mode: ChartMode) {
        if (mode != modeState.value && !lockedState.value) {
            // Stored under the old mode before modeState changes, since the key is read from it;
            // switching from A to B and back restores A's dates with B's gender, location and
            // nickname.
            pillarsByModeState.value = pillarsByModeState.value + (modeState.value to dateState.value)
            // A mode never visited falls back to BirthChartHelper.defaultChart.
            val stored = pillarsByModeState.value[mode] ?: BirthChartHelper.defaultChart(mode)
            dateState.value = stored.copy(
                gender = dateState.value.gender,
                location = dateState.value.location,
                nickname = dateState.value.nickname
            )
            modeState.value = mode
            itemsState.value = emptyList()
            selectedState.value = null
            resultState.value = null
            errorState.value = null
        }
    }
}
