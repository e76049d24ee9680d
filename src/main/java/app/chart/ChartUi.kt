/*
 * The chart entry screen (ChartUiKt.ChartScreen, named by its callers): pasted text goes to the
 * server's birth-details extraction (extractBirthParams) and fills the form; the user edits the
 * name, gender, date and time (the onboarding wheels, solar or lunar), the place, the sect and
 * daylight saving, and saves a cloud profile (ApiClient.createProfile with BirthDraft.toJson);
 * onConfirm runs once the profile is saved. A photo picked (chart.recognizeImage) is compressed by
 * RecognizeTask and recognised instead of the text: uploaded by writeChartImage, read by its URL.
 * Recognised or picked pillars (PillarsPanel) give the dates they fall on; a pillar chart is saved
 * once one of them is chosen, and asks for one before.
 */
@file:JvmName("ChartUiKt")

package app.chart

import android.graphics.BitmapFactory
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.size
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import app.onboarding.BirthDatePicker
import app.onboarding.BirthDraft
import app.onboarding.BirthPlaceField
import app.onboarding.BirthTimePicker
import app.onboarding.ChartItemType
import app.onboarding.GenderStep
import app.ui.AppTextStyles
import com.galtator.www.R
import com.galtator.www.account.AccountSession
import com.galtator.www.account.ApiException
import com.galtator.www.account.AuthButton
import com.galtator.www.account.ErrorMessage
import com.galtator.www.account.InputField
import com.galtator.www.account.PendingProfile
import com.galtator.www.account.SubPageScaffold
import java.io.IOException
import kotlinx.coroutines.launch

/** The three ways a birth is given: a solar date, a lunar date, or the four pillars. */
enum class ChartType { Solar, Lunar, Pillars }

/**
 * Holds all of the entry form's state. Editable false or loading true turns the inputs off.
 * Loading also spins the explore button. The footer, when given, is drawn at the end of the
 * scrolling column.
 */
