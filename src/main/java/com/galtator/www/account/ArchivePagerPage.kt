/*
 * Renders one page of an archive pager. Page 0 shows the caller's firstPage content in a centered
 * column. Every other page shows the detail screen for archiveChartProfile, topped by a profile
 * overlay while nothing is busy. Those pages draw nothing when there is no chart profile, or when
 * the page has been neither touched nor made visible. Callbacks passed to archiveDetailScreen are
 * remembered so that recompositions reuse the same instances.
 */
package com.galtator.www.account

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.galtator.www.archives.ArchiveRow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun PagerScope.renderArchivePage(
    page: Int,
    firstPage: @Composable ColumnScope.() -> Unit,
    archiveChartProfile: CloudProfile?,
    touched: Boolean,
    chartVisible: MutableState<Boolean>,
    profiles: List<CloudProfile>,
    selectedProfileId: MutableState<String?>,
    busyState: MutableState<Boolean>,
    selectedProfile: CloudProfile?,
    currentArchives: List<ArchiveRow>?,
    navigator: AccountSession,
    cloudName: String,
    scope: CoroutineScope,
    pagerState: PagerState,
    onAction: (String, Boolean) -> Unit,
    onRetry: () -> Unit,
    onDelete: (CloudProfile) -> Unit,
    isBusy: Boolean,
) {
    if (page == 0) {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            firstPage()
        }
        // Returning here keeps page 0 clear of the chart profile checks, so it renders even when
        // archiveChartProfile is null.
        return
    }
    val profile = archiveChartProfile ?: return
    val profileId = profile.id
    // The chart page is only shown once it has been opened or made visible.
    if (!touched && !chartVisible.value) return
    Column(modifier = Modifier.fillMaxSize()) {
        // The overlay is hidden while busyState is true; choosing a profile in it writes the new
        // id into selectedProfileId.
        if (!busyState.value) {
            val onCloseProfileChanged = remember(selectedProfileId) {
                { nextId: String? -> selectedProfileId.value = nextId }
            }
            renderBusyOverlay(
                profiles,
                profileId,
                onCloseProfileChanged,
            )
        }
        Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
            // Keying on the profile id throws away the remembered callbacks and the detail
            // screen's state when a different profile is shown, instead of carrying them over.
            key(profileId) {
                val isCurrent = selectedProfile?.id == profileId
                val tab = ChartTab.Chart
                // The tooltip state is the first archive row whose profile id matches, or null
                // when there are no archives or no match.
                val selectedTooltipState = currentArchives?.firstOrNull { it.profile.id == profileId }
                // Switching tabs launches an animated scroll to the target page in the caller's
                // scope, so the callback returns before the scroll finishes.
                val onSwitchTab: (Int) -> Unit = remember(scope, pagerState) {
                    { target -> scope.launch { pagerState.animateScrollToPage(target) } }
                }
                val requestUseSavedProfile = remember(onAction) { ListSaveValidator(0, onAction) }
                val onBusyChanged = remember(busyState) { { busy: Boolean -> busyState.value = busy } }
                val clearError: () -> Unit = remember(scope, pagerState) {
                    ReturnToConversationAction(scope, pagerState)
                }
                archiveDetailScreen(
                    profile,
                    navigator,
                    cloudName,
                    isCurrent,
                    tab,
                    onSwitchTab,
                    requestUseSavedProfile,
                    onRetry,
                    onDelete,
                    null,
                    onBusyChanged,
                    isBusy,
                    null,
                    selectedTooltipState,
                    null,
                    null,
                    null,
                    null,
                    null,
                    clearError,
                )
            }
        }
    }
}
