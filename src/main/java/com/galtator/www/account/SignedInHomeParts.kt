/*
 * What SignedInHome hands its state to: the home content (bottom tabs, back handling, launcher
 * shortcuts), the profile picker sheet, the home dialogs, the sidebar's open state, and the loads
 * and syncs its effects run (archives, user language, profile detail).
 */
package com.galtator.www.account

import androidx.compose.runtime.CompositionLocalProvider
import imageloading.loadImage
import archive.AllAssetsScreen
import archive.AllExploreScreen
import archive.RelatedAssetsSection
import archive.VisualPreviewScreen
import archive.ExploreSection
import android.content.Context
import android.content.SharedPreferences
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalContext
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.archive.ArchiveParser
import app.discover.ui.DiscoverRepository
import app.discover.ui.DiscoverState
import app.discover.ui.DiscoverSelection
import app.archive.archiveDetailScreen
import app.almanac.AlmanacScreen
import app.discover.ui.MyContentScreens
import app.guidance.GuidanceScreens
import app.guidance.DailyGuidanceRepository
import app.guidance.GuidanceDate
import app.guidance.GuidanceDateParser
import app.chart.ChartScreen
import app.relationship.relationshipCreate
import app.relationship.RelationReportContent
import app.relationship.relationshipList
import app.image.ReadyState as RecommendationReady
import app.image.RecommendationContext
import app.image.RecommendationPending
import app.image.RecommendationRepository
import app.image.RecommendationSet
import app.image.RecommendationUnavailable
import app.image.ChatRoute
import app.image.DefaultRoute
import app.image.ProfilesRoute
import app.image.Recommendation
import app.image.RelationshipRoute
import app.ui.AnnouncementUi
import app.ui.TodayAction
import app.ui.TodayChatSection
import app.ui.TodayScreen
import app.ui.WisdomState
import java.util.TimeZone
import app.ui.NavigationBar
import app.ui.ShortcutIntents
import app.ui.currentAppLanguage
import app.billing.PaymentScreen
import app.billing.OrdersPage
import billing.MembershipStatus
import charts.ArchiveLink
import charts.ChartKind
import app.report.ui.AlmanacViews
import com.galtator.www.R
import com.galtator.www.archives.ArchiveRow
import home.Haptics
import home.HomeTab
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject
import main.AppShortcut
import membership.MembershipOffer

/** What a new chat page opens with: a skill, a first message and the profile it is about; kept in the saved state. */
data class ChatLaunch(val skillId: String? = null, val message: String = "", val profile: CloudProfile? = null, val chat: ChatDestination? = null) : java.io.Serializable

/** The sidebar's slide: progress 0 is closed, 1 open; dragGeneration restarts the sync after a drag. */
class SidebarState(open: Boolean) {
    /**
     * The animation starts at the value that matches the initial open flag, so a sidebar created
     * open shows fully open at once instead of sliding in. Drags move this value with snapTo and
     * syncSidebar moves it with animateTo, so one Animatable holds the only source of the panel's
     * position.
     */
    val offset = Animatable(if (open) 1f else 0f)
    /**
     * Only sidebarDrag's onDragStopped bumps this, once per finished drag. The open flag alone can
     * miss a drag: a drag from 1.0 down to 0.7 leaves sidebarOpen true, so only this counter
     * records that the panel now rests between positions.
     */
    val dragGeneration = mutableIntStateOf(0)
    /**
     * Animatable keeps its value in snapshot state, so reading progress in composition or inside
     * snapshotFlow is tracked and re-read on each frame of a drag or animation.
     */
    val progress: Float get() = offset.value
    /**
     * This is false only while an animateTo is running. A snapTo during a drag completes at once,
     * so the panel counts as settled between drag steps.
     */
    fun isSettled() = !offset.isRunning
}

/** Animates the sidebar to the open flag. */
suspend fun syncSidebar(sidebar: SidebarState, sidebarOpen: MutableState<Boolean>) {
    // The tween takes 250 ms whatever the distance, so an animation from a dragged 0.7 to 1f lasts
    // as long as one from 0f. If this is called while an earlier animation is still running,
    // Animatable cancels the earlier one, so the latest open flag decides where the panel ends.
    sidebar.offset.animateTo(if (sidebarOpen.value) 1f else 0f, tween(250))
}

/** Runs the action stored by runAfterSidebarClose once the sidebar has closed and settled. */
suspend fun runPendingSidebarAction(
    effectiveDestination: AccountTab?,
    pendingSidebarAction: MutableState<(() -> Unit)?>,
    sidebar: SidebarState,
    destination: MutableState<AccountTab?>,
) {
    // The action is captured before the wait, so the call returns at once when nothing is pending.
    val action = pendingSidebarAction.value ?: return
    // This suspends until the panel is both at rest and exactly at 0f. animateTo finishes exactly
    // on its target and the drag clamps with coerceIn, so the comparison with 0f is reached after
    // a close animation or after a drag to the edge. While the panel is open or still sliding, it
    // keeps waiting.
    snapshotFlow { sidebar.isSettled() && sidebar.progress == 0f }.first { it }
    // The slot is cleared before the action runs, so the same action cannot run twice. This
    // includes the case where the action itself stores another one.
    pendingSidebarAction.value = null
    // The action runs on the coroutine that called this function, after the panel has gone, so any
    // page it opens is not covered by the sliding sidebar.
    action()
}

/** The pull-to-refresh spinner stays a moment after a refresh starts, then settles. */
suspend fun settleRefresh(refreshTick: MutableIntState, refreshing: MutableState<Boolean>) {
    // Nothing is settled when no refresh is under way.
    if (!refreshing.value) return
    // The 600 ms is a fixed minimum on screen and does not wait for the loads. A refresh started
    // at time 0 hides its spinner at 600 ms, however long the loads take.
    delay(600)
    refreshing.value = false
}

/** A fresh home opens on its tabs. */
fun initialDestination(account: SignedInAccount): AccountTab? = null

/** The Archives page is the Archives tab: it is shown by selecting the tab on the home. */
suspend fun syncTabDestination(destination: MutableState<AccountTab?>, selectedTab: MutableState<HomeTab>) {
    // Only the Archives destination is turned into a tab. Any other destination is left alone.
    if (destination.value == AccountTab.Archives) {
        selectedTab.value = HomeTab.Archives
        // With the destination cleared, the page area falls back to the home content, which draws
        // the Archives pane for the tab just selected.
        destination.value = null
    }
}

/** A completed purchase closes the sidebar and shows the membership page. */
fun onMembershipActivated(sidebarOpen: MutableState<Boolean>, destination: MutableState<AccountTab?>) {
    // The sidebar is closed before the page opens, so the membership page is not shown under an
    // open panel.
    sidebarOpen.value = false
    destination.value = AccountTab.Membership
}

/** Unsent chat drafts per conversation, kept while the session lasts. */
class ConversationDrafts {
    /**
     * This is a plain HashMap, not snapshot state, so writing a draft triggers no recomposition.
     * Drafts live only as long as this object.
     */
    val drafts = HashMap<String, String>()
}

/** The short message shown over the home for a while. */
data class HomeNotice(val text: String)

/**
 * The function waits three seconds after a notice appears, then clears whichever notice is current
 * at that moment. A notice that replaces another during the wait is therefore removed when the
 * first one's time runs out.
 */
suspend fun clearHomeNotice(homeNotice: MutableState<HomeNotice?>) {
    if (homeNotice.value == null) return
    delay(3000)
    homeNotice.value = null
}

/** The app language's tag ("en", "zh-Hans", ...). */
@Composable
fun currentLanguageTag(): String = currentAppLanguage().code

/** Reads the profile list (all pages) into archive rows, leaving out deleted profiles. */
private suspend fun fetchArchiveRows(session: AccountSession, deletedProfileIds: List<String>): List<ArchiveRow> =
    with(ArchiveParser) { session.searchProfiles().mapNotNull { it.parseRow() } }.filter { it.profile.id !in deletedProfileIds }

/** Loads the archives while the home is started; profilePromptShown marks a first, empty list. */
suspend fun loadArchives(
    lifecycle: Lifecycle,
    session: AccountSession,
    profileKeyPair: Pair<Int, String?>,
    sidebarOpen: MutableState<Boolean>,
    sidebar: SidebarState,
    deletedProfileIds: MutableState<ArrayList<String>>,
    archives: MutableState<List<ArchiveRow>?>,
    profilePromptShown: MutableState<Boolean>,
    loadedProfileKey: MutableState<Pair<Int, String?>?>,
    archivesErrorCode: MutableState<Int?>,
) {
    // currentStateFlow replays the present state, so this returns at once when the home is already
    // started. Otherwise it suspends until the home reaches STARTED.
    lifecycle.currentStateFlow.first { it.isAtLeast(Lifecycle.State.STARTED) }
    try {
        // The deleted ids are read once, at call time. A profile deleted during the request is
        // filtered only on the next load.
        val rows = fetchArchiveRows(session, deletedProfileIds.value)
        archives.value = rows
        archivesErrorCode.value = null
        // The prompt flag follows each successful load. An empty list sets it, and any rows clear
        // it.
        profilePromptShown.value = rows.isEmpty()
        // The key is recorded only on success, so a failed load leaves the previously loaded key
        // as it was.
        loadedProfileKey.value = profileKeyPair
    } catch (e: ApiException) {
        // A failure keeps the rows already shown and only sets the message. Exceptions other than
        // ApiException, such as cancellation, pass through.
        archivesErrorCode.value = errorMessageRes(e)
    }
}

