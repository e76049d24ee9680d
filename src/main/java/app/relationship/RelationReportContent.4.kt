/*
 * Shows a relationship report screen and the styled pieces it uses. RelationReportScreen keeps the
 * screen's state holders. It starts effects that load the record, restart a message timer and run
 * a sheet action tied to the record's id. It then hands those same holders to the scaffold, button
 * bar, body, share sheet and delete dialog, so all of them read and write shared state. Most
 * holders are remembered against profileId and assetStore, so switching profile or store resets
 * them.
 */
package app.relationship

import actions.HideAction
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCompositionContext
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import callbacks.LauncherResultCallback
import com.galtator.www.R
import com.galtator.www.account.AccountFlowLambda
import com.galtator.www.account.AccountSession
import com.galtator.www.account.ButtonBarContent
import com.galtator.www.account.DeferredAction
import com.galtator.www.account.ProfileActionLambda
import com.galtator.www.account.RecordActionHandler
import com.galtator.www.account.SkillRepository
import com.galtator.www.account.profileIdRegex
import com.galtator.www.relationship.RelationshipRecord
import common.AppDimens
import common.AppTextStyles
import app.ui.TimedResetAction
import com.galtator.www.account.RelationshipSheetLambda
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import share.ShareFormatSheet

/**
 * Draws a section tag as a bordered rounded label. Private tags get a fully transparent page
 * background, the divider colour as border and secondary text. Other tags use the report surface,
 * border and heading colours.
 */
@Composable
fun SectionTitle(tag: ReportTag, modifier: Modifier = Modifier) {
    val shape = RoundedCornerShape(AppDimens.tagCornerRadius)
    val isPrivate = tag.isPrivate
    val background = if (isPrivate) {
        colorResource(R.color.page_background).copy(alpha = 0f)
    } else {
        colorResource(R.color.relation_report_surface)
    }
    val borderColor = colorResource(
        if (isPrivate) {
            R.color.list_divider
        } else {
            R.color.relation_report_border
        }
    )
    val titleColor = colorResource(
        if (isPrivate) {
            R.color.text_secondary
        } else {
            R.color.relation_report_heading
        }
    )
    // Background and border come before padding in the chain, so the 8dp by 2dp inset sits inside
    // the outline and the text does not touch the border.
    Text(
        text = tag.text,
        modifier = modifier
            .background(background, shape)
            .border(1.dp, borderColor, shape)
            .padding(horizontal = 8.dp, vertical = 2.dp),
        color = titleColor,
        textAlign = TextAlign.Center,
        style = AppTextStyles.label.copy(fontWeight = f3.t_2.g),
    )
}

/**
 * Lays out report children in a full-width column with the same 24dp used for the outer padding
 * and the gap between items.
 */
@Composable
fun ReportContainer(content: @Composable ColumnScope.() -> Unit) {
    val spacing = 24.dp
    Column(
        modifier = Modifier.fillMaxWidth().padding(spacing),
        verticalArrangement = Arrangement.spacedBy(spacing),
        content = content,
    )
}

/**
 * Hosts the report for profileId and wires loading, sharing, exporting and deletion through shared
 * state objects instead of callbacks per child.
 */
