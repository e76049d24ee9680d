/*
 * Navigation helpers and the root composable for a signed-in home screen. Every open and close
 * helper takes the screen's MutableState holders and changes them in a fixed order. It first drops
 * the SaveableStateHolder entry of the page being left, then bumps an integer key so the next page
 * gets a fresh saveable scope, then records where to return, and sets destination last.
 * SignedInHome creates all of that state with remember or rememberSaveable and starts
 * LaunchedEffects keyed on it. It then hands everything to SignedInHomeContent, the picker sheet
 * and the dialogs. Async helpers compare session ids and request counters so that late results are
 * dropped.
 */
package com.galtator.www.account

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import billing.rememberMembershipStatus
import charts.ArchiveLink
import charts.ChartKind
import com.galtator.www.R
import com.galtator.www.archives.ArchiveRow
import app.guidance.DailyGuidanceRepository
import app.guidance.GuidanceDate
import app.guidance.GuidanceDateParser
import app.discover.ui.ClearedState
import app.discover.ui.DiscoverRepository
import app.discover.ui.DiscoverSelection
import app.ui.WisdomLoading
import app.ui.WisdomState
import home.Haptics
import home.HomeTab
import home.rememberTodayGreeting
import java.util.TimeZone
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import membership.MembershipOffer
import app.image.RecommendationRepository
import app.image.RecommendationContext
import app.image.RecommendationSet

/**
 * Wraps a nullable value in a list of zero or one element, so null is saved as an empty list and
 * restored as null by firstOrNull. The wrapped value must still be a type the saveable registry
 * can store.
 */
val assetSaver: Saver<Any?, Any> = listSaver(
    save = { listOfNotNull(it) },
    restore = { it.firstOrNull() },
)

/**
 * Same zero-or-one list wrapping as assetSaver; SignedInHome uses it for the profile archive and
 * its draft.
 */
val archiveSaver: Saver<Any?, Any> = listSaver(
    save = { listOfNotNull(it) },
    restore = { it.firstOrNull() },
)

/**
 * Passes the value through unchanged, so the chat launch value held under it must itself be
 * storable by the saveable registry.
 */
val chatSaver: Saver<Any?, Any> = Saver(
    save = { it },
    restore = { it },
)

/**
 * Identity saver like chatSaver; SignedInHome uses it for the skill selection, which must also be
 * directly storable.
 */
val skillSaver: Saver<Any?, Any> = Saver(
    save = { it },
    restore = { it },
)

/**
 * Starts a new chat page. It closes the sidebar, remembers where to go back, drops the old chat's
 * saved state, bumps chatKey, stores the launch parameters and shows Chat. For example, with
 * chatKey at 3 the state saved under 3 is removed and the new chat renders under 4.
 */
fun openChat(
    stateHolder: SaveableStateHolder,
    sidebarOpen: MutableState<Boolean>,
    chatReturnDestination: MutableState<AccountTab?>,
    chatKey: MutableIntState,
    chatLaunch: MutableState<ChatLaunch>,
    destination: MutableState<AccountTab?>,
    launch: ChatLaunch = ChatLaunch(),
    returnTo: AccountTab? = null,
) {
    sidebarOpen.value = false
    chatReturnDestination.value = returnTo
    // Removal must use the key before it is incremented; removing after the bump would target the
    // new, empty key and leave the old chat's state behind.
    stateHolder.removeState(chatKey.intValue)
    chatKey.intValue = chatKey.intValue + 1
    chatLaunch.value = launch
    destination.value = AccountTab.Chat
}

/**
 * Opens the chart creation page. A chart is pushed onto chartHistory only when the new page
 * returns to ChartHistory. For example, with chartKey 5, a stored return of Archives and
 * keyCounter 7, history gains "5:Archives", keyCounter becomes 8 and chartKey becomes 8.
 */
fun openCreate(
    chartHistory: MutableState<ArrayList<String>>,
    chartKey: MutableIntState,
    chartReturnDestination: MutableState<AccountTab?>,
    keyCounter: MutableIntState,
    destination: MutableState<AccountTab?>,
    returnTo: AccountTab?,
) {
    if (returnTo == AccountTab.ChartHistory) {
        // Remember the chart being left as "key:destination" so it can be restored later.
        chartHistory.value = ArrayList(
            chartHistory.value + ("${chartKey.intValue}:" + (chartReturnDestination.value?.name ?: ""))
        )
    }
    // The key comes from the shared keyCounter, not chartKey + 1. closeChart can roll chartKey
    // back to an older value, so chartKey + 1 could land on a key already used; the counter only
    // grows.
    keyCounter.intValue = keyCounter.intValue + 1
    chartKey.intValue = keyCounter.intValue
    chartReturnDestination.value = returnTo
    destination.value = AccountTab.Create
}

/**
 * Opens the membership page and always closes the sidebar first. The offer and return destination
 * are overwritten on every call, with null when the defaults are used.
 */
fun openMembership(
    stateHolder: SaveableStateHolder,
    sidebarOpen: MutableState<Boolean>,
    destination: MutableState<AccountTab?>,
    membershipOffer: MutableState<MembershipOffer?>,
    membershipReturnDestination: MutableState<AccountTab?>,
    returnTo: AccountTab? = null,
    offer: MembershipOffer? = null,
) {
    sidebarOpen.value = false
    val current = destination.value
    // Saved membership state is dropped only when entering from another page. Reopening while
    // already on Membership keeps the page's saved state.
    if (current != AccountTab.Membership) {
        stateHolder.removeState("membership")
    }
    membershipOffer.value = offer
    membershipReturnDestination.value = returnTo
    destination.value = AccountTab.Membership
}

/**
 * Opens a profile page. selectedArchive is taken, in priority order, from the explicit row, then
 * the link's archive, then the first loaded archive whose record id equals profile.id. It stays
 * null when none match or the archive list is not loaded yet. The page then gets a fresh saveable
 * scope under "archive-" plus the bumped profileKey.
 */