/** The reload reloadArchives starts; it clears the loading flag when done. */
suspend fun loadArchiveList(
    session: AccountSession,
    stateHolder: SaveableStateHolder,
    force: Boolean,
    archives: MutableState<List<ArchiveRow>?>,
    deletedProfileIds: MutableState<ArrayList<String>>,
    archivesErrorCode: MutableState<Int?>,
    archivesVersion: MutableIntState,
    selectedArchive: MutableState<ArchiveRow?>,
    destination: MutableState<AccountTab?>,
    loading: MutableState<Boolean>,
) {
    // Unlike loadArchives, this does not wait for the lifecycle. It starts fetching at once.
    try {
        val rows = fetchArchiveRows(session, deletedProfileIds.value)
        archives.value = rows
        // The selection is matched again by profile id against the fresh rows, so it points at the
        // new row object. If the selected profile is gone, for example deleted on another device,
        // the selection becomes null.
        selectedArchive.value = selectedArchive.value?.let { old -> rows.firstOrNull { it.profile.id == old.profile.id } }
        archivesErrorCode.value = null
        // The bump is seen by resetProfilePages, which drops the saved state of profile pages that
        // are not currently shown.
        archivesVersion.intValue++
    } catch (e: ApiException) {
        archivesErrorCode.value = errorMessageRes(e)
    } finally {
        // The finally block clears the flag on success, on failure and on cancellation, so the
        // loading indicator never stays on.
        loading.value = false
    }
}

/** Reads the selected profile's detail while the sidebar is open. */
suspend fun loadProfileDetail(
    isNew: Boolean,
    selectedProfile: CloudProfile?,
    session: AccountSession,
    sidebarOpen: MutableState<Boolean>,
    profileDetail: MutableState<Any?>,
) {
    // The sidebar's open flag is read once, here. Opening the sidebar later does not trigger a
    // read unless the caller runs this again.
    if (isNew || selectedProfile == null || !sidebarOpen.value) return
    try {
        // The detail is stored untyped, and a failure leaves the previous detail in place.
        profileDetail.value = session.refreshProfile(selectedProfile, session.currentAccount().tokens.userId)
    } catch (e: ApiException) {
        // The sidebar keeps what it had.
    }
}

/** Posts the app language each time the home comes to the front. */
suspend fun syncLanguage(
    lifecycle: Lifecycle,
    foregroundActive: State<Boolean>,
    session: AccountSession,
    languageRequest: MutableLongState,
    savingLanguage: MutableState<Boolean>,
    language: String,
    userJson: MutableState<JsonObject?>,
) {
    // repeatOnLifecycle starts the block each time the lifecycle reaches RESUMED and cancels it
    // when the lifecycle drops below. It suspends until the lifecycle is destroyed, so the
    // language is posted on every return to the front, including the first one.
    lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        updateUserLanguage(session, languageRequest, savingLanguage, language, userJson)
    }
}

/** While a page covers the home, the user data is read again on each return to the app. */
suspend fun refreshOnResume(
    homeVisible: Boolean,
    lifecycle: Lifecycle,
    sidebarOpen: MutableState<Boolean>,
    sidebar: SidebarState,
    session: AccountSession,
    languageRequest: MutableLongState,
    savingLanguage: MutableState<Boolean>,
    language: String,
    userJson: MutableState<JsonObject?>,
) {
    // Nothing is collected unless homeVisible is true when the function is called.
    if (!homeVisible) return
    // The flag skips the first RESUMED value. currentStateFlow replays the present state, so when
    // the home is already resumed, that first value is not a return to the app.
    var first = true
    // The collection never ends by itself and runs until the caller's coroutine is cancelled. For
    // example, if the home is resumed now, that value is skipped; after a pause, the next RESUMED
    // posts the language.
    lifecycle.currentStateFlow.filter { it == Lifecycle.State.RESUMED }.collect {
        if (!first) updateUserLanguage(session, languageRequest, savingLanguage, language, userJson)
        first = false
    }
}

/** Drops the saved state of the profile pages when the archives change under them. */
suspend fun resetProfilePages(
    overlayStateHolder: SaveableStateHolder,
    haptics: Haptics,
    sidebarOpen: MutableState<Boolean>,
    archivesVersion: MutableIntState,
    profileQuery: MutableState<String>,
    profileKey: MutableIntState,
    profileArchive: MutableState<Any?>,
    destination: MutableState<AccountTab?>,
    profileChartType: MutableState<ChartKind>,
    profileChartKey: MutableIntState,
    profileName: MutableState<String?>,
    profileChartVersion: MutableIntState,
) {
    // snapshotFlow emits the current version right away and then each change, so this block also
    // runs once at the start, not only when the archives change.
    snapshotFlow { archivesVersion.intValue }.collect {
        // A profile page that is on screen keeps its state, so a reload does not reset the page
        // the user is looking at.
        if (destination.value != AccountTab.Profile) {
            // The key uses the profileKey current at this moment, so only the saved state of that
            // profile page slot is dropped.
            overlayStateHolder.removeState("archive-" + profileKey.intValue)
            profileArchive.value = null
        }
    }
}

/**
 * While a default-profile change is in flight, a dismiss is ignored, so the picker stays open
 * until that request has finished.
 */
fun dismissPicker(pickerBusy: MutableState<Boolean>, destination: MutableState<AccountTab?>) {
    if (pickerBusy.value) return
    destination.value = null
}

/** Add from the picker opens the chart form for a new profile. */
fun addProfileFromPicker(
    destination: MutableState<AccountTab?>,
    profileChartType: MutableState<ChartKind>,
    profileChartKey: MutableIntState,
    profileName: MutableState<String?>,
    profileChartVersion: MutableIntState,
    sidebarActive: Boolean,
    haptics: Haptics,
    pendingSidebarAction: MutableState<(() -> Unit)?>,
    sidebarOpen: MutableState<Boolean>,
) {
    // The chart form setup is handed over as an action to run once the sidebar is out of the way.
    // runPendingSidebarAction above is what runs actions stored in pendingSidebarAction.
    runAfterSidebarClose(sidebarActive, haptics, pendingSidebarAction, sidebarOpen) {
        profileChartType.value = ChartKind.Chart
        // Clearing the name means the new form does not start with the last profile's name.
        profileName.value = null
        // A new key gives the chart page's SaveableStateProvider, keyed "chart-" plus this value,
        // a fresh slot, so the form opens empty rather than with an earlier draft.
        profileChartKey.intValue++
        profileChartVersion.intValue++
        destination.value = AccountTab.ChartForm
    }
}

/** Manage from the picker returns to Today. */
fun openTodayFromPicker(
    destination: MutableState<AccountTab?>,
    selectedTab: MutableState<HomeTab>,
    sidebarActive: Boolean,
    haptics: Haptics,
    pendingSidebarAction: MutableState<(() -> Unit)?>,
    sidebarOpen: MutableState<Boolean>,
) {
    // Going to Today clears the destination too, so the tab shows even if a page was open.
    runAfterSidebarClose(sidebarActive, haptics, pendingSidebarAction, sidebarOpen) {
        selectedTab.value = HomeTab.Today
        destination.value = null
    }
}

/**
 * Ends a new account's first chat (ChatStartupTask's mode 2): the stored account is past its first
 * chat, the first chat's page state goes and the home shows its tabs; restart then opens a new chat.
 * A failure leaves its message in errorCode; busy holds while it runs.
 */
fun finishFirstChat(
    scope: CoroutineScope,
    session: AccountSession,
    stateHolder: SaveableStateHolder,
    destination: MutableState<AccountTab?>,
    errorCode: MutableState<Int?>,
    busy: MutableState<Boolean>,
    restart: (() -> Unit)?,
) {
    // busy is set at once, before the coroutine starts, so a second tap in the same frame returns
    // here and the transaction runs only once.
    if (busy.value) return
    busy.value = true
    scope.launch {
        try {
            // The transaction rewrites the stored account through copy, with only firstChat
            // changed to false.
            session.runTransaction(session.getRequestId()) { it.copy(firstChat = false) }
            // The first chat is drawn under the "FirstChat" key in SignedInHomeContent. Dropping
            // that state means it does not come back with its old thread.
            stateHolder.removeState("FirstChat")
            destination.value = null
            // restart runs only after the transaction succeeded. From the sidebar, restart is the
            // new-chat opening, so a failure leaves the user on the first chat with the error
            // shown.
            restart?.invoke()
        } catch (e: ApiException) {
            errorCode.value = errorMessageRes(e)
        } finally {
            // busy is cleared on success, failure or cancellation, so the new-chat entry works
            // again.
            busy.value = false
        }
    }
}

