/*
 * The chart entry screen's four-pillars picker: eight slots (each pillar's stem and branch) that
 * open GanZhiPicker, the candidate birth dates the chosen pillars fall on (saveChartPillars, worked
 * out with tyme4j's eight characters), and the confirm that takes the chosen date into the draft
 * (ConfirmAction, confirmDateEntry).
 */
package app.chart

import android.content.Context
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.min
import app.onboarding.BirthDraft
import app.ui.AppTextStyles
import com.galtator.www.R
import com.galtator.www.account.AuthButton
import com.galtator.www.account.ErrorMessage
import com.tyme.eightchar.EightChar
import com.tyme.sixtycycle.EarthBranch
import com.tyme.sixtycycle.HeavenStem
import com.tyme.sixtycycle.SixtyCycle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The chart mode under the name the date sheet's files use. */
typealias ChartMode = ChartType

/** The picker card GanZhiPicker opens: the pool's characters in rows of [columns], an arrow towards the slot. */
@Composable
internal fun GanZhiPickerContent(
    seed: Int,
    backgroundColor: Color,
    arrowState: MutableState<PopoverAnchor>,
    cellPadding: Dp,
    pool: String,
    columns: Int,
    cellSize: Dp,
    onPick: (String) -> Unit,
    holderBackgroundColor: Color,
) {
    val anchor = arrowState.value
    val arrow = 8.dp
    // The arrow's room is on the side towards the slot: below when the card sits above it.
    Box(Modifier.testTag("chart.options.$seed").padding(top = if (anchor.above) 0.dp else arrow, bottom = if (anchor.above) arrow else 0.dp)) {
        Surface(shape = RoundedCornerShape(8.dp), color = backgroundColor, shadowElevation = 5.dp) {
            Column(Modifier.padding(horizontal = cellPadding, vertical = 20.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                pool.chunked(columns).forEach { row ->
                    Row {
                        row.forEach { option ->
                            Box(
                                Modifier.size(cellSize).clickable(role = Role.Button) { onPick(option.toString()) }.testTag("chart.option.$seed.$option"),
                                contentAlignment = Alignment.Center,
                            ) {
                                Box(Modifier.size(min(40.dp, cellSize)).background(holderBackgroundColor, CircleShape), contentAlignment = Alignment.Center) {
                                    Text(option.toString(), style = AppTextStyles.body, color = colorResource(R.color.text_primary))
                                }
                            }
                        }
                    }
                }
            }
        }
        Canvas(Modifier.matchParentSize()) {
            val half = arrow.toPx()
            val x = anchor.horizontalCenter.toFloat().coerceIn(half, size.width - half)
            val tip = if (anchor.above) size.height else 0f
            val base = if (anchor.above) size.height - half else half
            drawPath(Path().apply { moveTo(x - half, base); lineTo(x, tip); lineTo(x + half, base); close() }, backgroundColor)
        }
    }
}

/**
 * The eight slots, a pillar's stem over its branch for year, month, day and hour; the selected
 * slot shows its picker, and the hour pillar is off while the birth time is unknown.
 */
@Composable
fun PillarSelector(
    items: List<String?>,
    selectedIndex: Int?,
    enabled: Boolean,
    unknownTime: Boolean,
    onSelect: (Int?) -> Unit,
    onPick: (Int, String) -> Unit,
) {
    BoxWithConstraints(Modifier.fillMaxWidth().testTag("chart.pillars")) {
        val width = maxWidth
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
            listOf(R.string.ob_chart_year, R.string.ob_chart_month, R.string.ob_chart_day, R.string.ob_chart_hour).forEachIndexed { pillar, label ->
                Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    Text(stringResource(label), style = AppTextStyles.label, color = colorResource(R.color.text_secondary))
                    for (slot in pillar * 2..pillar * 2 + 1) {
                        val on = enabled && !(unknownTime && pillar == 3)
                        Box(
                            Modifier.size(44.dp).border(1.dp, colorResource(if (slot == selectedIndex) R.color.text_primary else R.color.ob_input_border), RoundedCornerShape(8.dp))
                                .clickable(enabled = on, role = Role.Button) { onSelect(slot) }.testTag("chart.pillar.$slot"),
                            contentAlignment = Alignment.Center,
                        ) {
                            Text(items.getOrNull(slot) ?: "?", style = AppTextStyles.body, color = colorResource(if (on) R.color.text_primary else R.color.text_secondary))
                            if (slot == selectedIndex) GanZhiPicker(slot, width, { onSelect(null) }) { onPick(slot, it) }
                        }
                    }
                }
            }
        }
    }
}

