/*
 * The archives list as SignedInHome shows it (the Archives tab, the manage-profiles page and the
 * chart history): ArchivesScreen with its query and sort kept in the pane's saveable scope, and
 * its actions going to the home's navigation. A row opens its profile page, the create button the
 * chart form, the care strip's manage the relationship list, and deleted profiles leave the home's
 * archive list. While rows are being selected, selecting is true (the home hides its tab bar).
 */
package com.galtator.www.account

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.archive.ArchivesScreen
import app.archive.SettingsModel
import app.ui.labelTextStyle
import charts.ArchiveLink
import charts.ChartKind
import com.galtator.www.R
import com.galtator.www.archives.ArchiveRow
import home.Haptics
import kotlinx.coroutines.CoroutineScope
import membership.MembershipOffer

/**
 * Only the Archives tab (showArchives) has no back arrow; the other modes return to the home. The
 * personal card's reports entry opens the profile on its reports.
 */
@Composable
fun ArchivesPaneContent(
    session: AccountSession,
    listState: LazyListState,
    archives: MutableState<List<ArchiveRow>?>,
    scope: CoroutineScope,
    archivesLoading: MutableState<Boolean>,
    deletedProfileIds: MutableState<ArrayList<String>>,
    haptics: Haptics,
    destination: MutableState<AccountTab?>,
    chartKey: MutableIntState,
    selectedArchive: MutableState<ArchiveRow?>,
    archivesVersion: MutableIntState,
    archiveLink: MutableState<ArchiveLink?>,
    returnTo: AccountTab?,
    stateHolder: SaveableStateHolder,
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
    showArchives: Boolean,
    isChartHistory: Boolean,
    keyCounter: MutableIntState,
    listKey: MutableIntState,
    sidebarOpen: MutableState<Boolean>,
    pendingSidebarAction: MutableState<(() -> Unit)?>,
    membershipOffer: MutableState<MembershipOffer?>,
    selecting: MutableState<Boolean> = remember { mutableStateOf(false) },
) {
    val query = rememberSaveable { mutableStateOf("") }
    val sort = rememberSaveable { mutableStateOf(SettingsModel.AddedDescending) }
    ArchivesScreen(
        session, query.value, sort.value, listState, archivesVersion.intValue,
        onQuery = { query.value = it },
        onSort = { sort.value = it },
        onSidebar = { sidebarOpen.value = true },
        // openCreate without a chart history to push onto: the pane is not given one.
        onCreate = {
            keyCounter.intValue = keyCounter.intValue + 1
            chartKey.intValue = keyCounter.intValue
            chartReturnDestination.value = returnTo
            destination.value = AccountTab.Create
        },
        onManage = { openRelationshipList(destination, listKey, stateHolder) },
        onOpen = { row, reports ->
            openProfile(
                stateHolder, archiveLink, archives, selectedArchive, sidebarOpen, profileKey, profileQuery, profileId,
                profileName, chartKind, profileReturnDestination, destination, row.profile, returnTo,
                if (reports) ChartKind.Reports else ChartKind.Chart, row = row,
            )
        },
        onDeleted = { removeArchives(deletedProfileIds, archives, archivesVersion, setOf(it)) },
        onSelectionMode = { selecting.value = it },
        titleOverride = if (showArchives) null else ({ destination.value = null }),
        titleRes = if (showArchives) R.string.tab_archives else R.string.today_recommendations_manage_profiles,
    )
}

/** A short message over the page. */
@Composable
fun ToastBanner(text: String, tag: String, modifier: Modifier) {
    Text(
        text,
        modifier.testTag(tag).background(colorResource(R.color.text_primary), RoundedCornerShape(12.dp))
            .padding(horizontal = 16.dp, vertical = 10.dp),
        color = colorResource(R.color.page_background),
        style = labelTextStyle,
    )
}