/** Makes the chosen profile the default one on the server, then closes the picker. */
fun selectPickerProfile(
    scope: CoroutineScope,
    pickerBusy: MutableState<Boolean>,
    pickerErrorCode: MutableState<Int?>,
    session: AccountSession,
    archives: MutableState<List<ArchiveRow>?>,
    profilesVersion: MutableIntState,
    destination: MutableState<AccountTab?>,
    profile: CloudProfile,
) {
    // A second pick while one is saving is ignored, so two default changes never race.
    if (pickerBusy.value) return
    pickerBusy.value = true
    // An earlier error is cleared before each try, so only the outcome of this pick is shown.
    pickerErrorCode.value = null
    scope.launch {
        try {
            session.setDefaultProfile(profile)
            // The local rows are updated without a reload: each row's isDefault becomes whether
            // its id is the chosen one. For example, rows A (default) and B with B chosen become A
            // false and B true. If the list is still null, it stays null.
            archives.value = archives.value?.map { it.copy(profile = it.profile.copy(isDefault = it.profile.id == profile.id)) }
            // Readers keyed on profilesVersion see the new default, for instance the picker, which
            // receives this version.
            profilesVersion.intValue++
            destination.value = null
        } catch (e: ApiException) {
            // The picker stays open on failure and shows the message, since destination is cleared
            // only after the server call succeeded.
            pickerErrorCode.value = errorMessageRes(e)
        } finally {
            pickerBusy.value = false
        }
    }
}

/** Closes the intro and opens the page it was shown for. */
fun startTodayIntro(
    showTodayIntro: MutableState<Boolean>,
    todayIntroTarget: MutableState<AccountTab?>,
    destination: MutableState<AccountTab?>,
) {
    // The target may be null, in which case closing the intro leaves the home showing.
    showTodayIntro.value = false
    destination.value = todayIntroTarget.value
}

/** Resets the local profile data after a failed archive load; the new archives version makes the archives load afresh. */
fun confirmHomeReset(
    scope: CoroutineScope,
    showConfirmDialog: MutableState<Boolean>,
    session: AccountSession,
    context: Context,
    archivesErrorCode: MutableState<Int?>,
    archivesVersion: MutableIntState,
) {
    // The dialog is hidden first, so it is gone even while the cleared caches are being reloaded.
    showConfirmDialog.value = false
    session.clearCaches()
    // Clearing the code removes the error panel over the home tabs at once.
    archivesErrorCode.value = null
    archivesVersion.intValue++
}

/** The home's background: the page colour. */
@Composable
fun homeBackground(modifier: Modifier, destination: AccountTab?): Modifier =
    modifier.background(colorResource(R.color.page_background))

/**
 * The test tag "home" marks the root of the signed-in home for UI tests.
 */
@Composable
fun HomeScaffold(modifier: Modifier, content: @Composable BoxScope.() -> Unit) {
    Box(modifier.testTag("home"), content = content)
}

/**
 * This is one dialog button: its label, the test tag on its TextButton, and what a tap does.
 */
class DialogButton(val text: String, val tag: String, val onClick: () -> Unit)

/**
 * HomeDialog builds a title-only AlertDialog. The confirm button always shows, and the dismiss
 * button only when one is given. onDismiss handles back and taps outside, and does not close the
 * dialog by itself: the caller must clear whatever flag shows it.
 */
@Composable
fun HomeDialog(title: String, tag: String, button: DialogButton, onDismiss: () -> Unit, dismissButton: DialogButton? = null) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(button.onClick, Modifier.testTag(button.tag)) { Text(button.text) } },
        dismissButton = dismissButton?.let { { TextButton(it.onClick, Modifier.testTag(it.tag)) { Text(it.text) } } },
        title = { Text(title) },
        modifier = Modifier.testTag(tag),
    )
}

/**
 * "Later", back and a tap outside all call onDismiss. Only "start" calls onStart.
 */
@Composable
fun TodayIntroDialog(onDismiss: () -> Unit, onStart: () -> Unit) {
    HomeDialog(
        stringResource(R.string.today_intro_title), "today.intro",
        DialogButton(stringResource(R.string.today_intro_start), "today.intro.start", onStart), onDismiss,
        DialogButton(stringResource(R.string.today_intro_later), "today.intro.later", onDismiss),
    )
}

/**
 * As with the intro, cancel and dismissal share onDismiss, and only confirm calls onConfirm.
 */
@Composable
fun ConfirmDialog(onDismiss: () -> Unit, onConfirm: () -> Unit) {
    HomeDialog(
        stringResource(R.string.home_reset_title), "home.reset.dialog",
        DialogButton(stringResource(R.string.home_reset_confirm), "home.reset.confirm", onConfirm), onDismiss,
        DialogButton(stringResource(R.string.home_reset_cancel), "home.reset.cancel", onDismiss),
    )
}

/** The profile picker over the home: search, the profile rows, add and manage. */
@Composable
fun ProfilePickerSheet(
    session: AccountSession,
    profilesVersion: Int,
    archives: List<ArchiveRow>?,
    selectedId: String?,
    busy: Boolean,
    errorCode: Int?,
    onDismiss: () -> Unit,
    onAdd: () -> Unit,
    onManage: () -> Unit,
    onSelect: (CloudProfile) -> Unit,
) {
    // The search text is saved across configuration changes, so rotating the screen keeps the
    // filter.
    var query by rememberSaveable { mutableStateOf("") }
    // Back closes the picker through onDismiss, the same path as a tap on the scrim.
    BackHandler(onBack = onDismiss)
    // The full-screen overlay dismisses on any tap outside the bottom panel.
    Box(Modifier.fillMaxSize().background(colorResource(R.color.modal_overlay)).clickable(onClick = onDismiss)) {
        Column(
            Modifier.align(Alignment.BottomCenter).fillMaxWidth().background(colorResource(R.color.page_background))
                .clickable(enabled = false) {}.padding(16.dp).testTag("page.profilePicker"),
        ) {
            // Search, the rows and both buttons are disabled while a pick is saving, so the list
            // cannot change under a pending request.
            InputField(query, { query = it }, R.string.sidebar_search_profiles, "sidebar.searchProfiles", KeyboardOptions.Default, !busy)
            ErrorMessageRes(errorCode)
            // A blank query shows every row. Otherwise the trimmed query must appear in the name,
            // ignoring case. For example, "  ann " matches "Joanna" and "Anna". Null archives show
            // an empty list.
            val rows = archives.orEmpty().filter { query.isBlank() || it.profile.name.contains(query.trim(), ignoreCase = true) }
            LazyColumn(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
                // Rows are keyed by profile id, so a default change that copies rows does not
                // recreate their items.
                items(rows, key = { it.profile.id }) { row ->
                    ArchiveRowItem(row, row.profile.id == selectedId, "picker.profile.${row.profile.id}", !busy) { onSelect(row.profile) }
                }
            }
            // Add and manage are handed to the caller. This sheet only reports the taps.
            AuthButton(stringResource(R.string.sidebar_add_profile), "picker.add", onAdd, primary = true, enabled = !busy)
            AuthButton(stringResource(R.string.sidebar_manage_profiles_short), "picker.manage", onManage, enabled = !busy)
        }
    }
}

/**
 * The home below the pages: the selected tab above the bottom navigation, the edge strip that
 * opens the sidebar, back handling, and the launcher shortcut waiting in ShortcutIntents.
 */
