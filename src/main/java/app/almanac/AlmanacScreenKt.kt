/*
 * Builds the almanac screen. It picks a display language from the device locale and keeps the
 * selected date as a saveable key string. It loads holidays for the years in view and drives a
 * header, a pager of day or month pages, a date-picker sheet, a region-picker sheet and a detail
 * dialog. Date changes from the today button and the picker go through selectDate, which bumps a
 * page version counter only when the target lands on another pager page. Pages map to dates
 * through pageIndex and dateForIndex, both counted from START, and the rail merges a loaded
 * document with theme values into one JSON payload for the document view.
 */
package app.almanac

import android.content.Context
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.calendar.solar.SolarDate
import app.guidance.GuidanceDate
import app.guidance.GuidanceAssets
import app.onboarding.WheelColumn
import app.ui.FontStyles
import app.ui.rememberClickHandler
import app.ui.rememberToggleHandler
import com.galtator.www.R
import com.galtator.www.account.BackPressHandler
import com.galtator.www.account.ModalScreens
import java.util.Calendar
import kotlin.math.abs
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * First day of the first almanac year; day and month page indexes are both counted from here.
 */
val START: GuidanceDate = GuidanceDate(ALMANAC_YEARS.first, 1, 1)

/**
 * Inclusive count of days from START to the last day of the last year, hence the +1; if dayIndex
 * advances by one per day, a single common year gives 364 + 1 = 365.
 */
val DAY_COUNT: Int = GuidanceDate(ALMANAC_YEARS.last, 12, 31).dayIndex() - START.dayIndex() + 1

/**
 * Twelve pages per year in month mode; a range of two years gives 24, one more than the largest
 * month pageIndex of 12 + 12 - 1 = 23.
 */
val MONTH_COUNT: Int = (ALMANAC_YEARS.last - ALMANAC_YEARS.first + 1) * 12

/**
 * Values a stored Traditional holiday region may take; AlmanacScreen replaces any other stored
 * value with TW.
 */
val TRADITIONAL_REGIONS: List<String> = listOf("TW", "HK", "MO")

/**
 * Bottom sheet of year, month and day wheels that edits a private picked date and hands it to
 * onConfirm only from the footer button. In lunar mode the wheels show the lunar year, month and
 * day-in-month of the picked Gregorian date, and selectPickerDate maps every wheel change back to
 * a Gregorian date.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DatePickerSheet(
    value: GuidanceDate,
    lunar: Boolean,
    language: Language,
    repository: AlmanacRepository,
    translate: (String) -> String,
    onLunarChange: (Boolean) -> Unit,
    onDismiss: () -> Unit,
    onConfirm: (GuidanceDate) -> Unit,
) {
    // Saveable so a half-picked date survives recreation; it starts from the page date each time
    // the sheet opens.
    val pickedKey = rememberSaveable { mutableStateOf(value.key()) }
    // An unparseable key falls back to the date the sheet was opened with.
    val picked = GuidanceDate.parse(pickedKey.value) ?: value
    // Null in Gregorian mode; recomputed only when the picked date, the mode or the language
    // changes.
    val lunarMonth = remember(picked, lunar, language) {
        if (lunar) {
            repository.lunarDateOf(picked, SolarDate.of(picked.year, picked.month, picked.day).toDayNumber(), language)
        } else {
            null
        }
    }
    // In lunar mode year, month and day all come from the lunar month; a picked date three days
    // after that month's start shows as day 3 + 1 = 4.
    val year = if (lunarMonth != null) lunarMonth.year else picked.year
    val month = if (lunarMonth != null) lunarMonth.month else picked.month
    // In lunar mode the day is the position inside the lunar month.
    val day = if (lunarMonth != null) picked.dayIndex() - lunarMonth.start.dayIndex() + 1 else picked.day
    // Keyed on the displayed year, so the month list reloads when a wheel change moves into
    // another lunar year.
    val lunarMonths = remember(year, lunar, language) {
        if (lunar) repository.lunarMonths(year, language) else emptyList()
    }
    // A lunar month uses its own length; otherwise the Gregorian month's real length is used, e.g.
    // 29 for February 2024.
    val dayCount = lunarMonth?.days ?: picked.toCalendar().getActualMaximum(Calendar.DAY_OF_MONTH)
    // Each wheel callback replaces one part and passes the other two as currently shown, so the
    // new date is rebuilt from the displayed lunar or Gregorian triple.
    val yearColumn = WheelColumn(
        "year",
        translate("datePicker.year"),
        ALMANAC_YEARS.toList(),
        year,
        { selected: Int -> selectPickerDate(selected, month, day, repository, language, pickedKey, lunar) },
        { selected: Int -> yearLabel(selected, translate) },
    )
    // In lunar mode the month wheel lists the year's months in repository order, leap months
    // included.
    val monthItems = if (lunar) {
        lunarMonths.map { it.month }
    } else {
        (1..12).toList()
    }
    val monthColumn = WheelColumn(
        "month",
        translate("datePicker.month"),
        monthItems,
        month,
        { selected: Int -> selectPickerDate(year, selected, day, repository, language, pickedKey, lunar) },
        { selected: Int -> monthLabel(selected, lunarMonths, lunar, translate) },
    )
    val dayColumn = WheelColumn(
        "day",
        translate("datePicker.day"),
        (1..dayCount).toList(),
        day,
        { selected: Int -> selectPickerDate(year, month, selected, repository, language, pickedKey, lunar) },
        { selected: Int -> dayLabel(selected, lunar, language, translate) },
    )
    val columns = listOf(yearColumn, monthColumn, dayColumn)
    // The footer gets both the picked date and its state holder, while the wheels only ever write
    // pickedKey.
    ModalScreens.showTitledSheet(
        title = translate("datePicker.title"),
        testTag = "almanac.picker",
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        onDismiss = onDismiss,
        footer = { PickerConfirmButton(translate, onConfirm, picked, pickedKey) },
        content = { PickerWheels(columns, lunar, onLunarChange, translate) },
    )
}

/**
 * Turns a wheel selection into a Gregorian date and stores its key; the day is clamped so moving
 * to a shorter month still yields a valid date.
 */
