/*
 * One profile's page, opened from an archive row: a title bar with back and the menu (set default,
 * favourite, edit, copy the prompt for others, delete), the birth section, the four-pillar chart
 * grid, the care-person toggle and the sections below it, with a link to the glossary page. The
 * detail is fetched from the server; the edit sheet and the toggles save a patch to the cloud
 * profile and refetch it. Deleting asks first, then leaves the page.
 */
@file:JvmName("ArchiveDetailKt2")

package app.archive

import android.content.ClipData
import android.content.ClipboardManager
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.runtime.rememberCompositionContext
import android.widget.Toast
import app.share.ShareFormatSheet
import com.galtator.www.account.currentLanguageTag
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.onboarding.BirthDraft
import app.ui.captionTextStyle
import app.ui.labelTextStyle as fieldLabelTextStyle
import com.galtator.www.R
import com.galtator.www.account.AccountSession
import com.galtator.www.account.ApiException
import com.galtator.www.account.CloudProfile
import com.galtator.www.account.ErrorMessageRes
import com.galtator.www.account.HeaderBar
import com.galtator.www.account.AccountPayloads.buildBirthChartBody
import com.galtator.www.account.AccountPayloads.getStringField
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive

enum class LoadState { Loading, Loaded, Failed }

/**
 * [sections] draws what the page shows under the birth section (the chart grid, later parts' cards);
 * [onChanged] runs after the profile changed on the server, [onDeleted] after it was deleted.
 */