@Composable
internal fun SignedInHomeContent(
    effectiveDestination: AccountTab?,
    pageStateHolder: SaveableStateHolder,
    membershipStatus: MembershipStatus,
    destination: MutableState<AccountTab?>,
    archiveSearchQuery: MutableState<String>,
    overlayStateHolder: SaveableStateHolder,
    discoverRepository: DiscoverRepository,
    profileChartType: MutableState<ChartKind>,
    profileChartKey: MutableIntState,
    profileName: MutableState<String?>,
    profileChartVersion: MutableIntState,
    profileScreenKey: MutableIntState,
    sidebarOpen: MutableState<Boolean>,
    profileQuery: MutableState<String>,
    profileKey: MutableIntState,
    profileArchive: MutableState<Any?>,
    selectedProfile: CloudProfile?,
    profiles: List<CloudProfile>?,
    relationshipChatStateKey: String,
    archiveSelection: MutableState<String?>,
    archiveReturnDestination: MutableState<AccountTab?>,
    session: AccountSession,
    language: String,
    todayIntroTarget: MutableState<AccountTab?>,
    memoryLoader: MemoryLoader,
    selectedTab: MutableState<HomeTab>,
    showTodayIntro: MutableState<Boolean>,
    homePreferences: SharedPreferences,
    showRecentConversations: MutableState<Boolean>,
    haptics: Haptics,
    overlayDestination: Boolean,
    scope: CoroutineScope,
    homeNotice: MutableState<HomeNotice?>,
    membershipBanner: MembershipBanner?,
    todayRepository: TodayRepository,
    todayListState: LazyListState,
    todayContent: MutableState<Any?>,
    conversationDrafts: ConversationDrafts,
    sidebar: SidebarState,
    account: SignedInAccount,
    membershipReturnDestination: MutableState<AccountTab?>,
    profileEditorTarget: MutableState<AccountTab?>,
    archivesListState: LazyListState,
    feedbackText: MutableState<String>,
    feedbackReturn: MutableState<AccountTab?>,
    memoryKey: MutableIntState,
    benefitsReturn: MutableState<AccountTab?>,
    aboutKey: MutableIntState,
    skillSelection: MutableState<Any?>,
    skillKey: MutableIntState,
    skillReturnDestination: MutableState<AccountTab?>,
    profileReturnDestination: MutableState<AccountTab?>,
    profileSource: MutableState<AccountTab?>,
    skillQuery: MutableState<String>,
    skillDraft: MutableState<String>,
    deletedProfileIds: MutableState<ArrayList<String>>,
    profilesVersion: MutableIntState,
    archivesVersion: MutableIntState,
    pendingArchiveRow: MutableState<ArchiveRow?>,
    archives: MutableState<List<ArchiveRow>?>,
    archivesLoading: MutableState<Boolean>,
    profileCache: ProfileCache,
    relationshipReportReturn: MutableState<AccountTab?>,
    relationshipChatKey: MutableIntState,
    chatReturnDestination: MutableState<AccountTab?>,
    profileCacheEntry: MutableState<Any?>,
    chatGuideReturn: MutableState<AccountTab?>,
    chartReturnDestination: MutableState<AccountTab?>,
    removedSkillIds: MutableState<Set<String>>,
    skillAssetsLoaded: MutableState<Boolean>,
    skillStore: SkillAssetStore,
    discoverSelection: MutableState<DiscoverSelection>,
    languageRequest: MutableLongState,
    savingLanguage: MutableState<Boolean>,
    userJson: MutableState<JsonObject?>,
    chatLaunch: MutableState<Any?>,
    profileCacheKey: MutableState<Pair<*, *>?>,
    relationshipReportDraft: MutableState<String>,
    relationshipInsightChats: MutableState<List<RelationshipInsightsChat>>,
    chartHistory: MutableState<ArrayList<String>>,
    insightsReturnDestination: MutableState<AccountTab?>,
    membershipOffer: MutableState<MembershipOffer?>,
    relationshipReportError: MutableState<Boolean>,
    relationshipListKey: MutableIntState,
    sidebarAsset: MutableState<Any?>,
    relationshipReportId: MutableState<String?>,
    relationshipReportKey: MutableIntState,
    profileArchiveDraft: MutableState<Any?>,
    profileArchiveError: MutableState<Boolean>,
    profileArchiveKey: MutableIntState,
    archivesErrorCode: MutableState<Int?>,
    profileDetail: MutableState<Any?>,
    historyExpanded: MutableState<Boolean>,
    displayedProfile: CloudProfile?,
    selectedRow: ArchiveRow?,
    fortuneStore: DailyGuidanceRepository,
    today: MutableState<GuidanceDate>,
    refreshTick: MutableIntState,
    showConfirmDialog: MutableState<Boolean>,
    accountDeleted: () -> Unit,
    todayRetry: MutableIntState,
    sidebarActive: Boolean,
    notificationPoller: NotificationPoller,
    pendingSidebarAction: MutableState<(() -> Unit)?>,
    recommendationRequest: RecommendationContext?,
    profilesLoaded: Boolean,
    todayStale: Boolean,
    scrollState: ScrollState,
    latestRecommendationRequest: State<RecommendationContext?>,
    latestRecommendations: State<RecommendationSet?>,
    selfProfile: CloudProfile?,
    recommendationsShown: MutableState<Boolean>,
    todayGreeting: String,
    todayStateHolder: SaveableStateHolder,
    fortuneState: MutableState<WisdomState>,
    recommendations: MutableState<RecommendationSet?>,
    profilePromptShown: MutableState<Boolean>,
    recommendationsLoading: MutableState<Boolean>,
    recommendationsRetry: MutableIntState,
    recommendationsVersion: MutableIntState,
    fortuneRetry: MutableIntState,
    fortuneVersion: MutableIntState,
    pickerErrorCode: MutableState<Int?>,
    todayVersion: MutableIntState,
    showChatHiddenDialog: MutableState<Boolean>,
    todayFailed: MutableState<Boolean>,
    recommendationsFailure: MutableIntState,
    refreshing: MutableState<Boolean>,
    skillAssetsFailed: MutableState<Boolean>,
    skillAssetsVersion: MutableIntState,
    skillAssets: MutableState<List<ChatSkillAsset>?>,
) {
    // Each chat opening draws under its own integer key (see the chat block below). Saving the
    // counter keeps chats that were already opened from reusing an old key after recreation.
    val chatKey = rememberSaveable { mutableIntStateOf(0) }
    // Not saved, so the guard against finishing the first chat twice starts as false after
    // recreation.
    val firstChatBusy = remember { mutableStateOf(false) }
    // Where an account page returns: the account centre, or the home for one opened from the sidebar.
    val accountPageReturn = rememberSaveable { mutableStateOf<AccountTab?>(AccountTab.Account) }
    // Where a page opened from a chat (a skill's result, the relationship picker) returns.
    val chatPageReturn = rememberSaveable { mutableStateOf<AccountTab?>(null) }
    // The return slot is cleared after use, so the next page opened outside a chat does not return
    // to a stale chat. A null slot returns to the home.
    val backToChat = { destination.value = chatPageReturn.value; chatPageReturn.value = null }
    // The holder is typed Any? elsewhere. The cast assumes it always holds a ChatLaunch, since
    // openChat and the chat block read its fields.
    @Suppress("UNCHECKED_CAST")
    val launch = chatLaunch as MutableState<ChatLaunch>
    // The link is kept across recompositions and shared by both archives panes, the tab and the
    // chart history.
    val archiveLink = remember { mutableStateOf<ArchiveLink?>(null) }
    // The navigation is rebuilt on each composition, so its last argument follows whether a
    // profile is shown right now.
    val discoverNavigation = DiscoverNavigation(pageStateHolder, sidebarOpen, chatReturnDestination, chatKey, launch, destination, displayedProfile != null)
    // The Archives pane sets this while rows are being selected. The navigation bar below is
    // hidden while it is true.
    val archivesSelecting = remember { mutableStateOf(false) }
    val relationshipReportContent = remember { mutableStateOf<Any?>(null) }
    // Back closes the sidebar first, then a page returns to the home.
    BackHandler(enabled = sidebarOpen.value || destination.value != null) {
        // Back only applies when something is open. With the sidebar open, the first back closes
        // only the sidebar, and a second back closes the page.
        if (sidebarOpen.value) sidebarOpen.value = false else destination.value = null
    }
    // The guidance page is shown after the Today intro the first time; the intro shows on the home.
    val openGuidance = {
        if (homePreferences.getBoolean("today_intro_shown", false)) {
            // After the intro has been shown once, the guidance page opens directly.
            destination.value = AccountTab.Guidance
        } else {
            // The flag is written before the intro shows, with apply's asynchronous write, so the
            // intro appears at most once even when the user picks "later". For example, the first
            // tap shows the intro, "start" opens Guidance through startTodayIntro, and the second
            // tap goes straight to Guidance.
            homePreferences.edit().putBoolean("today_intro_shown", true).apply()
            destination.value = null
            todayIntroTarget.value = AccountTab.Guidance
            showTodayIntro.value = true
        }
    }
    // collectAsState turns the pending shortcut into state, so a shortcut that arrives while the
    // home is shown restarts the effect below.
    val shortcut by ShortcutIntents.pendingShortcut.collectAsState()
    LaunchedEffect(shortcut) {
        val item = shortcut ?: return@LaunchedEffect
        // The shortcut is cleared before it is handled, so it runs once. The effect restarted by
        // the null value returns at its first line.
        ShortcutIntents.pendingShortcut.value = null
        // The sidebar is closed first, so the shortcut's page is not hidden behind an open panel.
        sidebarOpen.value = false
        when (item) {
            AppShortcut.Assets -> destination.value = AccountTab.MyContent
            AppShortcut.Chat -> openChat(pageStateHolder, sidebarOpen, chatReturnDestination, chatKey, launch, destination)
            AppShortcut.Guidance -> openGuidance()
            AppShortcut.Almanac -> destination.value = AccountTab.Almanac
        }
    }
    // The tabs and the edge strip are drawn only when no page is open. The pages below are drawn
    // instead of them.
    if (effectiveDestination == null) {
        Column(Modifier.fillMaxSize()) {
            // A free account is invited to upgrade; the invite opens the membership page.
            if (membershipBanner?.invitesUpgrade == true) Text(
                stringResource(R.string.home_membership_upgrade),
                Modifier.fillMaxWidth().background(colorResource(R.color.accent_gold))
                    .clickable { openMembership(pageStateHolder, sidebarOpen, destination, membershipOffer, membershipReturnDestination) }
                    .padding(horizontal = 20.dp, vertical = 10.dp).testTag("home.membership.upgrade"),
            )
            // The tag carries the tab's enum name, so a test can tell which tab is shown.
            Box(Modifier.weight(1f).fillMaxWidth().testTag("home.tab.${selectedTab.value.name}")) {
                if (selectedTab.value == HomeTab.Today) Column(Modifier.fillMaxSize()) {
                    // The announcement, when there is one for the language, sits above the Today
                    // content.
                    AnnouncementUi.loadAnnouncementText(true, language)?.let { AnnouncementUi.showAnnouncement(it, true) }
                    // The cast gives null while the recent chats load or after a failed load. The
                    // chat section shows a loading state only when no failure was recorded.
                    val page = todayContent.value as? ChatHistoryPageData
                    // Pull to refresh turns the spinner on and bumps every version that Today's
                    // loads watch. When recommendations have already failed, it also bumps the
                    // failure count, which raises the notice highlight and the toast.
                    TodayScreen(
                        fortuneState.value,
                        { action ->
                            when (action) {
                                TodayAction.Sidebar -> sidebarOpen.value = true
                                TodayAction.Profiles -> destination.value = AccountTab.Picker
                                TodayAction.Invite -> destination.value = AccountTab.Invite
                                // Without a displayed profile there is no page to show, so the
                                // chart form opens to make one.
                                TodayAction.Chart -> destination.value = if (displayedProfile == null) AccountTab.ChartForm else AccountTab.Profile
                                TodayAction.Guidance -> openGuidance()
                                // Retry only bumps the fortune version. The load watching it does
                                // the asking.
                                TodayAction.Retry -> fortuneVersion.intValue++
                                else -> Unit
                            }
                        },
                        Modifier.weight(1f),
                        profileName = displayedProfile?.name,
                        showInvite = true,
                        avatar = null,
                        scrollState = scrollState,
                        footer = {
                            if (showRecentConversations.value) TodayChatSection.List(
                                page?.homeChats.orEmpty().map { it.destination }, page == null && !todayFailed.value,
                                {
                                    // Hiding the recent chats is written to preferences, so it
                                    // lasts across launches. The dialog then tells the user the
                                    // section is hidden.
                                    showRecentConversations.value = false
                                    homePreferences.edit().putBoolean("show_recent_conversations", false).apply()
                                    showChatHiddenDialog.value = true
                                },
                                { destination.value = AccountTab.History },
                                { openChat(pageStateHolder, sidebarOpen, chatReturnDestination, chatKey, launch, destination, ChatLaunch(chat = it)) },
                                Modifier.padding(horizontal = 20.dp),
                            )
                        },
                        recommendations = recommendations.value?.items.orEmpty().filterIsInstance<Recommendation>(),
                        isNoticeHighlighted = recommendationsFailure.intValue > 0,
                        isLoadingRecommendations = recommendationsLoading.value && recommendations.value == null,
                        onRecommendationClick = { item -> openRecommendation(item, destination, pageStateHolder, sidebarOpen, chatReturnDestination, chatKey, launch) },
                        isRefreshing = refreshing.value,
                        onRefresh = {
                            refreshing.value = true
                            refreshTick.intValue++
                            if (recommendationsRetry.intValue > 0) recommendationsFailure.intValue++
                            recommendationsVersion.intValue++
                            fortuneVersion.intValue++
                            todayVersion.intValue++
                        },
                        recommendationNotice = if (recommendationsRetry.intValue > 0) stringResource(R.string.today_recommendations_unavailable) else null,
                    )
                }
                // Only the selected tab's pane is composed. The other panes leave the composition.
                if (selectedTab.value == HomeTab.Discover) DiscoverPane(discoverRepository, discoverSelection, scope, discoverNavigation)
                // The pane is shared with the chart history view below, which passes showArchives
                // false and chart-history mode instead of the selection holder.
                @Suppress("UNCHECKED_CAST")
                if (selectedTab.value == HomeTab.Archives) ArchivesPane(
                    pageStateHolder, profileChartKey, session, archivesListState, archives, scope, archivesLoading,
                    deletedProfileIds, haptics, destination, profileArchive as MutableState<ArchiveRow?>, archivesVersion,
                    archiveLink, profileKey, profileQuery, chatKey, archiveSelection, relationshipReportKey, profileName,
                    profileChartType, profileReturnDestination, launch, chatReturnDestination, chartReturnDestination,
                    chartHistory, profileChartVersion, relationshipListKey, sidebarOpen, pendingSidebarAction,
                    membershipOffer, showArchives = true, selecting = archivesSelecting,
                )
                // The error panel is drawn over whichever tab is selected, centred, because an
                // archive load failure affects the whole home.
                if (archivesErrorCode.value != null) {
                    Column(Modifier.align(Alignment.Center).padding(24.dp)) {
                        ErrorMessageRes(archivesErrorCode.value)
                        // The reset button only opens the confirmation. confirmHomeReset does the
                        // reset.
                        AuthButton(stringResource(R.string.home_reset_title), "home.reset", { showConfirmDialog.value = true })
                    }
                }
            }
            // While Archives rows are being selected the tab bar gives way to the selection.
            if (!archivesSelecting.value) NavigationBar(selectedTab.value, { selectedTab.value = it }) {
                // The navigation bar's chat action opens a new chat, with no launch given.
                openChat(pageStateHolder, sidebarOpen, chatReturnDestination, chatKey, launch, destination)
            }
        }
        // The left edge strip: a swipe from it pulls the sidebar open.
        Box(Modifier.width(20.dp).fillMaxHeight().sidebarDrag(sidebar, sidebarOpen, scope).testTag("sidebar.edge"))
    }
    // These pages draw in place of the home because effectiveDestination is then not null.
    if (effectiveDestination == AccountTab.DiscoverSearch) DiscoverSearchPage(discoverRepository, discoverNavigation)
    if (effectiveDestination == AccountTab.MyContent) MyContentScreens.ContentEntry(session, language, { destination.value = AccountTab.CreditHistory }) { destination.value = null }
    // Nothing is drawn when the asset slot is empty, so the destination can name this page without
    // its asset.
    @Suppress("UNCHECKED_CAST")
    if (effectiveDestination == AccountTab.SidebarAsset) (sidebarAsset as MutableState<ChatSkillAsset?>).value?.let { asset ->
        SkillAssetPage(asset, profileCache, session, { sidebarAsset.value = it }, { destination.value = AccountTab.CreditHistory }, backToChat)
    }
    // A single checker is shared by the account centre and its pages, so both see the same update
    // flag.
    val updateChecker = rememberUpdateChecker(session.getAuthService())
    // The chat pages: a new account's first chat (its home on Today, with the sidebar behind the menu),
    // a chat opened from home and the chat guide; the first chat renders under "FirstChat", each other opening under its own chatKey.
    val keptThread = remember(chatKey.intValue, chatLaunch.value) { mutableStateOf<ChatThreadState?>(null) }
    // The first chat keeps its own thread apart from the chats opened over it.
    val keptFirstChat = remember { mutableStateOf<ChatThreadState?>(null) }
    // All three chat destinations share one ChatScreen. They differ in the state key, the back
    // action and the kept thread.
    if (effectiveDestination == AccountTab.Chat || effectiveDestination == AccountTab.FirstChat || effectiveDestination == AccountTab.ChatGuide) {
        // The first chat is the home's own page: a launch meant for an opened chat does not replay in it.
        val opened = chatLaunch.value.takeIf { effectiveDestination != AccountTab.FirstChat } ?: ChatLaunch()
        // The first chat always uses the string key "FirstChat", which finishFirstChat removes.
        // Any other chat uses the current chatKey integer, so a new opening with a new key starts
        // from empty state while the older keys keep theirs.
        pageStateHolder.SaveableStateProvider(if (effectiveDestination == AccountTab.FirstChat) "FirstChat" else chatKey.intValue) {
            // The first chat gets no back action because it is the home's own page. The other
            // chats return to the destination stored in chatReturnDestination.
            ChatScreen(
                session,
                opened.chat ?: ChatDestination(prompt = opened.message, recommendedSkill = opened.skillId, attachedProfile = opened.profile, first = effectiveDestination == AccountTab.FirstChat),
                displayedProfile,
                if (effectiveDestination == AccountTab.FirstChat) null else ({ destination.value = chatReturnDestination.value }),
                { sidebarOpen.value = true },
                { destination.value = AccountTab.History },
                { membershipReturnDestination.value = effectiveDestination; destination.value = AccountTab.Membership },
                { sidebarAsset.value = it; chatPageReturn.value = effectiveDestination; destination.value = AccountTab.SidebarAsset },
                if (effectiveDestination == AccountTab.FirstChat) keptFirstChat else keptThread,
                skills = chatSkills(discoverRepository.cacheHolder.collectAsState().value, opened.chat?.agent ?: "cantian"),
                onRelationship = { chatPageReturn.value = effectiveDestination; destination.value = AccountTab.RelationshipPicker },
            )
        }
    }
    // The chat's relationship picker: the user's matches; one picked is attached to the chat it was opened from.
    if (effectiveDestination == AccountTab.RelationshipPicker) relationshipList(session, backToChat, compact = true) { match ->
        (if (chatPageReturn.value == AccountTab.FirstChat) keptFirstChat else keptThread).value?.report = ChatReportAttachment(match.id, match.title)
        // The match is attached to whichever thread the picker came from, then the user goes back
        // to that chat. A null kept thread drops the pick silently.
        backToChat()
    }
    // Closing the payment screen returns to wherever the membership page was opened from.
    if (effectiveDestination == AccountTab.Membership) PaymentScreen(membershipStatus.payment.viewModel, account.stripeAttempt) {
        destination.value = membershipReturnDestination.value
    }
    if (effectiveDestination == AccountTab.CreditHistory) CreditsPage(session) { destination.value = AccountTab.Account }
    // Closing the memory page returns to the account centre, not the home.
    if (effectiveDestination == AccountTab.Memory) AccountMemoryPage(memoryLoader) { destination.value = AccountTab.Account }
    if (effectiveDestination == AccountTab.Subscriptions) SubscriptionsPage(membershipStatus.payment.controller) { destination.value = AccountTab.Account }
    // Spending: its orders row opens the orders over it, its credits row the credit history.
    val ordersOpen = rememberSaveable { mutableStateOf(false) }
    // The orders page replaces the spending screen while the saved flag is set, and its back
    // clears the flag.
    if (effectiveDestination == AccountTab.Spending) {
        if (ordersOpen.value) OrdersPage(membershipStatus.payment.controller.service) { ordersOpen.value = false }
        else AccountSpendingScreen({ ordersOpen.value = true }, { destination.value = AccountTab.CreditHistory }) { destination.value = AccountTab.Account }
    }
    // Invite and Benefits point at each other. Only Benefits' own back leads to the account
    // centre.
    if (effectiveDestination == AccountTab.Invite) InvitePage(session) { destination.value = AccountTab.Benefits }
    // A user object that is not a JSON object is stored as null.
    if (effectiveDestination == AccountTab.Benefits) BenefitsPage(session, userJson.value, { userJson.value = it as? JsonObject }, { destination.value = AccountTab.Invite }) {
        destination.value = AccountTab.Account
    }
    if (effectiveDestination == AccountTab.Guidance) {
        // Ask opens a chat about the shown day, and the chat returns to the guidance page.
        val chatTitle = stringResource(R.string.guidance_chat_title)
        // Both strings are read here, during composition, because the ask callback below cannot
        // call stringResource.
        val chatPrompt = stringResource(R.string.guidance_chat_prompt)
        GuidanceScreens.showTodayDetail(
            today.value, displayedProfile, selectedRow?.birth, selectedRow?.zodiac, displayedProfile?.name, fortuneStore,
            { destination.value = null }, { destination.value = AccountTab.Picker },
        ) { profile, date ->
            val daily = DailyChatContext(profile.id, profile.name, date, chatTitle, String.format(chatPrompt, date.format()))
            // The chat returns to Guidance, so asking about a day goes back to that day's page.
            openChat(pageStateHolder, sidebarOpen, chatReturnDestination, chatKey, launch, destination, ChatLaunch(chat = ChatDestination(daily = daily)), AccountTab.Guidance)
        }
    }
    // The almanac's ask opens a chat with its question, returning to the almanac on its chosen day; back drops that day.
    if (effectiveDestination == AccountTab.Almanac) pageStateHolder.SaveableStateProvider("almanac") {
        // Leaving removes the almanac's saved state. Opening a chat from it keeps that state,
        // because the chat returns to Almanac.
        AlmanacScreen({ pageStateHolder.removeState("almanac"); destination.value = null }) { question ->
            openChat(pageStateHolder, sidebarOpen, chatReturnDestination, chatKey, launch, destination, ChatLaunch(message = question), AccountTab.Almanac)
        }
    }
    // A chat opened from the history returns to the history.
    if (effectiveDestination == AccountTab.History) ChatHistoryScreen(session, account.tokens.userId, language, { chat ->
        openChat(pageStateHolder, sidebarOpen, chatReturnDestination, chatKey, launch, destination, ChatLaunch(chat = chat), AccountTab.History)
    }) { destination.value = null }
    // These account pages use accountPageReturn for their back, so the sidebar entries that set it
    // to null return to the home.
    AccountCenterPages(effectiveDestination, destination, accountPageReturn, updateChecker, haptics, homePreferences, showRecentConversations, session, userJson.value, accountDeleted) {
        userJson.value = it
    }
    if (effectiveDestination == AccountTab.Account) {
        // The slot is reset after each composition of the centre, so an account page opened from
        // here returns to the centre, even after the sidebar had set it to null.
        SideEffect { accountPageReturn.value = AccountTab.Account }
        AccountCenter(session, account, userJson.value, scope, destination, updateChecker) {
            openMembership(pageStateHolder, sidebarOpen, destination, membershipOffer, membershipReturnDestination, AccountTab.Account)
        }
    }
    // The report content slot belongs to assets opened from a profile, apart from the sidebar's
    // own slot.
    val profileAssetReport = remember { mutableStateOf<Any?>(null) }
    // Profile assets open the same way as sidebar bookmarks, with a match opening on its
    // relationship report.
    val openProfileAsset = { asset: ChatSkillAsset ->
        @Suppress("UNCHECKED_CAST")
        openSidebarAsset(asset, sidebarAsset as MutableState<ChatSkillAsset?>, relationshipReportReturn, relationshipReportId,
            profileAssetReport, relationshipReportDraft, relationshipReportError, destination,
            relationshipReportKey, relationshipChatStateKey, pageStateHolder)
    }
    // A picture asset (a portrait, wallpaper or avatar) opens in its visual preview, returning where it was opened from.
    val visualAsset = remember { mutableStateOf<ChatSkillAsset?>(null) }
    val visualReturn = remember { mutableStateOf<AccountTab?>(null) }
    // The current page is recorded as the return point, so the preview's back goes to the profile
    // or the asset list that opened it.
    val openVisual = { asset: ChatSkillAsset -> visualAsset.value = asset; visualReturn.value = effectiveDestination; destination.value = AccountTab.VisualPreview }
    // A profile's page: the row that opened it, else the profile the home shows.
    val pageProfile = (profileArchive.value as? ArchiveRow)?.profile ?: displayedProfile
    // Keying on the profile id discards the page's remembered state when a different profile is
    // shown.
    if (effectiveDestination == AccountTab.Profile && pageProfile != null) key(pageProfile.id) {
        // Opened on its reports (the personal card's reports entry), the page is the report list.
        if (profileChartType.value == ChartKind.Reports) AlmanacViews.showArchiveReports(session, pageProfile) { destination.value = profileReturnDestination.value }
        else archiveDetailScreen(
            pageProfile, session, onBack = { destination.value = profileReturnDestination.value },
            onDeleted = {
                removeArchives(deletedProfileIds, archives, archivesVersion, setOf(it))
                destination.value = profileReturnDestination.value
            },
            onChanged = { archivesVersion.intValue++ },
        ) {
            // Under the page's own sections, the profile's assets (opened as the sidebar opens them, a match on its report).
            RelatedAssetsSection(session, pageProfile.id, openProfileAsset, openVisual) { destination.value = AccountTab.AllAssets }
            // Then the explore section: the match entry and the catalogue's first skills.
            val catalog = discoverRepository.cacheHolder.collectAsState().value
            // Picking a skill uses the discover navigation. The match entry opens relationship
            // creation.
            ExploreSection(catalog.config, false, { openDiscoverItem(it, catalog, discoverNavigation) }, { destination.value = AccountTab.RelationshipCreate }) {
                destination.value = AccountTab.ExploreAll
            }
        }
    }
    if (effectiveDestination == AccountTab.AllAssets && pageProfile != null) {
        // The full asset list returns to the profile page it belongs to.
        AllAssetsScreen(session, pageProfile.id, openProfileAsset, openVisual) { destination.value = AccountTab.Profile }
    }
    // The preview needs an asset, a profile and the destination, and draws nothing if any of them
    // is missing.
    val visual = visualAsset.value
    if (effectiveDestination == AccountTab.VisualPreview && visual != null && pageProfile != null) {
        // Opening the asset goes through openProfileAsset. A prompt opens a chat that returns to
        // the preview.
        VisualPreviewScreen(visual, account.tokens.userId, pageProfile.id, { openProfileAsset(visual) }, { prompt ->
            openChat(pageStateHolder, sidebarOpen, chatReturnDestination, chatKey, launch, destination, ChatLaunch(message = prompt), AccountTab.VisualPreview)
        }) { destination.value = visualReturn.value }
    }
    if (effectiveDestination == AccountTab.ExploreAll) {
        // The catalogue is collected as state, so the list follows catalogue refreshes.
        val catalog = discoverRepository.cacheHolder.collectAsState().value
        AllExploreScreen(catalog.config, false, { openDiscoverItem(it, catalog, discoverNavigation) }, { destination.value = AccountTab.RelationshipCreate }) {
            destination.value = AccountTab.Profile
        }
    }
    // Reports opened from the list or the creation page return to the relationship list.
    val openReport = { id: String ->
        openRelationshipReport(
            pageStateHolder, relationshipChatStateKey, relationshipReportReturn, relationshipReportKey, relationshipReportId,
            relationshipReportContent, relationshipReportDraft, relationshipReportError, destination, id, AccountTab.RelationshipList,
        )
    }
    // Bumping relationshipListKey gives the list a fresh saved-state slot.
    if (effectiveDestination == AccountTab.RelationshipList) pageStateHolder.SaveableStateProvider("relationship-list-" + relationshipListKey.intValue) {
        relationshipList(session, { destination.value = null }, { destination.value = AccountTab.RelationshipCreate }) { openReport(it.id) }
    }
    // Leaving the creation page goes to the list, and a created match opens its report.
    if (effectiveDestination == AccountTab.RelationshipCreate) relationshipCreate(session, { destination.value = AccountTab.RelationshipList }, openReport)
    // The chart entry page (add from the archives, or a new chart): leaving or saving returns where it was opened from, a save refreshing the archives.
    // Its history button shows the profiles made so far (the archives list in chart-history mode), whose add opens a new chart returning there.
    if (effectiveDestination == AccountTab.Create || effectiveDestination == AccountTab.ChartForm) pageStateHolder.SaveableStateProvider("chart-" + profileChartKey.intValue) {
        // The two entry pages differ only in how they leave. Create unwinds through closeChart
        // with the chart history, and ChartForm simply returns to the home.
        val leave = {
            if (effectiveDestination == AccountTab.Create) closeChart(chartReturnDestination, pageStateHolder, profileChartKey, chartHistory, destination)
            else destination.value = null
        }
        // A save bumps archivesVersion before leaving, so the new profile appears once the
        // archives reload.
        ChartScreen(session, null, false, { archivesVersion.intValue++; leave() }, leave, true) {
            AuthButton(stringResource(R.string.chart_history), "chart.history", { destination.value = AccountTab.ChartHistory })
        }
    }
    // The history view reuses the Archives pane over a plain page background, in chart-history
    // mode without the archive list.
    @Suppress("UNCHECKED_CAST")
    if (effectiveDestination == AccountTab.ChartHistory) Box(Modifier.fillMaxSize().background(colorResource(R.color.page_background))) {
        ArchivesPane(
            pageStateHolder, profileChartKey, session, archivesListState, archives, scope, archivesLoading,
            deletedProfileIds, haptics, destination, profileArchive as MutableState<ArchiveRow?>, archivesVersion,
            archiveLink, profileKey, profileQuery, chatKey, archiveSelection, relationshipReportKey, profileName,
            profileChartType, profileReturnDestination, launch, chatReturnDestination, chartReturnDestination,
            chartHistory, profileChartVersion, relationshipListKey, sidebarOpen, pendingSidebarAction,
            membershipOffer, showArchives = false, isChartHistory = true,
        )
    }
    // The report of the opened match: back and a deletion return where it was opened from, a person opens their profile page,
    // and the ask opens the chat with a question about the relationship.
    if (effectiveDestination == AccountTab.RelationshipReport) pageStateHolder.SaveableStateProvider("relationship-report-" + relationshipReportKey.intValue) {
        // The files directory is read in composition, because the asset store is built from it.
        val filesDir = LocalContext.current.filesDir
        // The asset store is rebuilt only when the user changes, not on each recomposition.
        val assetStore = remember(account.tokens.userId) { SkillRepository(filesDir, session, account.tokens.userId, language) }
        // The asked match lives only as long as this report page is composed.
        val askedMatch = remember { mutableStateOf<RelationshipChatContext?>(null) }
        RelationReportContent.RelationReportScreen(
            relationshipReportId.value, null, {}, session, assetStore,
            onBack = { destination.value = relationshipReportReturn.value }, onDeleted = { destination.value = relationshipReportReturn.value },
            openProfile = { id ->
                archives.value?.firstOrNull { it.profile.id == id }?.let { row ->
                    profileArchive.value = row
                    // The profile page returns here. An id that is not among the loaded archives
                    // does nothing.
                    profileReturnDestination.value = AccountTab.RelationshipReport
                    destination.value = AccountTab.Profile
                }
            },
            // Ask names the match, then asks its question: the chat carries the match.
            openInsights = { id, title -> askedMatch.value = RelationshipChatContext(id, title, false) },
            ask = { question ->
                val chat = ChatDestination(prompt = question, relationship = askedMatch.value)
                openChat(pageStateHolder, sidebarOpen, chatReturnDestination, chatKey, launch, destination, ChatLaunch(chat = chat), AccountTab.RelationshipReport)
            },
        )
    }
    // The panel stays composed while it is open or still sliding shut, so the closing animation is
    // visible until progress reaches 0.
    if (sidebarActive || sidebar.progress > 0f) BoxWithConstraints(Modifier.fillMaxSize().sidebarDrag(sidebar, sidebarOpen, scope)) {
        // Each entry closes the sidebar first, then goes to its page.
        val go = { tab: AccountTab -> runAfterSidebarClose(sidebarActive, haptics, pendingSidebarAction, sidebarOpen) { destination.value = tab } }
        // The sidebar's recent chats come from the same Today load, so they show loading under the
        // same rule as Today.
        val page = todayContent.value as? ChatHistoryPageData
        val reportContent = remember { mutableStateOf<Any?>(null) }
        SidebarContent(
            controller = sidebar, visible = sidebarOpen.value, onDismiss = { sidebarOpen.value = false },
            dismissDescription = stringResource(R.string.sidebar_close), items = page?.drawerChats,
            itemsLoading = page == null && !todayFailed.value, profile = displayedProfile,
            bookmarks = skillAssets.value, bookmarksLoading = skillAssets.value == null && !skillAssetsFailed.value, sidebarKey = "sidebar-" + account.tokens.userId,
            json = userJson.value, onOpenChat = {
                // On a new account's first chat, a new chat ends the first chat first.
                val open = { openChat(pageStateHolder, sidebarOpen, chatReturnDestination, chatKey, launch, destination) }
                if (effectiveDestination == AccountTab.FirstChat) finishFirstChat(scope, session, pageStateHolder, destination, pickerErrorCode, firstChatBusy, open) else open()
            },
            onLogout = { go(AccountTab.Account) }, onRefresh = { skillAssetsVersion.intValue++ }, onOpenBookmark = { asset ->
                runAfterSidebarClose(sidebarActive, haptics, pendingSidebarAction, sidebarOpen) {
                    // The bookmark opens only once the sidebar has closed, through the pending
                    // action.
                    @Suppress("UNCHECKED_CAST")
                    openSidebarAsset(asset, sidebarAsset as MutableState<ChatSkillAsset?>, relationshipReportReturn, relationshipReportId,
                        reportContent, relationshipReportDraft, relationshipReportError, destination,
                        relationshipReportKey, relationshipChatStateKey, pageStateHolder)
                }
            },
            onHelp = { accountPageReturn.value = null; go(AccountTab.Feedback) }, archive = selectedRow, latestArchive = archives.value?.firstOrNull(),
            onOpenSettings = { accountPageReturn.value = null; go(AccountTab.Settings) }, onItemClick = { go(AccountTab.Profile) }, collapsed = false,
            onOpenProfile = { go(AccountTab.Picker) }, sidebarState = sidebar,
            onSignIn = { go(AccountTab.ChartForm) }, onSignOut = { go(AccountTab.History) },
            onSelect = { openChat(pageStateHolder, sidebarOpen, chatReturnDestination, chatKey, launch, destination, ChatLaunch(chat = it.destination)) },
            onRetry = { todayRetry.intValue++ },
        )(this)
    }
}