fun selectPickerDate(
    year: Int,
    month: Int,
    day: Int,
    repository: AlmanacRepository,
    language: Language,
    pickedKey: MutableState<String>,
    lunar: Boolean,
) {
    val date: GuidanceDate
    if (lunar) {
        // Looked up on every call, so a year change reads that year's months; an empty list
        // returns early and leaves pickedKey unchanged.
        val months = repository.lunarMonths(year, language)
        // Leap months carry a negative number; fall back to the regular month, then to the first one.
        val target = months.firstOrNull { it.month == month }
            ?: months.firstOrNull { it.month == abs(month) }
            ?: months.firstOrNull()
            ?: return
        // Day 30 in a 29-day lunar month is clamped to 29, giving start plus 28 days.
        date = target.start.plusDays(day.coerceIn(1, target.days) - 1)
    } else {
        // Day 31 with month 2 of 2023 is clamped to 28.
        val clampedDay = day.coerceIn(1, GuidanceDate(year, month, 1).toCalendar().getActualMaximum(Calendar.DAY_OF_MONTH))
        date = GuidanceDate(year, month, clampedDay)
    }
    // Writing the key recomposes DatePickerSheet, which re-derives the shown year, month and day
    // from it.
    pickedKey.value = date.key()
}

/**
 * Top bar with back, view-mode toggle, date button, optional region button and today button; it
 * holds no state and reports every tap through its callbacks.
 */