@Composable
fun ChartScreen(
    account: AccountSession,
    profile: PendingProfile?,
    loading: Boolean,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    editable: Boolean,
    footer: (@Composable ColumnScope.() -> Unit)?,
) {
    val context = LocalContext.current
    // Work launched from this scope, such as recognition and saving, is cancelled when the screen
    // leaves composition.
    val scope = rememberCoroutineScope()
    // The pasted text, sect, daylight saving and picked image survive recreation because they use
    // rememberSaveable. The draft, mode and pillars use plain remember and start over.
    val input = rememberSaveable { mutableStateOf("") }
    val draft = remember { mutableStateOf(ChartType.Solar.defaultChart()) }
    val mode = remember { mutableStateOf(ChartType.Solar) }
    // These are the recognised pillar names, empty until a recognition returns some; PillarsPanel
    // fills its slots from them.
    val pillars = remember { mutableStateOf(listOf<String?>()) }
    // A pillars chart is saved once one of the dates its pillars fall on is chosen.
    val dated = remember { mutableStateOf(false) }
    val sect = rememberSaveable { mutableStateOf(false) }
    val daylightSaving = rememberSaveable { mutableStateOf(false) }
    // Guards recognition, image picking and saving, so only one of them runs at a time. It also
    // turns off the inputs while set.
    val busy = remember { mutableStateOf(false) }
    // Bumped by each recognition: the wheels keep their own scroll position, so they are made anew at the recognised date.
    val recognized = remember { mutableIntStateOf(0) }
    // This one line shows success text as well as errors, and each new action clears it before
    // starting.
    val message = remember { mutableStateOf<String?>(null) }
    // The picked photo's chart input file, which recognition reads instead of the text.
    val image = rememberSaveable { mutableStateOf<String?>(null) }
    val haptics = LocalHapticFeedback.current
    // The picker hands back null when the user cancels. A pick that arrives while busy is ignored.
    val pickImage = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri != null && !busy.value) {
            busy.value = true
            message.value = null
            // Busy is set before launch and handed to RecognizeTask along with the image and
            // message states. The cache file name carries the current time in milliseconds.
            scope.launch { RecognizeTask(context, uri, "chart-${System.currentTimeMillis()}.jpg", account, account.getRequestId(), haptics, null, image, scope, message, busy)(this) }
        }
    }
    val enabled = editable && !loading && !busy.value
    // The date and time wheels report through this callback. The mode follows the draft's lunar
    // flag, so switching the calendar inside the picker flips the mode between Solar and Lunar.
    fun edit(next: BirthDraft) {
        draft.value = next
        mode.value = if (next.lunar) ChartType.Lunar else ChartType.Solar
    }
    val recognize = {
        if (!busy.value && (input.value.isNotBlank() || image.value != null)) {
            busy.value = true
            message.value = null
            scope.launch {
                try {
                    // One request id serves both the image upload and the extraction call.
                    val requestId = account.getRequestId()
                    // An upload happens only when a photo is picked. Its access URL is sent along
                    // with the pasted text.
                    val imageUrl = image.value?.let { writeChartImage(account, requestId, getChartInputFile(context, it)) }
                    val result = extractBirthParams(account, requestId, draft.value, input.value, imageUrl)
                    draft.value = result.draft
                    mode.value = result.mode
                    pillars.value = result.pillars
                    // New pillars or a new date invalidate any date already chosen, so a pillars
                    // chart must be dated again before saving.
                    dated.value = false
                    recognized.intValue++
                    message.value = context.getString(R.string.chart_recognition_success)
                } catch (error: ApiException) {
                    // Error codes come through the exception message. The same code maps to a
                    // photo-specific text when an image is set: "BIRTH_INFO_NOT_FOUND" without a
                    // photo asks about the text instead.
                    message.value = context.getString(
                        when (error.message) {
                            "BIRTH_INFO_NOT_FOUND" -> if (image.value != null) R.string.chart_recognition_no_image else R.string.chart_recognition_no_text
                            "CHART_INVALID_DATE" -> if (image.value != null) R.string.chart_recognition_bad_image_date else R.string.chart_recognition_failed
                            else -> R.string.chart_recognition_failed
                        },
                    )
                } catch (error: IOException) {
                    message.value = context.getString(R.string.chart_recognition_failed)
                } finally {
                    // Runs on success and on every failure, so the buttons come back even after an
                    // exception that was not caught.
                    busy.value = false
                }
            }
        }
    }
    val save = {
        if (!busy.value) {
            busy.value = true
            message.value = null
            scope.launch {
                try {
                    // A pillars chart with no chosen date stops here, before any request. The
                    // catch below also takes an IllegalArgumentException raised while building or
                    // sending the profile, and shows the same bad-date text.
                    if (mode.value == ChartType.Pillars && !dated.value) throw IllegalArgumentException()
                    account.createProfile(draft.value.toJson(mode.value, sect.value, daylightSaving.value, false))
                    // Called only after createProfile returns without throwing.
                    onConfirm()
                } catch (error: IllegalArgumentException) {
                    message.value = context.getString(R.string.chart_bad_date)
                } catch (error: ApiException) {
                    // HTTP 429 is shown as the free-plan limit; any other API error gets the
                    // generic create-failed text.
                    message.value = context.getString(if (error.code == 429) R.string.chart_free_limit else R.string.chart_create_failed)
                } finally {
                    busy.value = false
                }
            }
        }
    }
    SubPageScaffold(R.string.chart_title, "chart.page", onDismiss) {
        // The weight makes the scrolling column take the space left over, which keeps the explore
        // button pinned beneath it.
        Column(
            Modifier.weight(1f).fillMaxWidth().verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            InputField(input.value, { input.value = it }, R.string.chart_paste, "chart.input", KeyboardOptions(imeAction = ImeAction.Done), enabled)
            // Needs pasted text or a picked photo, matching the check inside recognize.
            AuthButton(stringResource(R.string.chart_recognize), "chart.recognize", { recognize() }, loading = busy.value, enabled = enabled && (input.value.isNotBlank() || image.value != null))
            AuthButton(stringResource(R.string.chart_image_title), "chart.recognizeImage", { pickImage.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)) }, enabled = enabled)
            image.value?.let { name ->
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    // Decoded once per file name. A missing or unreadable file gives null, so the
                    // preview is left out but the remove link still shows.
                    val preview = remember(name) { BitmapFactory.decodeFile(getChartInputFile(context, name).path)?.asImageBitmap() }
                    preview?.let { Image(it, stringResource(R.string.chart_image_preview), Modifier.size(64.dp).testTag("chart.imagePreview")) }
                    // Deletes the cached file as well as clearing the state, so recognition goes
                    // back to reading the text.
                    Text(stringResource(R.string.chart_image_remove), Modifier.clickable(enabled = enabled) { discardCurrentImage(image, context) }.testTag("chart.image.remove"), color = colorResource(R.color.brand))
                }
            }
            message.value?.let { ErrorMessage(it, "chart.toast") }
            ChartModeRow(mode, draft, dated, enabled)
            // The pillars panel receives the recognised names and writes the chosen date straight
            // into the draft.
            if (mode.value == ChartType.Pillars) {
                PillarsPanel(pillars.value, draft, mode, message, dated, enabled)
            }
            InputField(draft.value.nickname, { draft.value = draft.value.copy(nickname = it) }, R.string.chart_name, "chart.name", KeyboardOptions(imeAction = ImeAction.Next), enabled)
            GenderStep(draft.value) { draft.value = it }
            // The wheels are left out in pillars mode, where the date comes from a chosen
            // candidate instead.
            if (mode.value != ChartType.Pillars) key(recognized.intValue) {
                // The wheels span years 1900 to 2100, the same range in which pillar candidates
                // are searched.
                BirthDatePicker(draft.value, ::edit, "chart.birth", 1900..2100, ChartItemType.Chart)
                BirthTimePicker(draft.value, true, ::edit, "chart.time", ChartItemType.Chart)
            }
            BirthPlaceField(draft.value.location, { draft.value = draft.value.copy(location = it) }, "chart", enabled, true)
            toggleRow(R.string.chart_sect, "chart.sect", sect.value, enabled) { sect.value = it }
            toggleRow(R.string.chart_dst, "chart.dst", daylightSaving.value, enabled) { daylightSaving.value = it }
            footer?.invoke(this)
        }
        // This button sits outside the scrolling column. It spins while this screen is busy or
        // while the caller reports loading.
        AuthButton(stringResource(R.string.chart_explore), "chart.explore", { save() }, primary = true, large = true, loading = busy.value || loading, enabled = enabled)
    }
}

/**
 * The label takes all the width the switch does not. The switch passes its new checked value to
 * onChange.
 */
@Composable
private fun toggleRow(labelRes: Int, tag: String, checked: Boolean, enabled: Boolean, onChange: (Boolean) -> Unit) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(stringResource(labelRes), Modifier.weight(1f), style = AppTextStyles.body, color = colorResource(R.color.text_primary))
        Switch(checked, onChange, Modifier.testTag(tag), enabled = enabled)
    }
}