/** The account centre: each row opens its page; sign out asks first, then ends the session. */
@Composable
fun AccountCenter(
    session: AccountSession,
    account: SignedInAccount,
    profile: JsonObject?,
    scope: CoroutineScope,
    destination: MutableState<AccountTab?>,
    updateChecker: AppUpdateChecker,
    openPlans: () -> Unit,
) {
    // The context is captured in composition, for the sign-out callback that clears this user's
    // sidebar assets.
    val context = LocalContext.current
    val confirmSignOut = rememberSaveable { mutableStateOf(false) }
    // go builds a callback and does not navigate itself: go(AccountTab.Memory) is a lambda that
    // sets the destination when a row is tapped.
    val go = { tab: AccountTab -> { destination.value = tab } }
    // The avatar loads through the app's image loader.
    CompositionLocalProvider(imageLoader provides ::loadImage) {
        // Back from the centre returns to the home, and the final lambda only asks for sign-out
        // confirmation.
        AccountScreen(
            account.tokens.userId, profile, AccountCenterState(currentAppLanguage().displayName), { destination.value = null },
            openPlans, go(AccountTab.Subscriptions), go(AccountTab.Spending), go(AccountTab.CreditHistory), go(AccountTab.Benefits),
            go(AccountTab.Memory), go(AccountTab.Language), go(AccountTab.Settings), go(AccountTab.Feedback),
            go(AccountTab.Security), go(AccountTab.About), hasUpdate = updateChecker.hasUpdate,
        ) { confirmSignOut.value = true }
    }
    // Confirm and cancel both close the dialog through the same lambda.
    val dismiss = { confirmSignOut.value = false }
    if (confirmSignOut.value) HomeDialog(
        stringResource(R.string.native_logout_title), "account.logout.dialog",
        DialogButton(stringResource(R.string.native_logout), "account.logout.confirm") {
            dismiss()
            // The dialog is closed before sign-out starts. The callback receives the signed-out
            // account, whose user id names the sidebar assets to clear.
            scope.launch { session.signOut { SidebarAssets.clearSidebarAssets(context, it.tokens.userId) } }
        },
        dismiss, DialogButton(stringResource(android.R.string.cancel), "account.logout.cancel", dismiss),
    )
}