@Composable
fun AlmanacHeader(
    value: GuidanceDate,
    monthMode: Boolean,
    language: Language,
    region: String,
    translate: (String) -> String,
    onBack: () -> Unit,
    onChangeMode: () -> Unit,
    onPickDate: () -> Unit,
    onPickRegion: () -> Unit,
    onToday: () -> Unit,
) {
    val ink = colorResource(R.color.text_primary)
    val selectedInk = colorResource(R.color.guidance_selected_text)
    val accentSurface = colorResource(R.color.almanac_header_accent_surface)
    val dateStyle = FontStyles.weighted(FontStyles.headline, FontWeight.ExtraBold)
    // Remembered so the sizing rule is not rebuilt on each recomposition; the date shrinks from
    // 17sp to 12.75sp in 0.25sp steps before it is ellipsized.
    val autoSize = remember { TextAutoSize.StepBased(12.75.sp, 17.sp, 0.25.sp) }
    // Traditional is the only language whose holiday region AlmanacScreen lets the user choose.
    val showsRegion = language == Language.Traditional
    Column(Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.fillMaxWidth().heightIn(min = 58.dp).padding(end = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(
                onClick = onBack,
                modifier = Modifier.size(56.dp, 58.dp).testTag("almanac.back"),
            ) {
                AlmanacBackIcon(translate, selectedInk)
            }
            // The label names the mode a tap switches to, not the current one.
            val modeLabel = translate(if (monthMode) "actions.switchToDay" else "actions.switchToMonth")
            val onModeClick = rememberToggleHandler(onClick = onChangeMode)
            IconButton(
                onClick = onModeClick,
                modifier = Modifier.size(48.dp).semantics { contentDescription = modeLabel }.testTag("almanac.mode"),
            ) {
                ViewModeIcon(monthMode, language, translate)
            }
            val selectDateLabel = translate("actions.selectDate")
            // Takes the width left over by the fixed-size buttons; the description appends the
            // date key so screen readers announce the current date.
            Row(
                modifier = Modifier.weight(1f)
                    .heightIn(min = 44.dp)
                    .clickable(role = Role.Button, onClick = rememberClickHandler(onClick = onPickDate))
                    .semantics { contentDescription = "$selectDateLabel ${value.key()}" }
                    .testTag("almanac.date"),
                horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A weight with fill = false lets the text shrink without pushing the arrow away
                // from it.
                BasicText(
                    text = value.key(),
                    modifier = Modifier.weight(1f, fill = false),
                    style = dateStyle.copy(color = ink),
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                    autoSize = autoSize,
                )
                Icon(
                    painter = painterResource(R.drawable.almanac_down),
                    contentDescription = null,
                    modifier = Modifier.size(10.dp),
                    tint = ink,
                )
            }
            if (showsRegion) {
                val regionLabel = translate("actions.selectHolidayRegion")
                val regionName = translate("regions.$region")
                Row(
                    modifier = Modifier.heightIn(min = 44.dp)
                        .clip(CircleShape)
                        .clickable(role = Role.Button, onClick = rememberClickHandler(onClick = onPickRegion))
                        .semantics { contentDescription = "$regionLabel $regionName" }
                        .testTag("almanac.region"),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(text = regionName, color = ink, style = FontStyles.body)
                    Icon(
                        painter = painterResource(R.drawable.almanac_down),
                        contentDescription = null,
                        modifier = Modifier.size(10.dp),
                        tint = ink,
                    )
                }
                Spacer(Modifier.width(26.dp))
            }
            // Without the region button this box reserves at least 88dp; with it, the box only
            // wraps the today pill.
            Box(
                modifier = Modifier.widthIn(min = if (showsRegion) 0.dp else 88.dp),
                contentAlignment = Alignment.CenterEnd,
            ) {
                // The outer box gives a touch target at least 44dp tall, while the visible pill
                // inside needs only 28dp.
                Box(
                    modifier = Modifier.heightIn(min = 44.dp)
                        .clip(CircleShape)
                        .clickable(role = Role.Button, onClick = rememberClickHandler(onClick = onToday))
                        .testTag("almanac.today"),
                    contentAlignment = Alignment.Center,
                ) {
                    Box(
                        modifier = Modifier.sizeIn(minWidth = 54.dp, minHeight = 28.dp)
                            .background(accentSurface, CircleShape)
                            .padding(horizontal = 10.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = translate("datePicker.today"),
                            color = selectedInk,
                            maxLines = 1,
                            style = FontStyles.caption.copy(fontWeight = FontWeight.Bold),
                        )
                    }
                }
            }
        }
        HorizontalDivider(thickness = 0.dp, color = accentSurface)
    }
}

/**
 * Loads the document for one date and mode and shows a spinner until it arrives. It then merges
 * the document with locale, theme and font settings into the payload rendered by the guidance web view.
 */