/**
 * The pillars mode of the chart screen: the slots, then the dates the pillars fall on to choose
 * from; the confirm finds the dates, then takes the chosen one into the draft ([dated]).
 */
@Composable
fun PillarsPanel(names: List<String?>, draft: MutableState<BirthDraft>, mode: MutableState<ChartMode>, error: MutableState<String?>, dated: MutableState<Boolean>, enabled: Boolean) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // One character a slot; recognised pillars fill them.
    val slots = remember(names) { mutableStateOf(List(8) { names.getOrNull(it / 2)?.getOrNull(it % 2)?.toString() }) }
    val selected = remember { mutableStateOf<Int?>(null) }
    val pending = remember { mutableStateOf<Int?>(null) }
    val candidates = remember(names) { mutableStateOf(listOf<BirthDraft>()) }
    val index = remember { mutableIntStateOf(0) }
    val busy = remember { mutableStateOf(false) }
    val message = remember { mutableStateOf<Int?>(null) }
    val mask = slots.value.foldIndexed(0) { i, bits, c -> if (c != null) bits or (1 shl i) else bits }
    // After a pick, the next empty slot opens by itself (PillarSelectionTask).
    LaunchedEffect(pending.value) { PillarSelectionTask(pending, mode, selected, candidates)(this) }
    PillarSelector(slots.value, selected.value, enabled && !busy.value, draft.value.unknownTime, { selected.value = it }) { slot, pick ->
        slots.value = slots.value.toMutableList().also { it[slot] = pick }
        selected.value = null
        candidates.value = emptyList()
        dated.value = false
        val last = if (draft.value.unknownTime) 5 else 7
        pending.value = (slot + 1..last).firstOrNull { slots.value[it] == null }
    }
    // Without the time, the hour pillar is not asked for and any hour of the day counts.
    app.archive.choiceChip(draft.value.unknownTime, stringResource(R.string.ob_time_unknown), "chart.pillars.unknownTime") {
        draft.value = draft.value.copy(unknownTime = !draft.value.unknownTime)
        candidates.value = emptyList()
        dated.value = false
    }
    candidates.value.forEachIndexed { i, candidate ->
        Text(
            dateLabel(candidate),
            Modifier.fillMaxWidth().border(1.dp, colorResource(if (i == index.intValue) R.color.text_primary else R.color.ob_input_border), RoundedCornerShape(8.dp))
                .clickable(role = Role.RadioButton) { index.intValue = i }.padding(12.dp).testTag("chart.pillars.candidate.$i"),
            style = AppTextStyles.body, color = colorResource(R.color.text_primary),
        )
    }
    message.value?.let { ErrorMessage(stringResource(it), "chart.pillars.message") }
    if (dated.value) Text(stringResource(R.string.chart_pillars_date, dateLabel(draft.value)), Modifier.testTag("chart.pillars.date"), style = AppTextStyles.label, color = colorResource(R.color.text_primary))
    val confirm = ConfirmAction(
        scope, busy, mode, draft, { _, _, _, picked -> if (picked != null) { draft.value = picked; dated.value = true; candidates.value = emptyList() } },
        ArrayList(slots.value), error, message, candidates, index, remember(mask) { mutableIntStateOf(mask) }, context,
    )
    AuthButton(stringResource(if (candidates.value.isEmpty()) R.string.chart_pillars_find else R.string.chart_pillars_use), "chart.pillars.confirm", confirm, loading = busy.value, enabled = enabled)
}

private fun dateLabel(draft: BirthDraft): String =
    "%04d-%02d-%02d".format(draft.year, draft.month, draft.day) + if (draft.unknownTime) "" else " %02d:%02d".format(draft.hour, draft.minute)