/** A horizontal drag moves the sidebar with the finger; on release it settles open past half way, else closed. */
@Composable
private fun Modifier.sidebarDrag(sidebar: SidebarState, sidebarOpen: MutableState<Boolean>, scope: CoroutineScope): Modifier {
    // Drag deltas arrive in pixels and are divided by the panel width in pixels. At density 3, 320
    // dp is 960 px, so a 96 px drag moves progress by 0.1.
    val width = with(LocalDensity.current) { ListSidebarWidth.toPx() }
    // Each delta launches a snapTo that is clamped to 0..1. On release the open flag is set from
    // progress strictly above 0.5, so stopping at exactly 0.5 closes the panel.
    return draggable(
        rememberDraggableState { delta -> scope.launch { sidebar.offset.snapTo((sidebar.progress + delta / width).coerceIn(0f, 1f)) } },
        Orientation.Horizontal,
        onDragStopped = {
            sidebarOpen.value = sidebar.progress > 0.5f
            sidebar.dragGeneration.intValue++
        },
    )
}

/** The language the recommendations are asked and cached in. */
fun normalizedLanguage(language: String): String = AccountPayloads.toLanguageTag(language)

/** Keeps the discover catalog fresh while the home is started. */
suspend fun observeDiscover(lifecycle: Lifecycle, repository: DiscoverRepository) {
    // Each return to STARTED asks for a refresh with false, and the request is cancelled if the
    // home stops first.
    lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) { repository.refresh(false) }
}

