/*
 * The onboarding steps (the readable form of OnboardingContentLambda and the step glue around it):
 * each step shows its title, then its widget bound to the birth draft: the date wheels with the
 * solar/lunar switch, the time wheels with "unknown time", the gender choice, the birth place
 * search, the name, the summary of the answers and the chart. The date, time and place widgets
 * are shared with the archive editor.
 */
package app.onboarding

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.FontStyles
import com.galtator.www.R
import com.galtator.www.account.InputField
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.net.PlacesClient
import onboarding.OnboardingPage
import java.util.Calendar
import java.util.Locale
import kotlin.math.abs

/**
 * stepContent passes this to widthIn, so the step column stops growing at 600dp on a wide screen,
 * while fillMaxWidth still fills any narrower one.
 */
internal val maxContentWidth = 600.dp
internal val topBarHeight = 56.dp
internal val mediumSpacing = 20.dp
internal val smallSpacing = 12.dp

/**
 * Adds the shadow only for a positive elevation; zero or a negative value returns the modifier
 * unchanged, so no shadow layer is drawn at all.
 */
internal fun Modifier.footerShadow(elevation: Dp): Modifier = if (elevation > 0.dp) shadow(elevation) else this

/** One step: the title (and the Summary subtitle, the Chart birth line), then the step's widget. */
@Composable
fun stepContent(step: OnboardingPage, draft: BirthDraft, onAnswer: (BirthDraft) -> Unit) {
    Column(
        Modifier.widthIn(max = maxContentWidth).fillMaxWidth().padding(start = 24.dp, end = 24.dp, top = 38.dp, bottom = 24.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(stringResource(step.title), color = colorResource(R.color.text_primary), style = FontStyles.buildHeadlineStyle(), textAlign = TextAlign.Center)
            if (step == OnboardingPage.Summary) {
                Text(stringResource(R.string.ob_summary_subtitle), color = colorResource(R.color.text_secondary), style = FontStyles.headlineStyle14, textAlign = TextAlign.Center)
            }
            if (step == OnboardingPage.Chart) {
                // With an unknown time the string is empty and the birth line shows only the date;
                // otherwise a single space joins date and time before both go into the
                // ob_chart_birth_info format with the gender label.
                val time = if (draft.unknownTime) "" else " " + formatTime(draft)
                Text(stringResource(R.string.ob_chart_birth_info, formatDate(draft) + time, genderLabel(draft.gender)), color = colorResource(R.color.text_secondary), style = FontStyles.headlineStyle13)
            }
        }
        // Pages that are not question steps (the start, settings, about, language and login pages)
        // reach the else branch and show only their title.
        when (step) {
            // The year range runs from 1900 through the year read from Calendar at each
            // composition, so the current year is always the last row.
            OnboardingPage.Date -> BirthDatePicker(draft, onAnswer, "onboarding.date", 1900..Calendar.getInstance().get(Calendar.YEAR), ChartItemType.Onboarding)
            // Onboarding always offers the unknown-time switch; the archive editor can pass false
            // to hide it.
            OnboardingPage.Time -> BirthTimePicker(draft, true, onAnswer, "onboarding.time", ChartItemType.Onboarding)
            OnboardingPage.Gender -> GenderStep(draft, onAnswer)
            // Each pick or keystroke replaces only the location of the draft and leaves every
            // other answer as it was.
            OnboardingPage.Location -> BirthPlaceField(draft.location, { onAnswer(draft.copy(location = it)) }, "onboarding", true, false)
            OnboardingPage.Name -> Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                InputField(draft.nickname, { onAnswer(draft.copy(nickname = it)) }, R.string.ob_name_placeholder, "onboarding.name", KeyboardOptions(imeAction = ImeAction.Done), true, iconRes = R.drawable.ob_person)
                Text(stringResource(R.string.ob_name_hint), color = colorResource(R.color.text_secondary), style = FontStyles.caption)
            }
            OnboardingPage.Summary -> birthDraftPage(draft)
            OnboardingPage.Chart -> showChart(draft)
            else -> Unit
        }
    }
}

@Composable
fun genderLabel(gender: Int): String = if (gender < 0) "" else stringResource(if (gender == 1) R.string.ob_male else R.string.ob_female)