fun openProfile(
    stateHolder: SaveableStateHolder,
    archiveLink: MutableState<ArchiveLink?>,
    archives: MutableState<List<ArchiveRow>?>,
    selectedArchive: MutableState<ArchiveRow?>,
    sidebarOpen: MutableState<Boolean>,
    profileKey: MutableIntState,
    profileQuery: MutableState<String>,
    profileId: MutableState<String?>,
    profileName: MutableState<String?>,
    chartKind: MutableState<ChartKind>,
    profileReturnDestination: MutableState<AccountTab?>,
    destination: MutableState<AccountTab?>,
    profile: CloudProfile,
    returnTo: AccountTab?,
    kind: ChartKind = ChartKind.Chart,
    link: ArchiveLink? = null,
    row: ArchiveRow? = null,
) {
    archiveLink.value = link
    selectedArchive.value = row
        ?: link?.archive
        ?: archives.value?.firstOrNull { it.profile.id == profile.id }
    sidebarOpen.value = false
    stateHolder.removeState("archive-" + profileKey.intValue)
    profileKey.intValue = profileKey.intValue + 1
    // Clears any previous search so the new profile page starts with an empty query.
    profileQuery.value = ""
    profileId.value = profile.id
    profileName.value = profile.name
    chartKind.value = kind
    profileReturnDestination.value = returnTo
    destination.value = AccountTab.Profile
}

/**
 * Opens a relationship report for id. Both the current report page's state and the relationship
 * chat's state are dropped. Content, draft and failure flag are reset so the page starts from an
 * empty, non-failed report.
 */
fun openRelationshipReport(
    stateHolder: SaveableStateHolder,
    relationshipChatStateKey: String,
    reportReturnDestination: MutableState<AccountTab?>,
    reportKey: MutableIntState,
    reportId: MutableState<String?>,
    reportContent: MutableState<Any?>,
    reportDraft: MutableState<String>,
    reportFailed: MutableState<Boolean>,
    destination: MutableState<AccountTab?>,
    id: String,
    returnTo: AccountTab?,
) {
    reportReturnDestination.value = returnTo
    // Removes the state under the current reportKey before the key is bumped, mirroring openChat.
    // For example, key 2 clears "relationship-report-2" and the new page uses
    // "relationship-report-3".
    stateHolder.removeState("relationship-report-" + reportKey.intValue)
    stateHolder.removeState(relationshipChatStateKey)
    reportKey.intValue = reportKey.intValue + 1
    reportId.value = id
    reportContent.value = null
    reportDraft.value = ""
    reportFailed.value = false
    destination.value = AccountTab.RelationshipReport
}

/**
 * Shows the relationship list with a fresh saveable scope. The state under "relationship-list-"
 * plus the old key is dropped before the key is incremented.
 */
fun openRelationshipList(
    destination: MutableState<AccountTab?>,
    listKey: MutableIntState,
    stateHolder: SaveableStateHolder,
) {
    stateHolder.removeState("relationship-list-" + listKey.intValue)
    listKey.intValue = listKey.intValue + 1
    destination.value = AccountTab.RelationshipList
}

/**
 * Posts the chosen language to the user endpoint and stores the returned user object. The default
 * expectedSessionId is read when the call is made, so a call from a session that has since changed
 * returns at once.
 */
suspend fun updateUserLanguage(
    session: AccountSession,
    requestCounter: MutableLongState,
    saving: MutableState<Boolean>,
    language: String,
    userJson: MutableState<JsonObject?>,
    expectedSessionId: Long = session.getRequestId(),
) {
    if (session.getRequestId() != expectedSessionId) {
        return
    }
    // Each call takes the next request id. Suppose calls A (id 1) and B (id 2) overlap and A
    // finishes last. A's result is discarded because 1 != 2, and A's finally leaves saving set
    // while B's clears it.
    requestCounter.longValue = requestCounter.longValue + 1L
    val requestId = requestCounter.longValue
    saving.value = true
    try {
        val response = session.request(
            expectedSessionId,
            "/rest/users/me",
            buildJsonObject {
                put("lang", language)
            },
            "POST",
        )
        // The user object is read from the response's "data" field. A null result, a changed
        // session or a newer request all leave userJson unchanged.
        val data = AccountPayloads.getObjectField("data", response)
        if (session.getRequestId() == expectedSessionId && requestId == requestCounter.longValue && data != null) {
            userJson.value = data
        }
    } catch (e: ApiException) {
        // A failed update keeps the previous user data.
    } finally {
        // Only the latest request clears the saving flag.
        if (requestId == requestCounter.longValue) {
            saving.value = false
        }
    }
}

/**
 * Renders the archives list either as plain archives or as chart history, inside its own saveable
 * scope. ChartHistory takes precedence over Archives as the return destination, and neither flag
 * means no return target.
 */
@Composable
fun ArchivesPane(
    stateHolder: SaveableStateHolder,
    chartKey: MutableIntState,
    session: AccountSession,
    listState: LazyListState,
    archives: MutableState<List<ArchiveRow>?>,
    scope: CoroutineScope,
    archivesLoading: MutableState<Boolean>,
    deletedProfileIds: MutableState<ArrayList<String>>,
    haptics: Haptics,
    destination: MutableState<AccountTab?>,
    selectedArchive: MutableState<ArchiveRow?>,
    archivesVersion: MutableIntState,
    archiveLink: MutableState<ArchiveLink?>,
    profileKey: MutableIntState,
    profileQuery: MutableState<String>,
    chatKey: MutableIntState,
    profileId: MutableState<String?>,
    reportKey: MutableIntState,
    profileName: MutableState<String?>,
    chartKind: MutableState<ChartKind>,
    profileReturnDestination: MutableState<AccountTab?>,
    chatLaunch: MutableState<ChatLaunch>,
    chatReturnDestination: MutableState<AccountTab?>,
    chartReturnDestination: MutableState<AccountTab?>,
    chartHistory: MutableState<ArrayList<String>>,
    keyCounter: MutableIntState,
    listKey: MutableIntState,
    sidebarOpen: MutableState<Boolean>,
    pendingSidebarAction: MutableState<(() -> Unit)?>,
    membershipOffer: MutableState<MembershipOffer?>,
    showArchives: Boolean,
    isChartHistory: Boolean = false,
    selecting: MutableState<Boolean> = remember { mutableStateOf(false) },
) {
    val returnTo = if (isChartHistory) {
        AccountTab.ChartHistory
    } else if (showArchives) {
        AccountTab.Archives
    } else {
        null
    }
    // In chart-history mode the scope key includes chartKey, for example "chart-history-4", so
    // each chart keeps its own list state. Otherwise the key is "archives-list-true" or
    // "archives-list-false", so the two modes never share scroll or selection state.
    stateHolder.SaveableStateProvider(
        if (isChartHistory) "chart-history-" + chartKey.intValue else "archives-list-$showArchives"
    ) {
        ArchivesPaneContent(
            session, listState, archives, scope, archivesLoading, deletedProfileIds, haptics, destination,
            chartKey, selectedArchive, archivesVersion, archiveLink, returnTo, stateHolder, profileKey,
            profileQuery, chatKey, profileId, reportKey, profileName, chartKind, profileReturnDestination,
            chatLaunch, chatReturnDestination, chartReturnDestination, showArchives, isChartHistory, keyCounter,
            listKey, sidebarOpen, pendingSidebarAction, membershipOffer, selecting,
        )
    }
}