@Composable
fun AlmanacRail(
    date: GuidanceDate,
    monthMode: Boolean,
    language: Language,
    region: String,
    repository: AlmanacRepository,
    holidays: Map<String, List<String>>,
    windowHeight: Float,
    bottomClearance: Float,
    onAction: (String, String) -> Unit,
) {
    // key discards the produced state when date, mode, language or region change, so a new page
    // shows the spinner instead of the previous page's document.
    val document = key(date, monthMode, language, region) {
        // A change of holidays alone restarts the load but keeps the current document on screen
        // until the new one replaces it.
        produceState<JsonObject?>(initialValue = null, holidays) {
            value = repository.loadDocument(date, language, region, holidays, monthMode)
        }
    }.value
    if (document == null) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(modifier = Modifier.size(24.dp))
        }
        return
    }
    val locale = LocalConfiguration.current.locales[0]
    // Alpha is masked off so only RGB is formatted: 0xFF1A2B3C becomes 0x1A2B3C and then
    // "#1a2b3c".
    val ink = colorResource(R.color.text_primary).toArgb() and 0xffffff
    val secondary = 0xffffff and colorResource(R.color.text_secondary).toArgb()
    val fontScale = LocalConfiguration.current.fontScale
    val noFontFaces = ""
    // Only the two Chinese languages get a bundled heading font file.
    val headingFont = when (language) {
        Language.Simplified -> "heading-gb.ttf"
        Language.Traditional -> "heading-tc.ttf"
        else -> ""
    }
    // Every value that feeds the payload is a key, so any change rebuilds it.
    val payload = remember(date, document, monthMode, locale, windowHeight, bottomClearance, fontScale, ink, secondary) {
        buildJsonObject {
            put("dateKey", date.key())
            put("mode", if (monthMode) "month" else "day")
            put("windowHeight", windowHeight)
            put("bottomClearance", bottomClearance)
            put("locale", language.code)
            put("languageTag", locale.toLanguageTag())
            put("dark", false)
            put("scale", fontScale)
            put("ink", "#%06x".format(ink))
            put("secondary", "#%06x".format(secondary))
            // With a bundled font the family refers to the @font-face declared below; English and
            // Korean use sans-serif, the rest serif.
            put(
                "headingFamily",
                if (headingFont.length > 0) {
                    "'Guidance Heading', serif"
                } else if (listOf(Language.English, Language.Korean).contains(language)) {
                    "sans-serif"
                } else {
                    "serif"
                },
            )
            // The weight is chosen by the enum's ordinal, so reordering Language entries changes
            // which weight each language gets.
            put(
                "headingWeight",
                when (language.ordinal) {
                    2 -> 400
                    3, 5 -> 700
                    else -> 600
                },
            )
            // The @font-face rule is emitted under the same condition as the named family above,
            // so the two always agree.
            put(
                "fontFaces",
                if (headingFont.length != 0) {
                    "@font-face {font-family: 'Guidance Heading';src:url('$headingFont') format('truetype');font-weight:600;}"
                } else {
                    noFontFaces
                },
            )
            put("strings", repository.strings(language))
            // Document entries are added last, so one sharing a name with a field above overwrites
            // it.
            for ((name, element) in document) {
                put(name, element)
            }
        }
    }
    GuidanceAssets.GuidanceWebView(payload, Modifier.fillMaxSize().testTag("almanac.document." + date.key())) { action, value ->
        onAction(action, value.toString())
    }
}

/**
 * Draws the view-mode glyph on a canvas. For the two Chinese languages it also overlays a short
 * label naming the mode a tap switches to.
 */
@Composable
fun ViewModeIcon(monthMode: Boolean, language: Language, translate: (String) -> String) {
    val ink = colorResource(R.color.text_primary)
    val showsLabel = language == Language.Simplified || language == Language.Traditional
    Box(Modifier.size(34.dp), contentAlignment = Alignment.Center) {
        Canvas(Modifier.matchParentSize()) {
            drawViewModeIcon(ink, showsLabel, monthMode)
        }
        if (showsLabel) {
            // Hidden from accessibility because the enclosing button in AlmanacHeader already
            // carries the spoken label.
            Text(
                text = translate(if (monthMode) "viewIcons.day" else "viewIcons.month"),
                modifier = Modifier.offset(y = 3.4.dp).semantics { hideFromAccessibility() },
                color = ink,
                style = FontStyles.weighted(FontStyles.caption, FontWeight.SemiBold),
            )
        }
    }
}

