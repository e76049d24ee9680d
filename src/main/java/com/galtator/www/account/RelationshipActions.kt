/*
 * Private helpers that drive the account relationship screens by writing into shared MutableState
 * holders. Navigation happens by assigning AccountTab values to the screen states. The creator
 * helper resets the form state before switching screens. The picker helper rebuilds the current
 * chat destination and hands it to openChatDestination. The detail and load-more helpers launch
 * work on the given CoroutineScope, guarded by boolean flags that are also passed into the
 * launched tasks.
 */
package com.galtator.www.account

import app.almanac.SuspendTask
import android.content.Context
import androidx.compose.runtime.MutableState
import app.archive.ArchiveDetail
import archive.setExpanded
import com.galtator.www.archives.ArchiveRow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.relationship.RelationType
import app.report.ReportLoadLambda

private fun openRelationshipCreator(
    originalIds: MutableState<List<String>>,
    originalRelationships: MutableState<Map<String, RelationType>>,
    originalScreen: MutableState<AccountTab>,
    tracker: m1.b_2,
    rows: MutableState<List<ArchiveRow>>,
    selectedRelation: MutableState<RelationType>,
    screen: MutableState<AccountTab>,
) {
    tracker.e("relationship-create")
    originalScreen.value = AccountTab.RelationshipList
    rows.value = emptyList()
    selectedRelation.value = RelationType.Partner
    // rows was cleared on the line above, so this always stores an empty list; reordering these
    // lines would copy stale ids.
    originalIds.value = rows.value.map { it.profile.id }.toMutableList()
    originalRelationships.value = HashMap()
    // The screen is switched last, after every piece of form state has been reset.
    screen.value = AccountTab.RelationshipCreate
}

private fun openRelationshipPicker(
    originalIds: MutableState<List<String>>,
    originalRelationships: MutableState<Map<String, RelationType>>,
    screen: MutableState<AccountTab>,
    tracker: m1.b_2,
    pickerState: d1.m1_2,
    inputText: MutableState<String>,
    destination: MutableState<ChatDestination>,
) {
    // For the "cantian" agent with an attached profile, the typed input is discarded first.
    if (destination.value.agent == "cantian" && destination.value.attachedProfile != null) {
        inputText.value = ""
    }
    val currentDestination = destination.value
    // The name is kept only when there is no thread: thread "" with name "Mom" gives "Mom", while
    // thread "t1" gives "".
    val threadName = currentDestination.name.takeIf { currentDestination.thread.isEmpty() }.orEmpty()
    // Only agent, name and attachedProfile are copied; the other constructor parameters take their
    // defaults.
    val selectedDestination = ChatDestination(
        agent = currentDestination.agent,
        name = threadName,
        attachedProfile = currentDestination.attachedProfile,
    )
    // screen.value is read here, before the call runs, and is passed as the final argument.
    openChatDestination(
        tracker,
        originalIds,
        screen,
        pickerState,
        destination,
        originalRelationships,
        selectedDestination,
        screen.value,
    )
}

private fun openRelationshipDetail(
    scope: CoroutineScope,
    expanded: MutableState<Boolean>,
    busy: MutableState<Boolean>,
    session: AccountSession,
    detail: ArchiveDetail,
    context: Context,
    result: MutableState<List<ArchiveRow>?>,
) {
    // The view collapses on every call, even when a task is already running.
    expanded.setExpanded(false)
    // busy is set before launching so repeated taps do nothing while the task holds the flag.
    if (!busy.value) {
        busy.value = true
        scope.launch(
            block = SuspendTask(session, detail, context, result, busy, null, 11),
        )
    }
}

private fun loadMoreRelationships(
    scope: CoroutineScope,
    loading: MutableState<Boolean>,
    session: AccountSession,
    targetId: String,
    sink: d1.m1_2,
    result: MutableState<List<ArchiveRow>?>,
    status: MutableState<Boolean?>,
) {
    // Skipped while loading is true; this function does not set the flag, it only hands it to the
    // task.
    if (!loading.value) {
        scope.launch(
            block = ReportLoadLambda(session, targetId, loading, sink, result, status, null, 1),
        )
    }
}