@Composable
fun archiveDetailScreen(
    profile: CloudProfile,
    session: AccountSession,
    onBack: () -> Unit,
    onDeleted: (String) -> Unit,
    onChanged: () -> Unit,
    sections: @Composable ColumnScope.(ArchiveDetail) -> Unit = {},
) {
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // Keyed on the profile id, so opening another profile resets the held detail to null and the
    // state to Loading, which brings the spinner back instead of showing the previous profile's
    // data.
    val detail = remember(profile.id) { mutableStateOf<ArchiveDetail?>(null) }
    val loadState = remember(profile.id) { mutableStateOf(LoadState.Loading) }
    // A counter whose only job is to restart the fetch effect below; the retry button bumps it by
    // one.
    val reload = remember { mutableIntStateOf(0) }
    // Shared by every write on the page (save, set default, the care switch and the edit sheet),
    // so only one write runs at a time and the controls that read it are disabled meanwhile.
    val saving = remember { mutableStateOf(false) }
    val menuOpen = remember { mutableStateOf(false) }
    val editing = remember { mutableStateOf(false) }
    val confirmDelete = remember { mutableStateOf(false) }
    // One error flag for all writes, including set default and delete; it is shown on the page, or
    // inside the edit sheet while that sheet is open.
    val saveFailed = remember { mutableStateOf(false) }
    val glossaryOpen = remember { mutableStateOf(false) }
    val shareSheet = remember { mutableStateOf(false) }
    val sharing = remember { mutableStateOf(false) }
    val view = LocalView.current
    val configuration = LocalConfiguration.current
    val compositionContext = rememberCompositionContext()
    val language = currentLanguageTag()
    val shareTitle = stringResource(R.string.archive_actions_share)
    // Runs on first composition, whenever the profile id changes and on every retry; only
    // ApiException is caught, so any other exception from the fetch is not turned into the Failed
    // state.
    LaunchedEffect(profile.id, reload.intValue) {
        try {
            detail.value = session.refreshProfile(profile, null)
            loadState.value = LoadState.Loaded
        } catch (e: ApiException) {
            loadState.value = LoadState.Failed
        }
    }
    // Sends patch to the cloud profile, then refetches it; a failure leaves the shown detail.
    fun save(patch: JsonObject, after: () -> Unit = {}) {
        // A second save while one is running is dropped, not queued; for example, a quick double
        // tap on the care switch sends only the first patch.
        if (saving.value) return
        saving.value = true
        // Clears the previous error so a new attempt starts without the old message.
        saveFailed.value = false
        scope.launch {
            try {
                // Update, refetch, notify, then after: after runs only when all three succeed, so
                // the edit sheet stays open on failure; if the update succeeds but the refetch
                // throws, the error still shows although the server already holds the change.
                ArchiveComposables.updateProfile(session, profile.id, patch)
                detail.value = session.refreshProfile(profile, null)
                onChanged()
                after()
            } catch (e: ApiException) {
                saveFailed.value = true
            } finally {
                // Clears the busy flag whether the write succeeded or threw, so the controls
                // become usable again.
                saving.value = false
            }
        }
    }
    val shown = detail.value
    // The glossary's own BackHandler is composed later, so while the glossary is open it takes
    // system back before this one does.
    BackHandler(onBack = onBack)
    Box(Modifier.fillMaxSize()) {
        Column(Modifier.fillMaxSize().background(colorResource(R.color.page_background)).testTag("page.archiveDetail")) {
            // Until the detail arrives, the title falls back to the name carried by the archive
            // row that opened the page.
            HeaderBar(onBack, shown?.row?.profile?.name ?: profile.name, trailingWidth = 56.dp, backTag = "archiveDetail.back") {
                if (shown != null) {
                    TextButton({ menuOpen.value = true }, Modifier.testTag("archiveDetail.menu")) { Text("⋯") }
                    DropdownMenu(menuOpen.value, { menuOpen.value = false }) {
                        // Builds one menu entry as a composable lambda that is invoked straight
                        // away with (); picking an entry closes the menu before its action runs.
                        val item = { textRes: Int, tag: String, enabled: Boolean, action: () -> Unit ->
                            @Composable {
                                DropdownMenuItem(
                                    { Text(stringResource(textRes)) },
                                    { menuOpen.value = false; action() },
                                    Modifier.testTag(tag),
                                    enabled = enabled,
                                )
                            }
                        }
                        // Hidden when the profile is already the default, and disabled while a
                        // write runs; it calls setDefaultProfile directly rather than going
                        // through save, so it neither checks the guard there nor clears an earlier
                        // error.
                        if (!shown.row.profile.isDefault) item(R.string.archive_detail_set_default, "archiveDetail.setDefault", !saving.value) {
                            saving.value = true
                            scope.launch {
                                try {
                                    session.setDefaultProfile(shown.row.profile)
                                    detail.value = session.refreshProfile(profile, null)
                                    onChanged()
                                } catch (e: ApiException) {
                                    saveFailed.value = true
                                } finally {
                                    saving.value = false
                                }
                            }
                        }()
                        // Favourite and the care-person toggle are the same flag of the profile.
                        val favorite = shown.row.isCarePerson
                        // The write sends the negation of the flag as now shown, so picking it on
                        // a favourite profile sends isCarePerson false.
                        item(if (favorite) R.string.archive_actions_unfavorite else R.string.archive_actions_favorite, "archiveDetail.favorite", true) {
                            save(JsonObject(mapOf("isCarePerson" to JsonPrimitive(!favorite))))
                        }()
                        item(R.string.archive_actions_edit, "archiveDetail.editMenu", true) { editing.value = true }()
                        val prompt = shown.source.getStringField("promptForOthers")
                        // The copy entry appears only when the profile's promptForOthers text is
                        // not blank; the profile name becomes the clip's label.
                        if (prompt.isNotBlank()) item(R.string.archive_actions_copy, "archiveDetail.copy", true) {
                            // The !! throws if the system returns no clipboard service.
                            context.getSystemService(ClipboardManager::class.java)!!
                                .setPrimaryClip(ClipData.newPlainText(shown.row.profile.name, prompt))
                        }()
                        // Disabled while a poster is being produced, so a second share cannot
                        // start over the first.
                        item(R.string.archive_actions_share, "archiveDetail.share", !sharing.value) { shareSheet.value = true }()
                        item(R.string.archive_actions_delete_profile, "archiveDetail.delete", true) { confirmDelete.value = true }()
                    }
                }
            }
            when {
                // The error with retry shows only when no detail is held; retry first sets
                // Loading, so the spinner branch shows during the new fetch, then bumps the
                // counter that restarts it.
                shown == null && loadState.value == LoadState.Failed -> Column(Modifier.padding(24.dp)) {
                    ErrorMessageRes(R.string.archive_detail_load_failed, "archiveDetail.error")
                    TextButton({ loadState.value = LoadState.Loading; reload.intValue++ }, Modifier.testTag("archiveDetail.retry")) {
                        Text(stringResource(R.string.archive_detail_retry))
                    }
                }
                // While no detail is held and the state is not Failed, the page shows a spinner.
                shown == null -> CircularProgressIndicator(Modifier.align(Alignment.CenterHorizontally).padding(24.dp))
                else -> Column(
                    Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(horizontal = 20.dp, vertical = 12.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    // Hidden while the edit sheet is open, because the sheet receives the same
                    // flag and shows the error itself.
                    if (saveFailed.value && !editing.value) ErrorMessageRes(R.string.archive_actions_save_failed, "archiveDetail.saveError")
                    birthSection(shown)
                    // The four-pillar grid, its detail rows, palace columns and relations each behind their toggle.
                    val expanded = rememberSaveable { mutableStateOf(false) }
                    val palaces = rememberSaveable { mutableStateOf(false) }
                    val relations = rememberSaveable { mutableStateOf(true) }
                    showArchiveDetail(shown, expanded.value, palaces.value, { palaces.value = it }, relations.value, { relations.value = it }) {
                        expanded.value = !expanded.value
                    }
                    Row(
                        Modifier.fillMaxWidth().heightIn(min = 48.dp)
                            .toggleable(shown.row.isCarePerson, enabled = !saving.value, role = Role.Switch) {
                                save(JsonObject(mapOf("isCarePerson" to JsonPrimitive(it))))
                            }.testTag("archiveDetail.care"),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(stringResource(R.string.archive_detail_care), Modifier.weight(1f), style = fieldLabelTextStyle)
                        // The Switch has no handler of its own, so a tap anywhere on the row, the
                        // switch included, goes through the row's toggleable.
                        Switch(shown.row.isCarePerson, null)
                    }
                    zodiacColorRow(shown)
                    // The favourable section's draft is turned into a patch, and done is passed as
                    // after, so it runs only once the save and refetch have succeeded.
                    favorableSection(shown, saving.value, saveFailed.value) { draft, done -> save(favorablePatch(draft), done) }
                    analysisSections(shown)
                    classicsSection(shown)
                    archiveLuckPanel(shown, session)
                    sections(shown)
                    TextButton({ glossaryOpen.value = true }, Modifier.testTag("archiveDetail.glossary")) {
                        Text(stringResource(R.string.archive_glossary_title))
                    }
                }
            }
        }
        // The sheet needs loaded detail; closing it also clears the error, and a successful save
        // closes it through after.
        if (editing.value && shown != null) editSheet(shown, saving.value, saveFailed.value, { editing.value = false; saveFailed.value = false }) { patch ->
            save(patch) { editing.value = false }
        }
        if (glossaryOpen.value) {
            // Registered while the glossary is shown, so system back closes the glossary instead
            // of leaving the page.
            BackHandler { glossaryOpen.value = false }
            showGlossary { glossaryOpen.value = false }
        }
        // The poster, as a picture or a PDF, through the share sheet.
        if (shareSheet.value && shown != null) ShareFormatSheet({ shareSheet.value = false }) { kind ->
            sharing.value = true
            scope.launch {
                // The poster is produced in this page's coroutine scope; a false result only shows
                // a toast, and the sharing flag is cleared afterwards in either case.
                if (!shareArchivePoster(context, view, configuration, compositionContext, shown, language, kind, shareTitle)) {
                    Toast.makeText(context, R.string.share_failed_retry, Toast.LENGTH_SHORT).show()
                }
                sharing.value = false
            }
        }
    }
    // The dialog sits outside the Box; confirming closes it before the delete starts, onDeleted
    // runs only if the delete succeeds, and a failed delete sets the shared error flag and leaves
    // the page open.
    if (confirmDelete.value) DeleteConfirmDialog({ confirmDelete.value = false }, {
        confirmDelete.value = false
        scope.launch {
            try {
                session.deleteProfiles(listOf(profile.id))
                onDeleted(profile.id)
            } catch (e: ApiException) {
                saveFailed.value = true
            }
        }
    }, 1, "archiveDetail.deleteDialog")
}

/** Name, gender, place and the birth date and time, as the profile holds them. */
@Composable
fun birthSection(detail: ArchiveDetail) {
    Column(Modifier.fillMaxWidth().testTag("archiveDetail.birth"), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // Gender 0 is female and 1 is male; any other value, null included, gives an empty label,
        // so the filter below drops that row.
        val gender = when (detail.row.gender) {
            0 -> stringResource(R.string.ob_female)
            1 -> stringResource(R.string.ob_male)
            else -> ""
        }
        // The formatted birth date gets the unknown-time note appended; with no birth value but an
        // unknown time, the row still appears and shows just the note.
        val birth = detail.row.birth?.format().orEmpty() +
            if (detail.unknownBirthTime) " " + stringResource(R.string.ob_time_unknown) else ""
        // Only non-blank values become rows, so a profile with no birthplace shows three rows.
        listOf(
            R.string.archive_actions_name to detail.row.profile.name,
            R.string.archive_detail_gender to gender,
            R.string.archive_detail_location to detail.birthplace,
            R.string.archive_actions_birth to birth,
        ).filter { it.second.isNotBlank() }.forEach { (label, value) ->
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                Text(stringResource(label), Modifier.weight(0.35f), color = colorResource(R.color.text_secondary), style = captionTextStyle)
                Text(value, Modifier.weight(0.65f), style = fieldLabelTextStyle)
            }
        }
    }
}