/** Two choices side by side, the selected one filled; used by the calendar switch and the gender step. */
@Composable
private fun choiceRow(options: List<Pair<String, String>>, selected: Int, onSelect: (Int) -> Unit) {
    // An index outside the options, such as -1, leaves every option unfilled; BirthTimePicker
    // relies on this to use one option as an on/off toggle.
    Row(Modifier.fillMaxWidth().selectableGroup(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        options.forEachIndexed { i, (label, tag) ->
            val on = i == selected
            Box(
                Modifier.weight(1f).heightIn(min = 48.dp).clip(CircleShape)
                    .background(colorResource(if (on) R.color.text_primary else R.color.page_background))
                    .border(1.dp, colorResource(if (on) R.color.text_primary else R.color.ob_input_border), CircleShape)
                    .selectable(selected = on, role = Role.RadioButton, onClick = { onSelect(i) })
                    .testTag(tag),
                contentAlignment = Alignment.Center,
            ) {
                Text(label, color = colorResource(if (on) R.color.page_background else R.color.text_primary), style = FontStyles.label)
            }
        }
    }
}

/** The solar/lunar switch over the year, month and day wheels; each change is normalized into the month's range. */
@Composable
fun BirthDatePicker(draft: BirthDraft, onChange: (BirthDraft) -> Unit, tag: String, years: IntRange, mode: ChartItemType) {
    Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
        choiceRow(
            listOf(stringResource(R.string.ob_solar) to "$tag.solar", stringResource(R.string.ob_lunar) to "$tag.lunar"),
            if (draft.lunar) 1 else 0,
        ) { onChange(draft.copy(lunar = it == 1).normalized()) }
        val columns = listOf(
            WheelColumn("year", "", years.toList(), draft.year, { onChange(draft.copy(year = it).normalized()) }) { stringResource(R.string.ob_year_value, it) },
            WheelColumn("month", "", draft.months, draft.month, { onChange(draft.copy(month = it).normalized()) }) { m ->
                when {
                    // Solar months are localized by their plain number; in the lunar calendar a
                    // negative month is a leap month, so -4 shows the leap label with 4.
                    !draft.lunar -> localize("solar_month", m.toString())
                    m < 0 -> stringResource(R.string.ob_month_leap, -m)
                    else -> localize("lunar_month", abs(m).toString())
                }
            },
            WheelColumn("day", "", (1..draft.monthLength).toList(), draft.day, { onChange(draft.copy(day = it).normalized()) }) { d ->
                if (draft.lunar) localize("lunar_day", d.toString()) else stringResource(R.string.ob_day_value, d)
            },
        )
        AlmanacColumnLayouts.ColumnsContent(columns, mode = mode)
    }
}

/** Hour and minute wheels; with [showUnknown] a switch for an unknown birth time, which hides the wheels. */
@Composable
fun BirthTimePicker(draft: BirthDraft, showUnknown: Boolean, onChange: (BirthDraft) -> Unit, tag: String, mode: ChartItemType) {
    Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
        // Marking the time unknown only hides the wheels; hour and minute stay in the draft and
        // come back when the switch is turned off.
        if (!draft.unknownTime) {
            val columns = listOf(
                WheelColumn("hour", "", (0..23).toList(), draft.hour, { onChange(draft.copy(hour = it)) }) { stringResource(R.string.ob_hour_value, it) },
                WheelColumn("minute", "", (0..59).toList(), draft.minute, { onChange(draft.copy(minute = it)) }) { stringResource(R.string.ob_minute_value, it) },
            )
            AlmanacColumnLayouts.ColumnsContent(columns, largeTap = true, mode = mode)
        }
        if (showUnknown) {
            // The single option is filled (index 0) when the time is unknown and unfilled (-1)
            // otherwise, and each tap flips unknownTime.
            choiceRow(listOf(stringResource(R.string.ob_time_unknown) to "$tag.unknown"), if (draft.unknownTime) 0 else -1) {
                onChange(draft.copy(unknownTime = !draft.unknownTime))
            }
        }
    }
}