/**
 * Suspends until the sidebar is both closed and settled. snapshotFlow emits the current value
 * first, so it resumes as soon as the condition holds. When the open flag is already false it
 * returns at once without waiting for the sidebar to settle.
 */
suspend fun awaitSidebarClosed(sidebarOpen: MutableState<Boolean>, sidebar: SidebarState) {
    if (sidebarOpen.value) {
        snapshotFlow { sidebarOpen.value || !sidebar.isSettled() }.first { !it }
    }
}

/**
 * Leaves the current chart page and drops its saved state. When the page came from ChartHistory,
 * the last history entry is popped to restore that chart's key and return target. For example,
 * with history ["5:Archives"], chartKey 8 and return ChartHistory: "chart-8" is removed, chartKey
 * becomes 5, the return becomes Archives, history empties and ChartHistory is shown.
 */
fun closeChart(
    chartReturnDestination: MutableState<AccountTab?>,
    stateHolder: SaveableStateHolder,
    chartKey: MutableIntState,
    chartHistory: MutableState<ArrayList<String>>,
    destination: MutableState<AccountTab?>,
) {
    stateHolder.removeState("chart-" + chartKey.intValue)
    // Captured before the pop, because the pop overwrites chartReturnDestination with the restored
    // chart's own return target.
    val returnTo = chartReturnDestination.value
    if (returnTo == AccountTab.ChartHistory) {
        // With an empty history only the destination changes and chartKey keeps its value.
        val entry = chartHistory.value.lastOrNull()
        if (entry != null) {
            // Entries are stored as "key:destination".
            chartKey.intValue = entry.substringBefore(':').toInt()
            chartReturnDestination.value = AccountTab.entries.firstOrNull {
                it.name == entry.substringAfter(':')
            }
            chartHistory.value = ArrayList(chartHistory.value.dropLast(1))
        }
    }
    destination.value = returnTo
}

/**
 * Removes skill assets by id from memory and from every stored asset list. The in-memory list
 * stays null when it was not loaded yet. Each preference entry whose string value decodes to an
 * asset list is rewritten without the removed ids; entries that are not strings or do not decode
 * are skipped.
 */
fun removeSkillAssets(
    store: SkillAssetStore,
    removedIds: MutableState<Set<String>>,
    assets: MutableState<List<ChatSkillAsset>?>,
    ids: Set<String>,
) {
    removedIds.value = removedIds.value + ids
    assets.value = assets.value?.filter { !ids.contains(it.id) }
    val preferences = store.preferences
    val updates = ArrayList<Pair<String, String>>()
    for ((key, value) in preferences.all) {
        // For example, with ids {a}, a key holding [a, b] is rewritten as [b], while a key holding
        // [c] produces no update.
        val stored = SkillAssetStore.decodeAssets(value as? String)
        val update = if (stored != null) {
            val remaining = stored.filter { !ids.contains(it.id) }
            // List equality compares elements, so equal lists mean none of the ids occurred in
            // this entry.
            if (remaining != stored) {
                key to Json.encodeToString(ListSerializer(ChatSkillAsset.serializer()), remaining)
            } else {
                null
            }
        } else {
            null
        }
        if (update != null) {
            updates.add(update)
        }
    }
    // All changes go through one editor and one apply, and nothing is written when no entry
    // changed. apply updates the in-memory preferences immediately and writes to disk
    // asynchronously.
    if (updates.isNotEmpty()) {
        val editor = preferences.edit()
        for ((key, value) in updates) {
            editor.putString(key, value)
        }
        editor.apply()
    }
}

/**
 * Root composable of the signed-in home. It owns every page's state and the effects that load
 * archives, profiles, fortunes, Today content, recommendations, skills and notifications. It
 * passes all of this on to SignedInHomeContent and draws the picker and dialogs over it. States
 * remembered with session and session.getRequestId() as keys are recreated whenever the session or its
 * generation changes.
 */