/**
 * Resolves the theme colours and shows the detail card in a dialog.
 */
@Composable
fun AlmanacDetailDialog(detail: AlmanacNote, language: Language, closeLabel: String, onDismiss: () -> Unit) {
    val ink = colorResource(R.color.text_primary)
    val secondaryInk = colorResource(R.color.text_secondary)
    val favorable = colorResource(R.color.almanac_favorable)
    val unfavorable = colorResource(R.color.almanac_unfavorable)
    // Turning off the platform default width lets the card set its own width.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        NoteCard(detail, favorable, unfavorable, ink, onDismiss, closeLabel, language, secondaryInk)
    }
}

/**
 * Root of the almanac. It owns all screen state and connects the header, pages, sheets and dialog
 * to it.
 */
@Composable
fun AlmanacScreen(onBack: () -> Unit, ask: (String) -> Unit) {
    val context = LocalContext.current
    val locale = LocalConfiguration.current.locales[0]
    // Chinese maps to Simplified unless the script is Hant or the country is TW, HK or MO, so
    // zh-Hans-CN gives Simplified and zh-HK gives Traditional; unlisted languages give English.
    val language = when (locale.language) {
        "zh" -> if (locale.script != "Hant" && !listOf("TW", "HK", "MO").contains(locale.country)) {
            Language.Simplified
        } else {
            Language.Traditional
        }
        "vi" -> Language.Vietnamese
        "ko" -> Language.Korean
        "ja" -> Language.Japanese
        else -> Language.English
    }
    // Keyed on the application context so the repository, preferences and holiday cache survive
    // recomposition.
    val repository = remember(context.applicationContext) { AlmanacRepository(context.assets) }
    val preferences = remember(context.applicationContext) {
        context.getSharedPreferences("native_almanac", Context.MODE_PRIVATE)
    }
    // The date is kept as a key string so rememberSaveable can store it.
    val dateKey = rememberSaveable { mutableStateOf(GuidanceDate.today().key()) }
    val monthMode = rememberSaveable { mutableStateOf(false) }
    // Counter handed to the pages; selectDate increments it when a jump crosses pages.
    val pageVersion = rememberSaveable { mutableIntStateOf(0) }
    val showDatePicker = rememberSaveable { mutableStateOf(false) }
    val pickerLunar = rememberSaveable { mutableStateOf(false) }
    val showRegionPicker = rememberSaveable { mutableStateOf(false) }
    // Read once from preferences; onSelect writes both the preference and this state, so the two
    // stay equal.
    val traditionalRegion = remember {
        val stored = preferences.getString("traditional_region", "TW")
        mutableStateOf(stored?.takeIf { TRADITIONAL_REGIONS.contains(it) } ?: "TW")
    }
    val detail = remember { mutableStateOf<AlmanacNote?>(null) }
    // An unparseable or out-of-range saved key shows today instead.
    val date = GuidanceDate.parse(dateKey.value)?.takeIf { isInAlmanacRange(it) } ?: GuidanceDate.today()
    // Other languages use their fixed holidayRegion, and the stored region is ignored for them.
    val region = if (language == Language.Traditional) traditionalRegion.value else language.holidayRegion
    val translate: (String) -> String = { key -> repository.text(key, language) }
    val holidayCache = remember(context.applicationContext) { HolidayCache(context.cacheDir, context.getString(R.string.almanac_base_url)) }
    // Month view can show days of neighbouring years, so holidays are loaded for every year on the grid.
    val years = if (isMonthMode(monthMode)) {
        monthGridDates(date, language.weekStart).map { it.year }.toSet()
    } else {
        setOf(date.year)
    }
    // Starts empty so pages render before holidays arrive, and reloads whenever the region or the
    // set of years changes.
    val holidays = produceState<Map<String, List<String>>>(initialValue = emptyMap(), region, years) {
        value = holidayCache.load(region, years)
    }
    BackPressHandler(onBack = onBack)
    Column(
        Modifier.fillMaxSize()
            .background(colorResource(R.color.page_background))
            .statusBarsPadding()
            .testTag("almanac.page")
    ) {
        // onToday goes through selectDate, so it does nothing when today is out of range or
        // already shown.
        AlmanacHeader(
            value = date,
            monthMode = monthMode.value,
            language = language,
            region = region,
            translate = translate,
            onBack = onBack,
            onChangeMode = { monthMode.value = !monthMode.value },
            onPickDate = { showDatePicker.value = true },
            onPickRegion = { showRegionPicker.value = true },
            onToday = { selectDate(date, monthMode, pageVersion, dateKey, GuidanceDate.today()) },
        )
        BoxWithConstraints(Modifier.fillMaxWidth().weight(1f)) {
            AlmanacPages(
                date = date,
                monthMode = monthMode,
                pageVersion = pageVersion,
                dateKey = dateKey,
                language = language,
                region = region,
                repository = repository,
                holidays = holidays.value,
                detail = detail,
                ask = ask,
            )
        }
    }
    if (showDatePicker.value) {
        DatePickerSheet(
            value = date,
            lunar = pickerLunar.value,
            language = language,
            repository = repository,
            translate = translate,
            onLunarChange = { pickerLunar.value = it },
            onDismiss = { showDatePicker.value = false },
            onConfirm = { picked ->
                selectDate(date, monthMode, pageVersion, dateKey, picked)
                showDatePicker.value = false
            },
        )
    }
    if (showRegionPicker.value) {
        // apply writes the preference asynchronously, while the state update redraws the header
        // and reloads holidays for the new region at once.
        RegionPickerSheet(
            selected = region,
            translate = translate,
            onDismiss = { showRegionPicker.value = false },
            onSelect = { selected ->
                preferences.edit().putString("traditional_region", selected).apply()
                traditionalRegion.value = selected
                showRegionPicker.value = false
            },
        )
    }
    // Any non-null detail set by the pages opens the dialog, and dismissing it clears the value.
    detail.value?.let { current ->
        AlmanacDetailDialog(current, language, translate("actions.close"), onDismiss = { detail.value = null })
    }
}