/** Male (1) or female (0); picking one gives a haptic tick, as ConditionalSaveAction does. */
@Composable
fun GenderStep(draft: BirthDraft, onAnswer: (BirthDraft) -> Unit) {
    val haptics = LocalHapticFeedback.current
    // The order puts male first; an unset gender such as -1 is not in the list, so indexOf gives
    // -1 and neither choice is filled, and a tapped index i maps back through genders[i].
    val genders = listOf(1, 0)
    choiceRow(genders.map { genderLabel(it) to "onboarding.gender.$it" }, genders.indexOf(draft.gender)) {
        // The tick fires before the answer is passed on, once for every tap, even when the tapped
        // choice was already selected.
        haptics.performHapticFeedback(HapticFeedbackType.TextHandleMove)
        onAnswer(draft.copy(gender = genders[it]))
    }
}

/**
 * The birth place field with its suggestions: while the user types, the Places search (with the
 * Geocoder fallback behind it) runs after a pause and lists up to five cities; picking one fills
 * the field, and Cancel closes the list.
 */
@Composable
fun BirthPlaceField(value: String, onChange: (String) -> Unit, tag: String, enabled: Boolean, compact: Boolean) {
    val context = LocalContext.current
    // Kept in remember, so one search service serves all recompositions of this field instead of
    // being built on each keystroke.
    val service = remember { PlaceSearchService(context, Locale.getDefault()) }
    val typing = remember { mutableStateOf(false) }
    val lastQuery = remember { mutableStateOf(value) }
    val output = remember { mutableStateOf<Result<BirthPlaceResults?>>(Result.success(null)) }
    // Keyed on value, so each new keystroke cancels the running search coroutine and starts a
    // fresh one for the latest text.
    LaunchedEffect(value) { SearchWithFallbackLambda(enabled, value, null, service, typing, lastQuery, output).invoke(this) }
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        InputField(
            value, { typing.value = true; onChange(it) }, R.string.ob_location_placeholder, "$tag.location",
            KeyboardOptions(imeAction = ImeAction.Done), enabled, iconRes = if (compact) null else R.drawable.ob_person,
        )
        // A failed search gives null here, which hides the list just as an empty start does.
        val results = output.value.getOrNull()
        // The list shows only while typing, with a result, and with at least two characters; after
        // typing "a" nothing is shown, after "ab" the results appear.
        if (typing.value && results != null && value.length >= 2) {
            @Suppress("UNCHECKED_CAST")
            (results.suggestions as List<BirthPlaceSuggestion>).forEachIndexed { i, place ->
                Column(
                    Modifier.fillMaxWidth().clickable {
                        // Closing the list comes first, then lastQuery takes the picked text, the
                        // same state the search lambda receives, and only then does the field
                        // value change.
                        typing.value = false
                        lastQuery.value = place.fullText
                        onChange(place.fullText)
                    }.testTag("$tag.location.suggestion.$i").padding(horizontal = 16.dp, vertical = 10.dp),
                ) {
                    Text(place.primary, color = colorResource(R.color.text_primary), style = FontStyles.body)
                    place.secondary?.let { Text(it, color = colorResource(R.color.text_secondary), style = FontStyles.caption) }
                }
            }
            // Cancel only hides the suggestions; the typed text stays in the field.
            Text(
                stringResource(R.string.ob_location_cancel),
                Modifier.fillMaxWidth().clickable { typing.value = false }.testTag("$tag.location.cancel").padding(16.dp),
                color = colorResource(R.color.text_secondary), style = FontStyles.bodySmall,
            )
        }
    }
}

/** The Summary step: the answers so far, one labelled row each. */
@Composable
fun birthDraftPage(draft: BirthDraft) {
    // An unknown time shows the unknown label in its row instead of the kept hour and minute.
    val time = if (draft.unknownTime) stringResource(R.string.ob_time_unknown) else formatTime(draft)
    Column(Modifier.fillMaxWidth().testTag("onboarding.summary")) {
        showDetailRows(
            listOf(
                stringResource(R.string.ob_summary_date) to formatDate(draft),
                stringResource(R.string.ob_summary_time) to time,
                stringResource(R.string.ob_summary_gender) to genderLabel(draft.gender),
                stringResource(R.string.ob_summary_location) to draft.location,
                stringResource(R.string.ob_summary_name) to draft.nickname,
            ),
        )
    }
}

/** The Places client of the place search, set up with the app's Places key on first use. */
fun createPlacesClient(context: Context): PlacesClient {
    // Places.initialize runs only while the SDK is not yet initialized; later calls skip it and
    // just create a new client on the existing setup.
    if (!Places.isInitialized()) Places.initialize(context, "YOUR_PLACES_API_KEY")
    return Places.createClient(context)
}