@Composable
fun SignedInHome(
    account: SignedInAccount,
    session: AccountSession,
    purchaseEvents: MutableStateFlow<Uri?>,
    haptics: Haptics,
    accountDeleted: () -> Unit,
) {
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // Mode 0 is Context.MODE_PRIVATE. The preferences are remembered per context.
    val homePreferences = remember(context) { context.getSharedPreferences("native_home", 0) }
    val showRecentConversations = remember(homePreferences) {
        // Read once when the preferences instance is remembered, defaulting to true when nothing
        // is stored.
        mutableStateOf(homePreferences.getBoolean("show_recent_conversations", true))
    }
    val showChatHiddenDialog = rememberSaveable { mutableStateOf(false) }
    val refreshTick = remember { mutableIntStateOf(0) }
    val refreshing = remember { mutableStateOf(false) }
    LaunchedEffect(refreshTick.intValue) { settleRefresh(refreshTick, refreshing) }
    val selectedTab = rememberSaveable { mutableStateOf(HomeTab.Today) }
    val destination = rememberSaveable { mutableStateOf(initialDestination(account)) }
    LaunchedEffect(selectedTab.value, destination.value) { syncTabDestination(destination, selectedTab) }
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(selectedTab.value, destination.value) { PageViewTracker(0, destination as MutableState<Any?>, selectedTab)(this) }
    val profileScreenKey = rememberSaveable { mutableIntStateOf(0) }
    val relationshipChatKey = rememberSaveable { mutableIntStateOf(0) }
    // Recomputed on every composition from the saved counter, so bumping relationshipChatKey
    // yields a new state key string. openRelationshipReport removes the string passed to it.
    val relationshipChatStateKey = "relationship-chat-" + relationshipChatKey.intValue
    val relationshipListKey = rememberSaveable { mutableIntStateOf(0) }
    val relationshipReportReturn = rememberSaveable { mutableStateOf<AccountTab?>(null) }
    val sidebarAsset = rememberSaveable(stateSaver = assetSaver) { mutableStateOf<Any?>(null) }
    val relationshipReportKey = rememberSaveable { mutableIntStateOf(0) }
    val relationshipReportId = rememberSaveable { mutableStateOf<String?>(null) }
    val relationshipReportDraft = rememberSaveable { mutableStateOf("") }
    val relationshipReportError = rememberSaveable { mutableStateOf(false) }
    val chatLaunch = rememberSaveable(stateSaver = chatSaver) { mutableStateOf<Any?>(null) }
    val chatReturnDestination = rememberSaveable { mutableStateOf<AccountTab?>(null) }
    val chatGuideReturn = rememberSaveable { mutableStateOf<AccountTab?>(null) }
    val chartReturnDestination = rememberSaveable { mutableStateOf<AccountTab?>(null) }
    val chartHistory = rememberSaveable { mutableStateOf(ArrayList<String>()) }
    val insightsReturnDestination = rememberSaveable { mutableStateOf<AccountTab?>(null) }
    // Keyed on session and generation, so open insight chats are cleared whenever the session or
    // its generation changes.
    val relationshipInsightChats = remember(session, session.getRequestId()) {
        mutableStateOf(emptyList<RelationshipInsightsChat>())
    }

    val membershipOffer = rememberSaveable { mutableStateOf<MembershipOffer?>(null) }
    val sidebarOpen = rememberSaveable { mutableStateOf(false) }
    val archivesVersion = remember { mutableIntStateOf(0) }
    // SidebarState takes only the initial open flag. Later changes reach it through the
    // syncSidebar effect keyed on the flag and the drag generation.
    val sidebar = remember { SidebarState(sidebarOpen.value) }
    val pendingSidebarAction = remember(session, session.getRequestId()) { mutableStateOf<(() -> Unit)?>(null) }
    LaunchedEffect(sidebarOpen.value, sidebar.dragGeneration.intValue) { syncSidebar(sidebar, sidebarOpen) }
    // True while the sidebar is open or has not yet settled. runAfterSidebarClose uses this to
    // decide whether to wait.
    val sidebarActive = sidebarOpen.value || !sidebar.isSettled()
    val membershipReturnDestination = rememberSaveable { mutableStateOf<AccountTab?>(null) }
    val profileEditorTarget = rememberSaveable { mutableStateOf<AccountTab?>(null) }
    val pageStateHolder = rememberSaveableStateHolder()
    val todayIntroTarget = rememberSaveable { mutableStateOf<AccountTab?>(null) }
    val showTodayIntro = rememberSaveable { mutableStateOf(false) }
    val archiveSearchQuery = rememberSaveable { mutableStateOf("") }
    val archiveSelection = rememberSaveable { mutableStateOf<String?>(null) }
    val archiveReturnDestination = rememberSaveable { mutableStateOf<AccountTab?>(null) }
    val membershipStatus = rememberMembershipStatus(session, account.tokens.userId, purchaseEvents) {
        onMembershipActivated(sidebarOpen, destination)
    }
    val profileArchive = rememberSaveable(stateSaver = archiveSaver) { mutableStateOf<Any?>(null) }
    val profileArchiveDraft = rememberSaveable(stateSaver = archiveSaver) { mutableStateOf<Any?>(null) }
    val profileArchiveKey = rememberSaveable { mutableIntStateOf(0) }
    val profileArchiveError = rememberSaveable { mutableStateOf(false) }
    val overlayStateHolder = rememberSaveableStateHolder()
    val conversationDrafts = remember(session, session.getRequestId(), account.tokens.userId) { ConversationDrafts() }
    val profileQuery = rememberSaveable { mutableStateOf("") }
    val profileKey = rememberSaveable { mutableIntStateOf(0) }
    val profileName = rememberSaveable { mutableStateOf<String?>(null) }
    val profileChartKey = rememberSaveable { mutableIntStateOf(0) }
    val profileChartVersion = rememberSaveable { mutableIntStateOf(0) }
    val profileChartType = rememberSaveable { mutableStateOf(ChartKind.Chart) }
    val profileReturnDestination = rememberSaveable { mutableStateOf<AccountTab?>(null) }
    val profileSource = rememberSaveable { mutableStateOf<AccountTab?>(null) }
    val skillSelection = rememberSaveable(stateSaver = skillSaver) { mutableStateOf<Any?>(null) }
    val skillQuery = rememberSaveable { mutableStateOf("") }
    val skillKey = rememberSaveable { mutableIntStateOf(0) }
    val skillReturnDestination = rememberSaveable { mutableStateOf<AccountTab?>(null) }
    val skillDraft = rememberSaveable { mutableStateOf("") }
    val feedbackText = rememberSaveable { mutableStateOf("") }
    val feedbackReturn = rememberSaveable { mutableStateOf<AccountTab?>(null) }
    val archivesLoading = remember { mutableStateOf(false) }
    val benefitsReturn = rememberSaveable { mutableStateOf<AccountTab?>(null) }
    val memoryKey = rememberSaveable { mutableIntStateOf(0) }
    val aboutKey = rememberSaveable { mutableIntStateOf(0) }
    val archivesListState = rememberLazyListState()
    val scrollState = rememberScrollState()
    val todayStateHolder = rememberSaveableStateHolder()
    val archives = remember { mutableStateOf<List<ArchiveRow>?>(null) }
    // Recomputed only when the archives list instance changes, so in-place edits are not seen
    // here; the helpers always assign new lists.
    val profiles = remember(archives.value) { archives.value?.map { it.profile } }
    val deletedProfileIds = rememberSaveable { mutableStateOf(ArrayList<String>()) }
    val archivesErrorCode = remember { mutableStateOf<Int?>(null) }
    val profilesVersion = remember { mutableIntStateOf(0) }
    val pickerBusy = remember { mutableStateOf(false) }
    val pickerErrorCode = remember { mutableStateOf<Int?>(null) }
    val showConfirmDialog = remember { mutableStateOf(false) }
    val today = remember { mutableStateOf(GuidanceDateParser.today()) }
    val timeZoneId = remember { mutableStateOf(TimeZone.getDefault().id) }
    // Changing either the profiles version or the account's profile id reruns the archive load and
    // resets profilePromptShown. profilesLoaded holds only while loadedProfileKey equals this
    // exact pair.
    val profileKeyPair = profilesVersion.intValue to account.focus?.id
    val loadedProfileKey = remember { mutableStateOf<Pair<Int, String?>?>(null) }
    val profilePromptShown = remember(profileKeyPair) { mutableStateOf(false) }
    val isNew = account.firstChat
    val storedDestination = destination.value
    // A stored destination always wins. Otherwise a new account on the Today tab is shown
    // FirstChat, and everything else shows the home page as null.
    val effectiveDestination = storedDestination
        ?: if (isNew && selectedTab.value == HomeTab.Today) AccountTab.FirstChat else null
    LaunchedEffect(pendingSidebarAction.value, effectiveDestination) {
        runPendingSidebarAction(effectiveDestination, pendingSidebarAction, sidebar, destination)
    }
    val historyExpanded = remember { mutableStateOf(false) }
    // The self profile only counts when exactly one profile is marked as self.
    val selfProfile = profiles?.singleOrNull { it.isDefault }
    val profilesLoaded = loadedProfileKey.value == profileKeyPair
    // The account's own profile is ignored once its id is in deletedProfileIds.
    val accountProfile = account.focus?.takeUnless { deletedProfileIds.value.contains(it.id) }
    val fallbackProfile = selfProfile ?: profiles?.firstOrNull()
    // An existing account with loaded profiles uses the self profile, or else the first profile.
    // In every other case the account profile comes first. For example, a new account whose
    // profile "p1" is not deleted keeps "p1" even after the profiles load.
    val selectedProfile = if (!isNew && profilesLoaded) fallbackProfile else accountProfile ?: fallbackProfile
    val selectedRow = archives.value?.firstOrNull { it.profile.id == selectedProfile?.id }
    // Stays null until the archive list has loaded or an error code is known, so the fortune
    // effect does not start on a guessed profile.
    val displayedProfile = if (archives.value == null && archivesErrorCode.value == null) null else selectedProfile
    val language = currentLanguageTag()
    val profileCache = remember(session, session.getRequestId(), account.tokens.userId, language) {
        ProfileCache(context.cacheDir, session, account.tokens.userId, language)
    }
    val profileCacheEntry = remember(profileCache) { mutableStateOf<Any?>(null) }
    val discoverSelection = remember(profileCache) { mutableStateOf<DiscoverSelection>(ClearedState) }
    val notificationCenter = LocalNotificationCenter.current
    val notificationPoller = remember(profileCache, notificationCenter) { NotificationPoller(notificationCenter) }
    val skillStore = remember(profileCache) {
        SkillAssetStore(context.applicationContext, account.tokens.userId, language)
    }
    val discoverPreferences = remember(context) { context.getSharedPreferences("native_discover", 0) }
    val discoverRepository = remember(discoverPreferences, session, language) {
        DiscoverRepository(discoverPreferences, session, language)
    }
    val todayRepository = remember(session, session.getRequestId(), language) {
        TodayRepository(session, language, context.applicationContext, account.tokens.userId)
    }
    val todayListState = rememberLazyListState()
    val fortuneStore = remember(session, session.getRequestId(), account.tokens.userId, language) {
        DailyGuidanceRepository(context.cacheDir, session, account.tokens.userId, language, scope)
    }
    // Reset to FortuneIdle whenever the store, the displayed profile or the day changes.
    val fortuneState = remember(fortuneStore, displayedProfile?.id, today.value) {
        mutableStateOf<WisdomState>(WisdomLoading)
    }
    val fortuneVersion = remember { mutableIntStateOf(0) }
    val fortuneRetry = remember { mutableIntStateOf(0) }
    val profileDetail = remember(selectedProfile?.id, profilesVersion.intValue, language) {
        mutableStateOf<Any?>(null)
    }
    val userJson = remember { mutableStateOf<JsonObject?>(null) }
    val todayContent = remember(todayRepository) { mutableStateOf<Any?>(null) }
    val todayLoading = remember(todayRepository) { mutableStateOf(false) }
    val todayFailed = remember(todayRepository) { mutableStateOf(false) }
    val todayRetry = remember { mutableIntStateOf(0) }
    val todayVersion = remember { mutableIntStateOf(0) }
    val todayLoadedVersion = remember { mutableIntStateOf(0) }
    val skillAssets = remember(skillStore) { mutableStateOf<List<ChatSkillAsset>?>(null) }
    val profileCacheKey = remember(profileCache) { mutableStateOf<Pair<*, *>?>(null) }
    LaunchedEffect(profileCacheKey.value) { consumeProfileCacheKey(profileCacheKey) }
    val skillAssetsLoading = remember(skillStore) { mutableStateOf(false) }
    val skillAssetsLoaded = remember(skillStore) { mutableStateOf(false) }
    val removedSkillIds = remember(session, session.getRequestId()) { mutableStateOf<Set<String>>(emptySet()) }
    val skillAssetsFailed = remember(skillStore) { mutableStateOf(false) }
    val skillAssetsVersion = remember { mutableIntStateOf(0) }
    val notificationsVersion = remember(notificationPoller) { mutableIntStateOf(0) }
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    LaunchedEffect(discoverRepository, lifecycle) { observeDiscover(lifecycle, discoverRepository) }
    LaunchedEffect(sidebarOpen.value, skillAssetsVersion.intValue, profileCache, lifecycle) {
        lifecycle.currentStateFlow.first { it.isAtLeast(Lifecycle.State.STARTED) }
        syncSkillAssets(
            skillStore, session, profileCache, sidebar, skillAssetsLoading, removedSkillIds, skillAssets,
            sidebarOpen, skillAssetsLoaded, skillAssetsFailed, notificationsVersion,
        )
    }
    LaunchedEffect(notificationPoller, lifecycle) {
        pollNotifications(lifecycle, skillAssets, notificationsVersion, notificationPoller)
    }
    LaunchedEffect(sidebarOpen.value, isNew, selectedProfile?.id, profilesVersion.intValue, language) {
        loadProfileDetail(isNew, selectedProfile, session, sidebarOpen, profileDetail)
    }
    val languageRequest = remember { mutableLongStateOf(0L) }
    val savingLanguage = remember { mutableStateOf(false) }
    val homeNotice = remember(session, session.getRequestId()) { mutableStateOf<HomeNotice?>(null) }
    LaunchedEffect(homeNotice.value) { clearHomeNotice(homeNotice) }
    // Pages that count as overlays over the home content.
    val overlayDestination = when (destination.value) {
        AccountTab.Membership,
        AccountTab.Memory,
        AccountTab.About,
        AccountTab.Profile,
        AccountTab.Create -> true
        else -> false
    }
    // Account, Benefits and Feedback also cover the home page, as does an open sidebar, without
    // being in overlayDestination.
    val pageOverlaysHome = sidebarOpen.value ||
        destination.value == AccountTab.Account ||
        destination.value == AccountTab.Benefits ||
        destination.value == AccountTab.Feedback ||
        overlayDestination
    val membershipBanner = rememberMembershipBanner(
        session.entitlements,
        destination.value == AccountTab.Account || destination.value == AccountTab.About,
    )

    val chatVisible = effectiveDestination == AccountTab.Chat ||
        effectiveDestination == AccountTab.FirstChat ||
        effectiveDestination == AccountTab.ChatGuide ||
        effectiveDestination == AccountTab.RelationshipInsights
    val homeVisible = pageOverlaysHome || chatVisible
    // rememberUpdatedState lets the long-running syncLanguage effect read the current visibility
    // without restarting whenever it flips.
    val foregroundActive = rememberUpdatedState(homeVisible)
    LaunchedEffect(session, session.getRequestId(), language, membershipStatus.revision, lifecycle) {
        syncLanguage(lifecycle, foregroundActive, session, languageRequest, savingLanguage, language, userJson)
    }
    LaunchedEffect(pageOverlaysHome, chatVisible, language, membershipStatus.revision, lifecycle) {
        refreshOnResume(
            homeVisible, lifecycle, sidebarOpen, sidebar, session, languageRequest, savingLanguage, language,
            userJson,
        )
    }
    val memoryLoader = remember(session, session.getRequestId()) { MemoryLoader(session) }
    // The memory loader is synced while the Account or Memory page is shown.
    val memoryVisible = destination.value == AccountTab.Account || destination.value == AccountTab.Memory
    LaunchedEffect(memoryLoader, memoryVisible) { syncMemoryLoader(memoryVisible, memoryLoader) }
    // Today is visible only for non-new accounts on the Today tab, on the home page or under the
    // picker.
    val todayVisible = !isNew &&
        (destination.value == null || destination.value == AccountTab.Picker) &&
        selectedTab.value == HomeTab.Today
    val todayGreeting = rememberTodayGreeting(todayVisible, language)
    // True after a version bump until the Today load records that version as loaded.
    val todayStale = todayVersion.intValue != todayLoadedVersion.intValue
    // An open sidebar always counts as needing Today data, whatever the tab or page.
    val todayRefreshNeeded = sidebarOpen.value || (todayVisible && (showRecentConversations.value || todayStale))
    LaunchedEffect(
        todayRefreshNeeded,
        todayRetry.intValue,
        todayVersion.intValue,
        archivesVersion.intValue,
        todayRepository,
        lifecycle,
    ) {
        loadToday(
            todayRefreshNeeded, lifecycle, todayRepository, todayVersion, todayLoading, todayContent, sidebarOpen,
            sidebar, todayFailed, todayLoadedVersion,
        )
    }
    // Keyed on Unit, so the day watcher starts once and runs for the whole composition.
    LaunchedEffect(Unit) { watchDayChange(today, timeZoneId) }
    LaunchedEffect(profileKeyPair, archivesVersion.intValue, lifecycle) {
        loadArchives(
            lifecycle, session, profileKeyPair, sidebarOpen, sidebar, deletedProfileIds, archives,
            profilePromptShown, loadedProfileKey, archivesErrorCode,
        )
    }
    // A request exists only after profiles load, and then only when exactly one self profile
    // exists or there are no profiles at all. For example, with two self profiles selfProfile is
    // null and the list is non-empty, so the request is null and no recommendations load.
    val recommendationRequest = if (profilesLoaded && (selfProfile != null || profiles != null && profiles.isEmpty())) {
        RecommendationContext(
            account.tokens.userId,
            session.getRequestId(),
            selfProfile?.id,
            normalizedLanguage(language),
            timeZoneId.value,
            today.value.format(),
        )
    } else {
        null
    }
    // Remembered on context and session only, without the generation or language.
    val recommendationRepository = remember(context, session) { RecommendationRepository(context.cacheDir, session) }
    val recommendations = remember(recommendationRequest) { mutableStateOf<RecommendationSet?>(null) }
    val recommendationsLoading = remember(recommendationRequest) { mutableStateOf(false) }
    val recommendationsVersion = remember { mutableIntStateOf(0) }
    val recommendationsRetry = remember { mutableIntStateOf(0) }
    // Reset whenever the day, time zone or language changes.
    val recommendationsShown = remember(today.value, timeZoneId.value, language) { mutableStateOf(false) }
    val recommendationsFailure = remember { mutableIntStateOf(0) }
    // Recommendations may load once the profile prompt has been shown or profiles have loaded.
    val recommendationsEnabled = profilePromptShown.value || profilesLoaded
    LaunchedEffect(
        recommendationRequest,
        recommendationsVersion.intValue,
        recommendationsEnabled,
        todayVisible,
        lifecycle,
    ) {
        loadRecommendations(
            todayVisible, lifecycle, recommendationRequest, recommendationsEnabled, recommendationRepository,
            recommendationsVersion, recommendationsRetry, recommendations, recommendationsLoading,
            recommendationsShown, profilesVersion,
        )
    }
    val generatedAt = recommendations.value?.expiresAt
    LaunchedEffect(recommendationRequest, generatedAt) {
        scheduleRecommendationRefresh(
            generatedAt, recommendationRequest, recommendations, today, timeZoneId, recommendationsVersion,
        )
    }
    // Resolved here because stringResource is composable and cannot be called from inside the
    // effect.
    val unavailableMessage = stringResource(R.string.today_recommendations_unavailable)
    LaunchedEffect(recommendationsFailure.intValue) {
        showRecommendationsFailure(context, unavailableMessage, recommendationsFailure)
    }
    LaunchedEffect(
        displayedProfile?.id,
        selectedRow?.birth,
        profiles != null,
        archivesErrorCode.value,
        today.value,
        profilesVersion.intValue,
        fortuneStore,
        fortuneVersion.intValue,
    ) {
        loadFortune(
            displayedProfile, profiles, fortuneStore, selectedRow, archivesErrorCode, fortuneVersion, fortuneState,
            today, fortuneRetry,
        )
    }
    val pendingArchiveRow = remember { mutableStateOf<ArchiveRow?>(null) }
    // These give callbacks created in SignedInHomeContent the latest request and result without
    // recreating those callbacks.
    val latestRecommendationRequest = rememberUpdatedState(recommendationRequest)
    val latestRecommendations = rememberUpdatedState(recommendations.value)
    // Keyed on Unit, so the profile page reset logic starts once per composition.
    LaunchedEffect(Unit) {
        resetProfilePages(
            overlayStateHolder, haptics, sidebarOpen, archivesVersion, profileQuery, profileKey, profileArchive,
            destination, profileChartType, profileChartKey, profileName, profileChartVersion,
        )
    }
    // The picker is drawn over the home page; a relationship report animates like relationship creation.
    val transitionDestination = when (effectiveDestination) {
        AccountTab.Picker -> null
        AccountTab.RelationshipReport -> AccountTab.RelationshipCreate
        else -> effectiveDestination
    }
    // The background follows transitionDestination, so the picker keeps the home background.
    val homeModifier = homeBackground(Modifier.fillMaxSize(), transitionDestination)
    HomeScaffold(homeModifier) {
        SignedInHomeContent(
            effectiveDestination, pageStateHolder, membershipStatus, destination, archiveSearchQuery,
            overlayStateHolder, discoverRepository, profileChartType, profileChartKey, profileName,
            profileChartVersion, profileScreenKey, sidebarOpen, profileQuery, profileKey, profileArchive,
            selectedProfile, profiles, relationshipChatStateKey, archiveSelection, archiveReturnDestination, session,
            language, todayIntroTarget, memoryLoader, selectedTab, showTodayIntro, homePreferences,
            showRecentConversations, haptics, overlayDestination, scope, homeNotice, membershipBanner,
            todayRepository, todayListState, todayContent, conversationDrafts, sidebar, account,
            membershipReturnDestination, profileEditorTarget, archivesListState, feedbackText, feedbackReturn,
            memoryKey, benefitsReturn, aboutKey, skillSelection, skillKey, skillReturnDestination,
            profileReturnDestination, profileSource, skillQuery, skillDraft, deletedProfileIds, profilesVersion,
            archivesVersion, pendingArchiveRow, archives, archivesLoading, profileCache, relationshipReportReturn,
            relationshipChatKey, chatReturnDestination, profileCacheEntry, chatGuideReturn, chartReturnDestination,
            removedSkillIds, skillAssetsLoaded, skillStore, discoverSelection, languageRequest, savingLanguage,
            userJson, chatLaunch, profileCacheKey, relationshipReportDraft, relationshipInsightChats, chartHistory,
            insightsReturnDestination, membershipOffer, relationshipReportError, relationshipListKey, sidebarAsset,
            relationshipReportId, relationshipReportKey, profileArchiveDraft, profileArchiveError, profileArchiveKey,
            archivesErrorCode, profileDetail, historyExpanded, displayedProfile, selectedRow, fortuneStore, today,
            refreshTick, showConfirmDialog, accountDeleted, todayRetry, sidebarActive, notificationPoller,
            pendingSidebarAction, recommendationRequest, profilesLoaded, todayStale, scrollState,
            latestRecommendationRequest, latestRecommendations, selfProfile, recommendationsShown, todayGreeting,
            todayStateHolder, fortuneState, recommendations, profilePromptShown, recommendationsLoading,
            recommendationsRetry, recommendationsVersion, fortuneRetry, fortuneVersion, pickerErrorCode,
            todayVersion, showChatHiddenDialog, todayFailed, recommendationsFailure, refreshing, skillAssetsFailed,
            skillAssetsVersion, skillAssets,
        )
    }
    // Drawn after the scaffold so the sheet sits over the home content, and only while Picker is
    // the effective destination.
    if (effectiveDestination == AccountTab.Picker) {
        ProfilePickerSheet(
            session,
            profilesVersion.intValue,
            archives.value,
            selectedProfile?.id,
            pickerBusy.value,
            pickerErrorCode.value,
            { dismissPicker(pickerBusy, destination) },
            {
                addProfileFromPicker(
                    destination, profileChartType, profileChartKey, profileName, profileChartVersion, sidebarActive,
                    haptics, pendingSidebarAction, sidebarOpen,
                )
            },
            {
                openTodayFromPicker(destination, selectedTab, sidebarActive, haptics, pendingSidebarAction, sidebarOpen)
            },
            { profile ->
                selectPickerProfile(
                    scope, pickerBusy, pickerErrorCode, session, archives, profilesVersion, destination, profile,
                )
            },
        )
    }
    if (showChatHiddenDialog.value) {
        // The same lambda closes the dialog from its button and from a dismiss request.
        val dismiss = { showChatHiddenDialog.value = false }
        val title = stringResource(R.string.today_chat_hidden)
        val done = stringResource(R.string.today_chat_done)
        HomeDialog(title, "today.chat.hidden.dialog", DialogButton(done, "today.chat.hidden.done", dismiss), dismiss)
    }
    // The intro shows only on the home page, even when its flag is set while another page is open.
    if (showTodayIntro.value && effectiveDestination == null) {
        TodayIntroDialog(
            { showTodayIntro.value = false },
            { startTodayIntro(showTodayIntro, todayIntroTarget, destination) },
        )
    }
    if (showConfirmDialog.value) {
        ConfirmDialog(
            { showConfirmDialog.value = false },
            { confirmHomeReset(scope, showConfirmDialog, session, context, archivesErrorCode, archivesVersion) },
        )
    }
}

