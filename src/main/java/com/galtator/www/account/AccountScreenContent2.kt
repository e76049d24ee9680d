/*
 * Renders the archive detail screen for one account. Each composition reads the current values of
 * the shared states and remembers a set of callbacks that write back into those same MutableState
 * objects and the page state holders. It then hands those values and callbacks to
 * archiveDetailScreen. The states are owned by the caller and shared between several callbacks;
 * sessionState, selectedState and stateHolder, for example, are captured by most of them. Each
 * remember block sits in its own replace group and must run on every composition in the same
 * order, because remembered slots are matched by position.
 */
package com.galtator.www.account

import androidx.compose.runtime.Composer
import androidx.compose.runtime.DerivedState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.archive.ArchiveDetail
import app.archive.ChartTab
import archive.archiveDetailScreen
import com.galtator.www.archives.ArchiveRow
import app.discover.ui.DiscoverState2
import state.AccountPageStateHolder

/**
 * The casts from the remembered Any? to function types below are unchecked, and each relies on the
 * object built in its block implementing that function type. Implementing Function2<Composer, Int,
 * Unit> lets an instance be invoked as composable content with the composer and change flags.
 */
@Suppress("UNCHECKED_CAST")
class AccountScreenContent2(val accountId: String, val account: SignedInAccount, val currentProfile: CloudProfile?, val apiClient: AccountSession, val loadingState: MutableState<String?>, val selectedState: MutableState<CloudSample?>, val sessionState: MutableState<List<CloudSample?>>, val pendingState: MutableState<List<Any?>>, val stateHolder: AccountPageStateHolder, val pageIndexState: MutableIntState, val filterState: MutableState<Any?>, val sortState: MutableState<String>, val profileState: MutableState<List<CloudProfile?>>, val chatSessionState: MutableState<Set<String?>>, val gridState: MutableIntState, val pageHolder: AccountPageStateHolder, val expandState: MutableState<String?>, val tabsState: MutableState<Map<String, String?>>, val nameState: MutableState<String>, val selectedRowState: MutableState<ArchiveRow?>, val sidebarState: MutableState<Boolean?>, val tabState: MutableState<String?>, val archiveIndexState: MutableIntState, val discoverState: DerivedState<DiscoverState2>, val countState: MutableIntState, val modeState: MutableState<String?>, val selectionState: MutableState<Set<String?>>, val indexState: MutableIntState, val subtitle: String, val expandedState: MutableState<Boolean?>, val sheetState: MutableState<Boolean?>, val busyState: MutableState<Boolean?>, val visibleState: MutableState<Boolean?>, val chartTabState: MutableState<ChartTab>, val detailState: MutableState<ArchiveDetail>, val rowsState: MutableState<List<ArchiveRow>?>, val cursorState: MutableIntState) : Function2<Composer, Int, Unit> {
    override fun invoke(p0: Composer, p1: Int) {
        // When the lowest two bits of the change flags equal 2 and the composer allows skipping,
        // nothing is read or emitted and the previous output for this group is kept; otherwise the
        // whole body runs.
        if ((p1 and 3) == 2 && p0.skipping) {
            p0.skipToGroupEnd()
        } else {
            val assetSaver = SignedInHomeUtil.assetSaver
            // Built fresh on each composition from accountId and the name currently held in
            // nameState, so an edited name shows on the next recomposition.
            val profile = CloudProfile(accountId, nameState.value, false)
            val accountProfileId = account.profile.id
            // False when currentProfile is null, since a null id never equals the non-null
            // accountId.
            val isCurrentProfile = currentProfile?.id == accountId
            val chartTab = chartTabState.value
            val detail = detailState.value
            // Without a selected row, use the loaded row that belongs to this account
            val row = selectedRowState.value ?: rowsState.value?.firstOrNull { it.profile.id == accountId }
            // Reading the derived state's value here subscribes this composition, so a new config
            // triggers recomposition.
            val config = discoverState.value.config

            // Each callback lives in its own replace group, so its remembered slot keeps a fixed
            // position across recompositions.
            p0.startReplaceGroup(-1224400529)
            // The checks are joined with or rather than || so every changed call runs: each one
            // records its argument in a slot, and short-circuiting would leave later slots
            // unrecorded and misaligned. Any changed input, or the empty slot on first
            // composition, rebuilds SortAction; otherwise the same instance is reused, so
            // archiveDetailScreen receives a stable callback.
            val sortChanged = p0.changed(loadingState) or p0.changed(selectedState) or p0.changed(sessionState) or
                p0.changed(pendingState) or p0.changedInstance(stateHolder) or p0.changed(pageIndexState) or
                p0.changed(filterState) or p0.changed(sortState)
            var sortAction = p0.rememberedValue()
            if (sortChanged || sortAction === Composer.Empty) {
                sortAction = SortAction(loadingState, selectedState, sortState, stateHolder, sessionState, pendingState, pageIndexState, filterState)
                p0.updateRememberedValue(sortAction)
            }
            val onSort = sortAction as (Any?) -> Unit
            p0.endReplaceGroup()

            p0.startReplaceGroup(-1224400529)
            // Same pattern; ChatSessionAction also captures profileState, chatSessionState and
            // gridState, so a change to any checked input rebuilds it.
            val chatChanged = p0.changed(loadingState) or p0.changed(profileState) or p0.changed(chatSessionState) or
                p0.changed(gridState) or p0.changed(selectedState) or p0.changed(sessionState) or
                p0.changed(pendingState) or p0.changedInstance(stateHolder) or p0.changed(pageIndexState) or
                p0.changed(filterState)
            var chatAction = p0.rememberedValue()
            if (chatChanged || chatAction === Composer.Empty) {
                chatAction = ChatSessionAction(loadingState, profileState, chatSessionState, gridState, selectedState, stateHolder, sessionState, pendingState, pageIndexState, filterState)
                p0.updateRememberedValue(chatAction)
            }
            val onChatSession = chatAction as (Any?, Any?) -> Unit
            p0.endReplaceGroup()

            p0.startReplaceGroup(-1224400529)
            val sessionNavChanged = p0.changed(sessionState) or p0.changed(selectedState) or
                p0.changedInstance(pageHolder) or p0.changed(expandState) or p0.changed(tabsState)
            var sessionNav = p0.rememberedValue()
            if (sessionNavChanged || sessionNav === Composer.Empty) {
                // ArchiveSessionNav works on pageHolder, a separate AccountPageStateHolder from
                // stateHolder, and is exposed as a no-argument callback.
                sessionNav = ArchiveSessionNav(pageHolder, sessionState, selectedState, expandState, tabsState, 1)
                p0.updateRememberedValue(sessionNav)
            }
            val onSessionNav = sessionNav as () -> Unit
            p0.endReplaceGroup()

            p0.startReplaceGroup(-1224400529)
            // Only nameState and selectedRowState are checked; rowsState and cursorState are
            // captured, but a new instance of either does not rebuild ArchiveNav.
            val archiveNavChanged = p0.changed(nameState) or p0.changed(selectedRowState)
            var archiveNav = p0.rememberedValue()
            if (archiveNavChanged || archiveNav === Composer.Empty) {
                archiveNav = ArchiveNav(nameState, selectedRowState, rowsState, cursorState, 2)
                p0.updateRememberedValue(archiveNav)
            }
            val onArchiveNav = archiveNav as (Any?) -> Unit
            p0.endReplaceGroup()

            p0.startReplaceGroup(-1224400529)
            // accountId is a plain String, so changed compares it by value, whereas a state object
            // counts as changed only when a different object is passed, not when a new value is
            // written into it.
            val selectionChanged = p0.changed(sidebarState) or p0.changed(accountId) or p0.changed(tabState) or
                p0.changed(selectedRowState) or p0.changed(sortState) or p0.changedInstance(stateHolder) or
                p0.changed(archiveIndexState) or p0.changed(selectedState) or p0.changed(loadingState)
            var selectionAction = p0.rememberedValue()
            if (selectionChanged || selectionAction === Composer.Empty) {
                selectionAction = SelectionAction(accountId, stateHolder, sidebarState, rowsState, cursorState, tabState, selectedRowState, sortState, archiveIndexState, loadingState, selectedState)
                p0.updateRememberedValue(selectionAction)
            }
            val onSelect = selectionAction as () -> Unit
            p0.endReplaceGroup()

            p0.startReplaceGroup(-1224400529)
            val pageChanged = p0.changed(sessionState) or p0.changed(pendingState) or p0.changedInstance(stateHolder) or
                p0.changed(pageIndexState) or p0.changed(filterState) or p0.changed(selectedState) or
                p0.changed(discoverState)
            var pageCallback = p0.rememberedValue()
            if (pageChanged || pageCallback === Composer.Empty) {
                // PageCallback is remembered twice with different sources: here discoverState with
                // trailing argument 2, and further down sortState with 3. Both share the paging
                // states and selectedState.
                pageCallback = PageCallback(discoverState, stateHolder, sessionState, pendingState, pageIndexState, filterState, selectedState, 2)
                p0.updateRememberedValue(pageCallback)
            }
            val onPage = pageCallback as (Any?, Any?) -> Unit
            p0.endReplaceGroup()

            // This block uses its own group key; RefreshAction captures only stateHolder,
            // countState and selectedState.
            p0.startReplaceGroup(-1746271574)
            val refreshChanged = p0.changedInstance(stateHolder) or p0.changed(countState) or p0.changed(selectedState)
            var refreshAction = p0.rememberedValue()
            if (refreshChanged || refreshAction === Composer.Empty) {
                refreshAction = RefreshAction(stateHolder, countState, selectedState, 1)
                p0.updateRememberedValue(refreshAction)
            }
            val onRefresh = refreshAction as () -> Unit
            p0.endReplaceGroup()

            p0.startReplaceGroup(-1224400529)
            // subtitle is a String compared by value, so new subtitle text rebuilds CancelAction
            // even when every state object is the same.
            val cancelChanged = p0.changed(modeState) or p0.changedInstance(stateHolder) or p0.changed(selectionState) or
                p0.changed(indexState) or p0.changed(subtitle) or p0.changed(expandedState) or
                p0.changed(sheetState) or p0.changed(busyState) or p0.changed(visibleState) or
                p0.changed(selectedState)
            var cancelAction = p0.rememberedValue()
            if (cancelChanged || cancelAction === Composer.Empty) {
                cancelAction = CancelAction(stateHolder, modeState, subtitle, selectionState, indexState, expandedState, sheetState, busyState, visibleState, selectedState)
                p0.updateRememberedValue(cancelAction)
            }
            val onCancel = cancelAction as (Any?) -> Unit
            p0.endReplaceGroup()

            p0.startReplaceGroup(-1224400529)
            val sortPageChanged = p0.changed(sessionState) or p0.changed(pendingState) or
                p0.changedInstance(stateHolder) or p0.changed(pageIndexState) or p0.changed(filterState) or
                p0.changed(selectedState) or p0.changed(sortState)
            var sortPageCallback = p0.rememberedValue()
            if (sortPageChanged || sortPageCallback === Composer.Empty) {
                sortPageCallback = PageCallback(sortState, stateHolder, sessionState, pendingState, pageIndexState, filterState, selectedState, 3)
                p0.updateRememberedValue(sortPageCallback)
            }
            val onSortPage = sortPageCallback as (Any?, Any?) -> Unit
            p0.endReplaceGroup()

            p0.startReplaceGroup(-1224400529)
            // SelectionPanels captures a subset of SelectionAction's inputs and leaves out the
            // sidebar, tab, sort, rows and cursor states.
            val panelsChanged = p0.changed(selectedRowState) or p0.changedInstance(stateHolder) or
                p0.changed(archiveIndexState) or p0.changed(selectedState) or p0.changed(loadingState)
            var selectionPanels = p0.rememberedValue()
            if (panelsChanged || selectionPanels === Composer.Empty) {
                selectionPanels = SelectionPanels(stateHolder, selectedRowState, archiveIndexState, loadingState, selectedState)
                p0.updateRememberedValue(selectionPanels)
            }
            val onSelectPanels = selectionPanels as () -> Unit
            p0.endReplaceGroup()

            // The values read above and the remembered callbacks go to archiveDetailScreen
            // together with the composer; the two positional slots after onSelect receive null and
            // false, and the trailing integers are passed as given.
            archiveDetailScreen(profile, apiClient, accountProfileId, isCurrentProfile, chartTab, onSort, onChatSession, onSessionNav, onArchiveNav, onSelect, null, false, detail, row, config, onPage, onRefresh, onCancel, onSortPage, onSelectPanels, p0, 0, 0, 3072)
        }
    }
}