/**
 * The solar times in 1900–2100 whose eight characters are [names] (year, month, day, hour); with
 * the time unknown, any hour of the day pillar counts, one date each. Names that are no pillar give none.
 */
internal fun pillarDates(names: List<String>, unknownTime: Boolean): List<com.tyme.solar.SolarTime> = runCatching {
    val (year, month, day) = names.take(3).map { SixtyCycle.fromName(it) }
    val hours = if (!unknownTime) listOf(SixtyCycle.fromName(names[3])) else {
        // The hour stems of a day start at the stem the day's stem sets (甲/己 days at 甲子).
        val first = day.heavenStem.index % 5 * 2
        (0 until 12).map { SixtyCycle.fromName(HeavenStem.fromIndex(first + it).name + EarthBranch.fromIndex(it).name) }
    }
    hours.flatMap { EightChar(year, month, day, it).getSolarTimes(1900, 2100) }
        .distinctBy { if (unknownTime) it.year * 10000 + it.month * 100 + it.day else it.hashCode() }
        .sortedWith(compareBy({ it.year }, { it.month }, { it.day }, { it.hour }))
}.getOrDefault(emptyList())

/**
 * Works out the dates the chosen pillars ([pillarsList], a stem and a branch each) fall on into
 * [pillars], the first one chosen; says when there is none.
 */
suspend fun saveChartPillars(
    context: Context,
    pillarsList: ArrayList<*>,
    draft: MutableState<BirthDraft>,
    pillars: MutableState<List<BirthDraft>>,
    messageState: MutableState<Int?>,
    pillarIndex: MutableIntState,
    busyState: MutableState<Boolean>,
) {
    try {
        val names = pillarsList.map { it?.toString().orEmpty() }.chunked(2).map { it.joinToString("") }
        val base = draft.value
        val times = withContext(Dispatchers.Default) { pillarDates(names, base.unknownTime) }
        pillars.value = times.map { base.copy(lunar = false, year = it.year, month = it.month, day = it.day, hour = it.hour, minute = it.minute) }
        pillarIndex.intValue = 0
        messageState.value = if (times.isEmpty()) R.string.chart_pillars_no_date else null
    } finally {
        busyState.value = false
    }
}

/**
 * Hands a checked date to [onConfirm] with its date, time and pillars as text; a date that does
 * not exist says so instead.
 */
fun confirmDateEntry(
    onConfirm: (String, String, String, BirthDraft?) -> Unit,
    pillarsList: ArrayList<*>,
    modeState: MutableState<ChartMode>,
    errorState: MutableState<String?>,
    messageState: MutableState<Int?>,
    draft: BirthDraft,
) {
    errorState.value = null
    val solar = runCatching { draft.toSolar() }.getOrNull()
    if (solar == null || draft.normalized() != draft) {
        messageState.value = R.string.chart_bad_date
        return
    }
    messageState.value = null
    val pillars = if (modeState.value == ChartMode.Pillars) pillarsList.joinToString("") { it?.toString().orEmpty() }.chunked(2).joinToString(" ") else ""
    onConfirm(dateLabel(draft.copy(unknownTime = true)), if (draft.unknownTime) "" else "%02d:%02d".format(draft.hour, draft.minute), pillars, draft)
}

/** Dates or the four pillars; a switch starts the new mode's default date, keeping the person's gender, place and name. */
@Composable
fun ChartModeRow(mode: MutableState<ChartMode>, draft: MutableState<BirthDraft>, dated: MutableState<Boolean>, enabled: Boolean) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        listOf(ChartMode.Solar to R.string.chart_mode_date, ChartMode.Pillars to R.string.chart_mode_pillars).forEach { (target, label) ->
            val on = (mode.value == ChartMode.Pillars) == (target == ChartMode.Pillars)
            app.archive.choiceChip(on, stringResource(label), "chart.mode.${target.name.lowercase()}") {
                if (!on && enabled) {
                    draft.value = draft.value.let { target.defaultChart().copy(gender = it.gender, location = it.location, nickname = it.nickname) }
                    mode.value = target
                    dated.value = false
                }
            }
        }
    }
}