/**
 * Clears the shown asset before removing the "sidebar-content" scope, so the next asset opens
 * without leftover page state.
 */
fun closeSidebarContent(stateHolder: SaveableStateHolder, sidebarAsset: MutableState<ChatSkillAsset?>) {
    sidebarAsset.value = null
    stateHolder.removeState("sidebar-content")
}

/**
 * Starts an archive reload unless one is already running. The loading flag is set synchronously
 * before launching, so a second call in the same frame returns. It is handed to loadArchiveList,
 * and this function never clears it.
 */
fun reloadArchives(
    scope: CoroutineScope,
    loading: MutableState<Boolean>,
    session: AccountSession,
    stateHolder: SaveableStateHolder,
    archives: MutableState<List<ArchiveRow>?>,
    deletedProfileIds: MutableState<ArrayList<String>>,
    archivesErrorCode: MutableState<Int?>,
    archivesVersion: MutableIntState,
    selectedArchive: MutableState<ArchiveRow?>,
    destination: MutableState<AccountTab?>,
    force: Boolean,
) {
    if (loading.value) {
        return
    }
    loading.value = true
    scope.launch {
        loadArchiveList(
            session, stateHolder, force, archives, deletedProfileIds, archivesErrorCode, archivesVersion,
            selectedArchive, destination, loading,
        )
    }
}