/**
 * The edit sheet (dynAreaContent) over the page, seeded from the profile; save hands on the patch
 * that the chart form sends on creating a profile, with the sheet's sect, standard-time and
 * south switches.
 */
@Composable
fun editSheet(detail: ArchiveDetail, busy: Boolean, saveFailed: Boolean, onDismiss: () -> Unit, onSave: (JsonObject) -> Unit) {
    val birth = detail.row.birth
    val source = detail.source
    // True only when the key holds a JSON boolean true; a missing key, a string or a number all
    // read as false.
    fun flag(key: String) = (source[key] as? JsonPrimitive)?.booleanOrNull == true
    // remember has no key, so the draft is seeded once each time the sheet is shown; any missing
    // birth part falls back to the fixed defaults written below, and a missing gender becomes -1.
    val draft = remember {
        mutableStateOf(
            BirthDraft(
                year = birth?.year ?: 1998, month = birth?.month ?: 7, day = birth?.day ?: 31,
                hour = birth?.hour ?: 12, minute = birth?.minute ?: 0, unknownTime = detail.unknownBirthTime,
                gender = detail.row.gender ?: -1, location = detail.birthplace, nickname = detail.row.profile.name,
            )
        )
    }
    // A separate copy of the draft for the date picker, so the main draft is not touched until the
    // picker's value is taken over.
    val dateDraft = remember { mutableStateOf(draft.value) }
    val dateMode = remember { mutableStateOf(false) }
    // Sect 2 tells the early and late Zi hours apart.
    val sect = remember { mutableStateOf((source["sect"] as? JsonPrimitive)?.intOrNull == 2) }
    val standardTime = remember { mutableStateOf(flag("forceStandardTime")) }
    val south = remember { mutableStateOf(flag("autoSouth")) }
    val showDate = remember { mutableStateOf(true) }
    val focus = LocalFocusManager.current
    val keyboard = LocalSoftwareKeyboardController.current
    Dialog(onDismissRequest = onDismiss) {
        BoxWithConstraints(Modifier.fillMaxWidth().background(colorResource(R.color.card_background), RoundedCornerShape(16.dp))) {
            // dynAreaContent returns a composable that is applied right away to this
            // BoxWithConstraints scope.
            dynAreaContent(
                dateMode, R.string.archive_actions_edit, saveFailed, dateDraft, draft, busy, focus, keyboard, sect,
                standardTime, south, showDate, source, { value ->
                    val body = runCatching { value.buildBirthChartBody() }.getOrNull() ?: return@dynAreaContent
                    // In Kotlin's map plus, keys on the right win, so these three switches replace
                    // any sect, forceStandardTime or autoSouth that the body already holds.
                    onSave(JsonObject(body + mapOf(
                        "sect" to JsonPrimitive(if (sect.value) 2 else 1),
                        "forceStandardTime" to JsonPrimitive(standardTime.value),
                        "autoSouth" to JsonPrimitive(south.value),
                    )))
                }, onDismiss,
            )(this)
        }
    }
}

/** A labelled switch row of the edit sheet, tagged archiveDetail.edit.KEY. */
@Composable
fun SectionToggle(labelRes: Int, key: String, checked: Boolean, enabled: Boolean, onChange: (Boolean) -> Unit) {
    // The whole row handles the tap through toggleable; the Switch below only draws the state and
    // greys out along with the row.
    Row(
        Modifier.fillMaxWidth().heightIn(min = 44.dp).toggleable(checked, enabled = enabled, role = Role.Switch, onValueChange = onChange)
            .testTag("archiveDetail.edit.$key"),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(stringResource(labelRes), Modifier.weight(1f), style = fieldLabelTextStyle)
        Switch(checked, null, enabled = enabled)
    }
}

/** The years the edit sheet's date picker offers. */
val birthYearRange = 1900..2100