fun isMonthMode(state: MutableState<Boolean>): Boolean = state.value

/**
 * Moves to target only if it is in range and differs from current.
 */
fun selectDate(
    current: GuidanceDate,
    monthMode: MutableState<Boolean>,
    pageVersion: MutableIntState,
    dateKey: MutableState<String>,
    target: GuidanceDate,
) {
    // In day mode any other date is another page, while in month mode a date in the same month
    // keeps the index, so only the key changes.
    if (isInAlmanacRange(target) && target != current) {
        // A jump to another page makes the pager re-sync.
        if (pageIndex(target, isMonthMode(monthMode)) != pageIndex(current, monthMode.value)) {
            pageVersion.intValue++
        }
        dateKey.value = target.key()
    }
}

/**
 * Sheet listing the holiday regions; picking one calls onSelect, and the caller is left to close
 * the sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RegionPickerSheet(
    selected: String,
    translate: (String) -> String,
    onDismiss: () -> Unit,
    onSelect: (String) -> Unit,
) {
    ModalScreens.showTitledSheet(
        title = translate("actions.selectHolidayRegion"),
        testTag = "almanac.regionPicker",
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        onDismiss = onDismiss,
        content = { RegionOptions(selected, onSelect, translate) },
    )
}

/**
 * Inverse of pageIndex: in month mode, index 15 gives month 4 of the second almanac year, and day
 * 31 is clamped to 30.
 */
fun dateForIndex(index: Int, day: Int, monthMode: Boolean): GuidanceDate {
    if (monthMode) {
        val year = index / 12 + ALMANAC_YEARS.first
        val month = index % 12 + 1
        val clampedDay = day.coerceIn(1, GuidanceDate(year, month, 1).toCalendar().getActualMaximum(Calendar.DAY_OF_MONTH))
        return GuidanceDate(year, month, clampedDay)
    }
    // In day mode the day argument is ignored and the index counts days from START.
    return START.plusDays(index)
}

/**
 * In month mode the result counts months since the first almanac January, so March of the second
 * year gives 12 + 3 - 1 = 14; in day mode it counts days since START.
 */
fun pageIndex(date: GuidanceDate, monthMode: Boolean): Int {
    if (monthMode) {
        return (date.year - ALMANAC_YEARS.first) * 12 + date.month - 1
    }
    return date.dayIndex() - START.dayIndex()
}