/** Moves today (and the zone) on when the day changes while the home is open. */
suspend fun watchDayChange(today: MutableState<GuidanceDate>, timeZoneId: MutableState<String>) {
    // The loop never ends by itself and stops only when its coroutine is cancelled. A day change
    // is noticed up to 60 seconds late.
    while (true) {
        delay(60_000)
        // The date is assigned every minute, even when unchanged. With mutableStateOf's default
        // equality, readers are notified only when the new date is not equal to the old one.
        today.value = GuidanceDateParser.today()
        timeZoneId.value = TimeZone.getDefault().id
    }
}

/** Reloads the recent chats the Today page (and the sidebar) show. */
suspend fun loadToday(
    needed: Boolean,
    lifecycle: Lifecycle,
    repository: TodayRepository,
    todayVersion: MutableIntState,
    todayLoading: MutableState<Boolean>,
    todayContent: MutableState<Any?>,
    sidebarOpen: MutableState<Boolean>,
    sidebar: SidebarState,
    todayFailed: MutableState<Boolean>,
    todayLoadedVersion: MutableIntState,
) {
    // Nothing loads unless needed, and loading waits until the home is started.
    if (!needed) return
    lifecycle.currentStateFlow.first { it.isAtLeast(Lifecycle.State.STARTED) }
    // The version is captured before the load. A bump during the load stays unmatched: with 4
    // captured and a bump to 5 mid-load, the loaded version ends at 4, so version 5 still counts
    // as not loaded.
    val version = todayVersion.intValue
    todayLoading.value = true
    try {
        todayContent.value = repository.reloadThreads()
        todayFailed.value = false
    } catch (e: ApiException) {
        // A failure keeps any content already loaded and only sets the flag.
        todayFailed.value = true
    } finally {
        todayLoading.value = false
        // The loaded version is recorded even after a failure, so that version is not retried
        // until it is bumped again.
        todayLoadedVersion.intValue = version
    }
}