/**
 * Opens the chat guide with a fixed skill id, the given message and profile. Unlike openChat it
 * leaves the sidebar flag and the old chat key's saved state untouched and only bumps chatKey.
 */
fun openChatGuide(
    chatLaunch: MutableState<ChatLaunch>,
    chatGuideReturn: MutableState<AccountTab?>,
    chatKey: MutableIntState,
    destination: MutableState<AccountTab?>,
    profile: CloudProfile,
    message: String,
    returnTo: AccountTab?,
) {
    chatLaunch.value = ChatLaunch(skillId = "cantian-wuxing", message = message, profile = profile)
    chatGuideReturn.value = returnTo
    chatKey.intValue = chatKey.intValue + 1
    destination.value = AccountTab.ChatGuide
}

/**
 * Pushes a relationship insights chat for the "loveMatch" catalog entry, forcing a catalog refresh
 * when that entry is missing. It returns false when the entry is still missing, or when the
 * session or destination changed during the refresh. Cancellation during the refresh ends the call
 * at ensureActive.
 */
suspend fun openRelationshipInsights(
    session: AccountSession,
    discover: DiscoverRepository,
    destination: MutableState<AccountTab?>,
    insightChats: MutableState<List<RelationshipInsightsChat>>,
    insightsReturnDestination: MutableState<AccountTab?>,
    insightsKey: MutableIntState,
    messages: List<String>,
    returnTo: AccountTab?,
): Boolean {
    val expectedSessionId = session.getRequestId()
    val current = destination.value
    if (discover.cacheHolder.value.findAgentForSkill("loveMatch") == null) {
        discover.refresh(true)
    }
    coroutineContext.ensureActive()
    // Ignore the result when the session or page changed while refreshing.
    if (expectedSessionId == session.getRequestId() && destination.value == current) {
        val entry = discover.cacheHolder.value.findAgentForSkill("loveMatch") ?: return false
        // Only the first chat in the stack records where to return. Later chats are pushed on top
        // and keep the original return target.
        if (insightChats.value.isEmpty()) {
            insightsReturnDestination.value = returnTo
        }
        val chats = insightChats.value
        // For example, with an empty list and insightsKey 0 the return is stored, the key becomes
        // 1 and the list becomes one chat with key 1.
        insightsKey.intValue = insightsKey.intValue + 1
        val key = insightsKey.intValue
        insightChats.value = chats + RelationshipInsightsChat(key, entry.id, messages)
        destination.value = AccountTab.RelationshipInsights
        return true
    }
    return false
}

