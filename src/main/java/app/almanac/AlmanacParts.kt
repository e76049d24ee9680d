/*
 * The almanac screen's smaller pieces: its year range, the date helpers it calls on GuidanceDate,
 * the month grid, the picker's labels, wheels and confirm button, the region list, the header
 * icons, and AlmanacPages, the pager of day or month documents that answers the actions the
 * documents post (select a day, step a day or month, show or clear the day's note) and carries the
 * ask button.
 */
package app.almanac

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.calendar.solar.SolarDate
import app.guidance.GuidanceDate
import app.guidance.GuidanceDateParser
import app.onboarding.AlmanacColumnLayouts
import app.onboarding.ChartItemType
import app.onboarding.WheelColumn
import app.ui.NavigationAskButton
import com.galtator.www.R
import com.galtator.www.account.AccountPayloads
import java.time.LocalDate
import java.util.Calendar
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.intOrNull

/** The years the almanac pages cover. */
val ALMANAC_YEARS = 1901..2100

fun GuidanceDate.key(): String = format()

fun GuidanceDate.dayIndex(): Int = epochDay()

fun GuidanceDate.Companion.parse(key: String): GuidanceDate? = GuidanceDateParser.parseDate(key)

fun GuidanceDate.Companion.parseDate(key: String): GuidanceDate? = GuidanceDateParser.parseDate(key)

fun GuidanceDate.Companion.today(): GuidanceDate = GuidanceDateParser.today()

fun SolarDate.Companion.of(year: Int, month: Int, day: Int) = SolarDate(year, month, day)

fun SolarDate.toDayNumber(): Int = LocalDate.of(year, month, day).toEpochDay().toInt()

fun isInAlmanacRange(date: GuidanceDate): Boolean = date.year in ALMANAC_YEARS

/** Six weeks from the week holding the 1st, starting on [weekStart] (a Calendar weekday). */
fun monthGridDates(date: GuidanceDate, weekStart: Int): List<GuidanceDate> {
    val first = GuidanceDate(date.year, date.month, 1)
    val back = Math.floorMod(first.toCalendar().get(Calendar.DAY_OF_WEEK) - weekStart, 7)
    return (0 until 42).map { first.plusDays(it - back) }
}

fun yearLabel(year: Int, translate: (String) -> String) = translate("datePicker.yearValue").replace("{value}", "$year")

internal fun monthLabel(month: Int, lunarMonths: List<AlmanacLunarMonth>, lunar: Boolean, translate: (String) -> String) =
    lunarMonths.takeIf { lunar }?.firstOrNull { it.month == month }?.displayName
        ?: translate("datePicker.monthValue").replace("{value}", "$month")

fun dayLabel(day: Int, lunar: Boolean, language: Language, translate: (String) -> String) =
    translate("datePicker.dayValue").replace("{value}", "$day")

@Composable
fun PickerConfirmButton(translate: (String) -> String, onConfirm: (GuidanceDate) -> Unit, picked: GuidanceDate, pickedKey: MutableState<String>) {
    TextButton({ onConfirm(picked) }, Modifier.testTag("almanac.picker.confirm")) { Text(translate("datePicker.confirm")) }
}

/** The solar/lunar switch over the year, month and day wheels. */
@Composable
fun PickerWheels(columns: List<WheelColumn>, lunar: Boolean, onLunarChange: (Boolean) -> Unit, translate: (String) -> String) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        for ((isLunar, name) in listOf(false to "solar", true to "lunar")) {
            val selected = isLunar == lunar
            Text(
                translate("datePicker.$name"),
                Modifier.background(colorResource(if (selected) R.color.almanac_header_accent_surface else R.color.page_background), RoundedCornerShape(12.dp))
                    .clickable { onLunarChange(isLunar) }.padding(horizontal = 14.dp, vertical = 6.dp).testTag("almanac.picker.$name"),
                color = colorResource(if (selected) R.color.guidance_selected_text else R.color.text_primary),
            )
        }
    }
    // New wheels for each calendar, so a wheel never reports its old calendar's value in the new one.
    key(lunar) { AlmanacColumnLayouts.ColumnsContent(columns, mode = ChartItemType.Almanac) }
}

@Composable
fun RegionOptions(selected: String, onSelect: (String) -> Unit, translate: (String) -> String) {
    for (region in TRADITIONAL_REGIONS) {
        Text(
            translate("regions.$region") + if (region == selected) " ✓" else "",
            Modifier.fillMaxWidth().clickable { onSelect(region) }.padding(vertical = 12.dp).testTag("almanac.region.$region"),
            color = colorResource(if (region == selected) R.color.guidance_selected_text else R.color.text_primary),
        )
    }
}

@Composable
fun AlmanacBackIcon(translate: (String) -> String, color: Color) =
    Icon(Icons.AutoMirrored.Filled.ArrowBack, translate("actions.back"), tint = color)

/** The note card's close glyph. */
@Composable
fun CloseContent(label: String, color: Color) = Icon(painterResource(R.drawable.almanac_close), label, tint = color)