@Composable
fun RelationReportScreen(
    profileId: String?,
    sourceRecord: RelationshipRecord?,
    onRecord: (RelationshipRecord) -> Unit,
    session: AccountSession,
    assetStore: SkillRepository,
    onBack: () -> Unit,
    onDeleted: () -> Unit,
    openProfile: (String) -> Unit,
    openInsights: (String, String) -> Unit,
    ask: (String) -> Unit,
) {
    val scope = rememberCoroutineScope()
    val currentOnRecordUpdated = rememberUpdatedState(onRecord)
    // The passed record is used as a starting value only when its id equals profileId. Otherwise
    // the screen starts empty and waits for the load effect.
    val activeRecordState = remember(profileId, assetStore) {
        mutableStateOf(if (sourceRecord != null && sourceRecord.id == profileId) sourceRecord else null)
    }
    val activeRecor = activeRecordState.value
    // The body can bump this counter. A bump is a key of the load effect, so it triggers a fresh
    // load of the same profile.
    val reloadCounter = remember(profileId, assetStore) { mutableIntStateOf(0) }
    val isLoading = remember(profileId, assetStore) { mutableStateOf(false) }
    // Keyed on the session revision read during composition, so a recomposition after the revision
    // changes starts with no message.
    val transientMessage = remember(profileId, session.revision.get()) { mutableStateOf<Int?>(null) }
    // Not keyed, so an export flag set for one profile persists if profileId changes while the
    // screen stays composed.
    val isExporting = remember { mutableStateOf(false) }
    val isDeleting = remember(profileId, assetStore) { mutableStateOf(false) }
    val errorMsg = remember(profileId, assetStore) { mutableStateOf<String?>(null) }
    // Keyed only on profileId, so the chosen section survives a change of asset store.
    val selectedSection = remember(profileId) { mutableIntStateOf(0) }
    val isSharing = remember(profileId, assetStore) { mutableStateOf(false) }
    val shareResult = remember(profileId, assetStore) { mutableStateOf<Any?>(null) }
    val isRefreshing = remember { mutableStateOf(false) }
    // Unkeyed like the refresh flag, so a pending delete confirmation is not cleared by a profile
    // switch.
    val deleteProfileDialog = remember { mutableStateOf(false) }

    val context = LocalContext.current
    val relationshipId = activeRecor?.id
    // The trailing numbers below select the action variant inside each shared action class.
    LaunchedEffect(relationshipId, RelationshipSheetLambda(activeRecor, context, null, 27))
    val density = LocalDensity.current

    // Partner records carry exactly two distinct, well-formed participant profile ids.
    val partnerPair: List<String>? = run {
        // Only partner records yield a pair. Any other type, a missing record or a participants
        // value that is not a JSON array gives null.
        if (activeRecor == null || activeRecor.relationType != RelationType.Partner) return@run null
        val participants = activeRecor.payload["participants"] as? JsonArray ?: return@run null
        // Entries that are not objects, or whose profileId is not a primitive with content, become
        // empty strings. These must still pass the regex check below.
        val ids = participants.map { element ->
            (element as? JsonObject)?.let { (it["profileId"] as? JsonPrimitive)?.contentOrNull } ?: ""
        }
        // Example: two entries with ids "x" and "x" give null because the ids are equal. Three
        // well-formed distinct ids also give null because the size is not two.
        if (ids.size == 2 && ids.all { profileIdRegex.matches(it) } && ids[0] != ids[1]) ids else null
    }
    // Save to album is offered only while no export or delete is running, so the two cannot
    // overlap.
    val isSaveToAlbumEnabled = !isExporting.value && !isDeleting.value

    val configuration = LocalConfiguration.current
    val view = LocalView.current
    val compositionContext = rememberCompositionContext()
    val shareActionsText = stringResource(R.string.share_menu_title)
    val breadcrumbStr = stringResource(R.string.relation_result_breadcrumb_title)
    // The callback is remembered so the launcher keeps the same handler instance across
    // recompositions.
    val saveImageLauncher = rememberLauncherForActivityResult(
        androidx.fragment.app.w0_2(false),
        remember { LauncherResultCallback(16) },
    )
    val isShareSheetVisible = remember(profileId) { mutableStateOf(false) }
    // Keyed on the message value, so each new message cancels the running timer and starts another
    // against the same state.
    LaunchedEffect(transientMessage.value, TimedResetAction(transientMessage, null, 16))
    // Reruns the load whenever profileId, the reload counter or the store changes. The handler
    // writes loading, record, refresh, dialog, share and error state through the holders passed
    // in.
    LaunchedEffect(
        profileId,
        reloadCounter.intValue,
        assetStore,
        RecordActionHandler(
            assetStore,
            profileId,
            isLoading,
            activeRecordState,
            currentOnRecordUpdated,
            isRefreshing,
            deleteProfileDialog,
            shareResult,
            errorMsg,
            null,
        ),
    )

    // The when is exhaustive over RelationType, so a new relation type will not compile until it
    // gets a title. A missing record falls back to the generic result title.
    val breadcrumbTitle = when (activeRecor?.relationType) {
        null -> R.string.relation_result_breadcrumb_title
        RelationType.Partner -> R.string.relation_report_title_lover
        RelationType.BusinessPartner -> R.string.relation_report_title_business_partner
        RelationType.Friend -> R.string.relation_report_title_friend
        RelationType.Family -> R.string.relation_report_title_family
        RelationType.LeaderSubordinate -> R.string.relation_report_title_leader_subordinate
        RelationType.Colleague -> R.string.relation_report_title_colleague
    }

    // Rebuilt only when onBack changes. It also gets the export flag.
    val back = remember(onBack) { AccountFlowLambda(onBack, isExporting, 11) }
    // The bottom bar reserves 88dp only when a record exists, since without one the button bar has
    // nothing to act on.
    ReportScaffold(
        "relationship.report",
        breadcrumbTitle,
        back,
        if (activeRecor != null) 88.dp else 0.dp,
        ButtonBarContent(
            activeRecor,
            isSharing,
            activeRecordState,
            transientMessage,
            session,
            shareResult,
            scope,
            breadcrumbStr,
            view,
            configuration,
            compositionContext,
            context,
            saveImageLauncher,
            shareActionsText,
            isShareSheetVisible,
            isSaveToAlbumEnabled,
            isExporting,
            isRefreshing,
            deleteProfileDialog,
        ),
        ReportBody(
            activeRecor,
            density,
            partnerPair,
            selectedSection,
            openProfile,
            isSaveToAlbumEnabled,
            isDeleting,
            activeRecordState,
            transientMessage,
            errorMsg,
            scope,
            openInsights,
            ask,
            isExporting,
            isLoading,
            reloadCounter,
        ),
    )

    // The share sheet needs both a loaded record and the visible flag, so clearing the record also
    // removes the sheet.
    if (activeRecor != null && isShareSheetVisible.value) {
        // The content action is rebuilt when any listed input changes, including the record
        // itself, so it never shares a stale record.
        val showShareImageContent = remember(
            isSharing, activeRecordState, transientMessage, session, shareResult, scope, breadcrumbStr,
            view, configuration, compositionContext, context, saveImageLauncher, shareActionsText, activeRecor,
        ) {
            ProfileActionLambda(
                activeRecor,
                session,
                scope,
                isSharing,
                isExporting,
                activeRecordState,
                transientMessage,
                view,
                configuration,
                compositionContext,
                saveImageLauncher,
                context,
                shareActionsText,
                breadcrumbStr,
                shareResult,
            )
        }
        // Keyed on the visibility holder, which is stable, so the close action is created once per
        // holder.
        val closeShareSheet = remember(isShareSheetVisible) { HideAction(22, isShareSheetVisible) }
        ShareFormatSheet(showShareImageContent, closeShareSheet, "relationship.share.format")
    }

    // The delete dialog likewise appears only with a loaded record and the dialog flag set.
    if (activeRecor != null && deleteProfileDialog.value) {
        val closeDelete = remember { HideAction(23, deleteProfileDialog) }
        // The confirm action captures profileId, the store and onDeleted. It is rebuilt when they
        // change, so confirmation targets the profile currently shown.
        val confirmDelete = remember(activeRecordState, transientMessage, scope, session, profileId, assetStore, onDeleted) {
            DeferredAction(
                scope,
                deleteProfileDialog,
                activeRecordState,
                isExporting,
                transientMessage,
                session,
                profileId,
                onDeleted,
                assetStore,
                6,
            )
        }
        DeleteRecordDialog(closeDelete, confirmDelete)
    }
}