/**
 * Opens an asset picked from the sidebar. A successful RELATION_MATCH asset opens its relationship
 * report with no return destination. Any other asset is shown as a copy on the SidebarAsset page.
 */
fun openSidebarAsset(
    asset: ChatSkillAsset,
    sidebarAsset: MutableState<ChatSkillAsset?>,
    reportReturnDestination: MutableState<AccountTab?>,
    reportId: MutableState<String?>,
    reportContent: MutableState<Any?>,
    reportDraft: MutableState<String>,
    reportFailed: MutableState<Boolean>,
    destination: MutableState<AccountTab?>,
    reportKey: MutableIntState,
    relationshipChatStateKey: String,
    stateHolder: SaveableStateHolder,
) {
    // Runs first in both branches, so the previous asset and its saved page state are always
    // cleared.
    closeSidebarContent(stateHolder, sidebarAsset)
    if (asset.assetType == "RELATION_MATCH" && asset.status == "SUCCESS") {
        openRelationshipReport(
            stateHolder, relationshipChatStateKey, reportReturnDestination, reportKey, reportId, reportContent,
            reportDraft, reportFailed, destination, asset.id, null,
        )
        return
    }
    sidebarAsset.value = sidebarCopy(asset)
    destination.value = AccountTab.SidebarAsset
}