/** A calendar glyph on a 50-unit grid: a frame and header line, then one block (day) or a 3x2 grid (month). */
fun DrawScope.drawViewModeIcon(ink: Color, showsLabel: Boolean, monthMode: Boolean) {
    val unit = size.width / 50f
    val stroke = Stroke(2 * unit)
    drawRoundRect(ink, Offset(11 * unit, 13 * unit), Size(28 * unit, 28 * unit), androidx.compose.ui.geometry.CornerRadius(5 * unit), style = stroke)
    drawLine(ink, Offset(11 * unit, 20 * unit), Offset(39 * unit, 20 * unit), 2 * unit)
    // With a label the text sits inside the frame, so only the header is drawn.
    if (showsLabel) return
    if (monthMode) {
        drawRect(ink, Offset(17 * unit, 25 * unit), Size(16 * unit, 10 * unit))
    } else {
        for (row in 0..1) for (column in 0..2) drawRect(ink, Offset((16 + column * 7) * unit, (25 + row * 7) * unit), Size(4 * unit, 4 * unit))
    }
}

/**
 * The pager of day or month pages around [date]. A settled swipe moves the date; a jump elsewhere
 * (pageVersion) rebuilds the pager at the new page. Actions come only from the shown page.
 */
@Composable
fun AlmanacPages(
    date: GuidanceDate,
    monthMode: MutableState<Boolean>,
    pageVersion: MutableIntState,
    dateKey: MutableState<String>,
    language: Language,
    region: String,
    repository: AlmanacRepository,
    holidays: Map<String, List<String>>,
    detail: MutableState<AlmanacNote?>,
    ask: (String) -> Unit,
) {
    val mode = monthMode.value
    val current = rememberUpdatedState(date)
    val pager = key(mode, pageVersion.intValue) {
        rememberPagerState(pageIndex(date, mode)) { if (mode) MONTH_COUNT else DAY_COUNT }
    }
    LaunchedEffect(pager) {
        snapshotFlow { pager.settledPage }.collect { page ->
            if (page != pageIndex(current.value, mode)) dateKey.value = dateForIndex(page, current.value.day, mode).key()
        }
    }
    BoxWithConstraints(Modifier.fillMaxSize()) {
        val height = maxHeight.value
        HorizontalPager(pager, Modifier.fillMaxSize()) { page ->
            val pageDate = if (page == pageIndex(date, mode)) date else dateForIndex(page, date.day, mode)
            AlmanacRail(pageDate, mode, language, region, repository, holidays, height, 88f) { action, value ->
                if (page == pager.settledPage) onPageAction(action, value, date, monthMode, pageVersion, dateKey, language, detail)
            }
        }
        Box(Modifier.align(Alignment.BottomEnd).padding(end = 20.dp, bottom = 8.dp)) {
            NavigationAskButton(
                onClick = { ask(repository.text("actions.askPrompt", language).replace("{date}", date.key())) },
                tag = "almanac.ask",
            )
        }
    }
}

/** One action a page posts, with its value as JSON text. */
private fun onPageAction(
    action: String,
    value: String,
    date: GuidanceDate,
    monthMode: MutableState<Boolean>,
    pageVersion: MutableIntState,
    dateKey: MutableState<String>,
    language: Language,
    detail: MutableState<AlmanacNote?>,
) {
    val json = runCatching { Json.parseToJsonElement(value) }.getOrNull()
    when (action) {
        "select" -> {
            val picked = (json as? JsonObject)?.let {
                val year = AccountPayloads.getIntField("year", it) ?: return
                val month = AccountPayloads.getIntField("month", it) ?: return
                val day = AccountPayloads.getIntField("day", it) ?: return
                GuidanceDateParser.parseDate("%04d-%02d-%02d".format(year, month, day))
            } ?: return
            selectDate(date, monthMode, pageVersion, dateKey, picked)
        }
        "step" -> {
            val direction = (json as? JsonPrimitive)?.intOrNull?.takeIf { it == -1 || it == 1 } ?: return
            val next = if (monthMode.value) {
                date.toCalendar().apply { add(Calendar.MONTH, direction) }.let { GuidanceDate(it.get(Calendar.YEAR), it.get(Calendar.MONTH) + 1, it.get(Calendar.DAY_OF_MONTH)) }
            } else {
                date.plusDays(direction)
            }
            selectDate(date, monthMode, pageVersion, dateKey, next)
        }
        "note" -> {
            // Notes are shown only in the Chinese and Japanese tables.
            if (language !in listOf(Language.Simplified, Language.Traditional, Language.Japanese)) return
            val note = json as? JsonObject
            val title = note?.let { AccountPayloads.getStringField("title", it) }?.takeUnless { it.isBlank() }
            detail.value = if (note != null && title != null) {
                val rows = (note["rows"] as? JsonArray).orEmpty().filterIsInstance<JsonObject>()
                    .map { AccountPayloads.getStringField("title", it) to AccountPayloads.getStringField("description", it) }
                AlmanacNote(title, AccountPayloads.getStringField("tone", note), rows)
            } else {
                null
            }
        }
    }
}
