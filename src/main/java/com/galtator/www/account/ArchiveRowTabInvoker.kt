/*
 * Adapts a two-argument callback taking an archive row and a chart tab into a single call to
 * openArchive. The call forwards the row, the row's profile and the chosen tab, together with a
 * fixed report type and a set of shared Compose states held as fields. Each invocation only
 * delegates, and every state change happens inside openArchive on the MutableState objects the
 * owner passed in.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.SaveableStateHolder
import com.galtator.www.archives.ArchiveRow
import app.archive.ChartTab

/**
 * Implementing Function2 lets an instance stand wherever an (ArchiveRow, ChartTab) -> Unit value
 * is expected, with its captured states fixed for its lifetime.
 */
private class ArchiveRowTabInvoker(
    private val reportType: AccountTab,
    private val scope: SaveableStateHolder,
    private val chatState: MutableState<RelationshipChatState>,
    private val tabState: MutableState<ChatTab?>,
    private val chatFlags: MutableState<ChatFlags?>,
    private val chatList: MutableState<ChatMessage?>,
    private val tabList: MutableIntState,
    private val tabSelection: MutableState<MutableList<String?>?>,
    private val tabSelectionList: MutableState<DiscoverAgentDetail?>,
    private val reportState: MutableState<List<CloudAsset?>?>,
    private val insightState: MutableState<DailyStatsResponse?>,
    private val insightsChat: MutableState<RelationshipRecord?>,
    private val insightList : MutableState<ArchiveRow?>,
) : Function2<ArchiveRow, ChartTab, Unit> {
    /**
     * The row reaches openArchive twice: its profile as a positional argument and the whole row
     * under the named row parameter.
     */
    override fun invoke(
        row: ArchiveRow,
        tab: ChartTab
    ) {
        openArchive(
            scope,
            chatState,
            tabState,
            chatFlags,
            chatList,
            tabList,
            tabSelection,
            tabSelectionList,
            reportState,
            insightState,
            insightsChat,
            insightList,
            row.profile,
            reportType,
            tab,
            row = row,
        )
    }
}