/**
 * Computes the destination to use after assetId is removed, without changing the destination
 * itself. When the removed asset is the one being shown, its content is closed and null is
 * returned. Otherwise the current destination is returned unchanged.
 */
fun destinationAfterAssetRemoved(
    destination: MutableState<AccountTab?>,
    sidebarAsset: MutableState<ChatSkillAsset?>,
    stateHolder: SaveableStateHolder,
    assetId: String,
): AccountTab? {
    if (destination.value == AccountTab.SidebarAsset) {
        if (sidebarAsset.value?.id == assetId) {
            closeSidebarContent(stateHolder, sidebarAsset)
            return null
        }
    }
    return destination.value
}

/**
 * Marks profiles as deleted and drops their rows. distinct keeps the first occurrence of each id
 * in order, so repeated calls do not grow the list. The version bump restarts effects keyed on it,
 * such as the archive and Today loads in SignedInHome.
 */
fun removeArchives(
    deletedProfileIds: MutableState<ArrayList<String>>,
    archives: MutableState<List<ArchiveRow>?>,
    archivesVersion: MutableIntState,
    ids: Set<String>,
) {
    deletedProfileIds.value = ArrayList((deletedProfileIds.value + ids).distinct())
    // A list that was not loaded yet stays null; the ids are still recorded as deleted.
    archives.value = archives.value?.filter { !ids.contains(it.profile.id) }
    archivesVersion.intValue = archivesVersion.intValue + 1
}

/**
 * Swaps in row at the position whose record id matches and keeps the list order. With no match the
 * list is unchanged but the version is still bumped, and a null list stays null.
 */
fun replaceArchive(archives: MutableState<List<ArchiveRow>?>, archivesVersion: MutableIntState, row: ArchiveRow) {
    archives.value = archives.value?.map { if (it.profile.id == row.profile.id) row else it }
    archivesVersion.intValue = archivesVersion.intValue + 1
}

/**
 * Does nothing when the sidebar is already in the requested state: no haptic and no count change.
 * openCount grows only on opens.
 */
fun setSidebarOpen(haptics: Haptics, sidebarOpen: MutableState<Boolean>, openCount: MutableIntState, open: Boolean) {
    if (sidebarOpen.value == open) {
        return
    }
    haptics.perform(6)
    if (open) {
        openCount.intValue = openCount.intValue + 1
    }
    sidebarOpen.value = open
}

/**
 * Builds a new instance with the listed fields only. Any other constructor parameters take their
 * default values.
 */
fun sidebarCopy(asset: ChatSkillAsset): ChatSkillAsset {
    return ChatSkillAsset(
        id = asset.id,
        status = asset.status,
        title = asset.title,
        assetType = asset.assetType,
        summary = asset.summary,
        updatedAt = asset.updatedAt,
    )
}

/**
 * Runs action directly when the sidebar is inactive. Otherwise the action is stored, the sidebar
 * is closed, and the effect in SignedInHome keyed on pendingSidebarAction picks it up.
 */
fun runAfterSidebarClose(
    sidebarActive: Boolean,
    haptics: Haptics,
    pendingSidebarAction: MutableState<(() -> Unit)?>,
    sidebarOpen: MutableState<Boolean>,
    action: () -> Unit,
) {
    // While an action is already pending, a new one is dropped rather than replacing or queuing
    // behind it.
    if (pendingSidebarAction.value != null) {
        return
    }
    if (!sidebarActive) {
        action()
        return
    }
    // The action runs once the sidebar has closed.
    haptics.perform(6)
    pendingSidebarAction.value = action
    sidebarOpen.value = false
}