/** While the home is started, each new skill-asset result goes to the notification poller. */
suspend fun pollNotifications(
    lifecycle: Lifecycle,
    skillAssets: MutableState<List<ChatSkillAsset>?>,
    notificationsVersion: MutableIntState,
    notificationPoller: NotificationPoller,
) {
    // The collection restarts on each start. snapshotFlow's first emission then polls the current
    // assets again, and null assets are skipped.
    lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        snapshotFlow { notificationsVersion.intValue }.collect { skillAssets.value?.let(notificationPoller::poll) }
    }
}

/** A profile cache key set by a page is seen by the pages for one frame, then cleared. */
suspend fun consumeProfileCacheKey(profileCacheKey: MutableState<Pair<*, *>?>) {
    if (profileCacheKey.value == null) return
    // One frame passes, so pages composed in that frame can read the key before it is cleared.
    withFrameNanos { }
    profileCacheKey.value = null
}

/** Asks for the day's recommendations while Today is shown; a default-profile change reloads the profiles. */
suspend fun loadRecommendations(
    todayVisible: Boolean,
    lifecycle: Lifecycle,
    request: RecommendationContext?,
    enabled: Boolean,
    repository: RecommendationRepository,
    recommendationsVersion: MutableIntState,
    recommendationsRetry: MutableIntState,
    recommendations: MutableState<RecommendationSet?>,
    loading: MutableState<Boolean>,
    shown: MutableState<Boolean>,
    profilesVersion: MutableIntState,
) {
    // The function does nothing unless Today is visible, a request exists and recommendations are
    // enabled. It then waits for STARTED.
    if (!todayVisible || request == null || !enabled) return
    lifecycle.currentStateFlow.first { it.isAtLeast(Lifecycle.State.STARTED) }
    loading.value = true
    try {
        // The when covers the three outcomes of fetchDaily. No catch follows, so an exception
        // leaves the recommendations unchanged and passes to the caller after the finally block.
        when (val state = repository.fetchDaily(request)) {
            is RecommendationReady -> {
                recommendations.value = state.data
                // A ready answer resets the retry count, which removes the "unavailable" notice on
                // Today.
                recommendationsRetry.intValue = 0
                shown.value = true
            }
            // A pending answer bumps profilesVersion and sets no recommendations. An unavailable
            // answer counts one more retry.
            RecommendationPending -> profilesVersion.intValue++
            RecommendationUnavailable -> recommendationsRetry.intValue++
        }
    } finally {
        // The loading flag is cleared whatever the outcome.
        loading.value = false
    }
}

/** Asks again once the shown recommendations expire. */
suspend fun scheduleRecommendationRefresh(
    expiresAt: Long?,
    request: RecommendationContext?,
    recommendations: MutableState<RecommendationSet?>,
    today: MutableState<GuidanceDate>,
    timeZoneId: MutableState<String>,
    recommendationsVersion: MutableIntState,
) {
    if (expiresAt == null || request == null) return
    // The wait is the time left until expiry, clamped at zero. A set expiring in five minutes
    // waits 300000 ms, and one already expired asks again at once.
    delay((expiresAt - System.currentTimeMillis()).coerceAtLeast(0))
    today.value = GuidanceDateParser.today()
    timeZoneId.value = TimeZone.getDefault().id
    // The date and zone are refreshed before the version bump, so the new request uses the current
    // day.
    recommendationsVersion.intValue++
}

/** Tells the user a refresh could not bring recommendations. */
fun showRecommendationsFailure(context: Context, message: String, failure: MutableIntState) {
    // A toast shows only after at least one counted failure.
    if (failure.intValue > 0) Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}

/** A recommendation card opens the page its link names. */
fun openRecommendation(
    item: Recommendation,
    destination: MutableState<AccountTab?>,
    stateHolder: SaveableStateHolder,
    sidebarOpen: MutableState<Boolean>,
    chatReturnDestination: MutableState<AccountTab?>,
    chatKey: MutableIntState,
    chatLaunch: MutableState<ChatLaunch>,
) {
    // Chat routes open a chat carrying the route's skill and prompt, both in the launch and in the
    // destination. Other routes set a page.
    when (val route = item.route) {
        is ChatRoute -> openChat(
            stateHolder, sidebarOpen, chatReturnDestination, chatKey, chatLaunch, destination,
            ChatLaunch(route.skill, route.prompt, chat = ChatDestination(agent = route.agent, prompt = route.prompt, recommendedSkill = route.skill)),
        )
        // A default route opens the chart form.
        DefaultRoute -> destination.value = AccountTab.ChartForm
        ProfilesRoute -> destination.value = AccountTab.Profiles
        RelationshipRoute -> destination.value = AccountTab.RelationshipList
        else -> destination.value = AccountTab.Profile
    }
}

/** The skills of the chat's agent in the catalogue, as the attachment menu lists them. */
fun chatSkills(catalog: DiscoverState, agent: String): ArrayList<ComposerSlice> {
    // Every skill in every catalogue group is indexed by id. If two groups list the same id,
    // associateBy keeps the last one.
    val covers = catalog.config?.groups.orEmpty().flatMap { it.skills }.associateBy { it.id }
    // An unknown agent gives an empty list. Ids missing from the catalogue are dropped and the
    // order of the agent's ids is kept, so ids [a, x, b] with x unknown give slices for a and b.
    // The title fills both text fields of each slice.
    return catalog.agents?.firstOrNull { it.id == agent }?.skillIds.orEmpty()
        .mapNotNullTo(ArrayList()) { id -> covers[id]?.let { ComposerSlice(id, it.title, it.title) } }
}
