/*
 * Fills the pull-to-refresh box with a full-size skill grid tagged "myContent.grid", spaced and
 * padded using MineDimens values. The grid's item content is a lambda built inside remember and
 * handed to SkillGrid. That lambda passes every shared state holder on to mineGridItems. All of
 * the state is owned by the caller, and this composable only wires it through, so reads and writes
 * happen wherever the holders are used.
 */
package app.discover.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.galtator.www.account.ChatSkillAsset
import com.galtator.www.account.SkillAssetCache
import com.galtator.www.account.SkillRepository
import grid.SkillGrid
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * PullToRefreshBox 的内容：技能网格。
 *
 * 网格内容 lambda 按依赖项 remember；appendLoading、menuAsset、deleteTarget 只被捕获，不参与 key。
 */
@Composable
fun BoxScope.PullToRefreshContent(
    gridState: g0.y_2,
    committedFilter: MutableState<SkillFilter>,
    filter: SkillFilter,
    assets: MutableState<List<ChatSkillAsset>>,
    pendingAssets: ArrayList<ChatSkillAsset>,
    isLoading: MutableState<Boolean>,
    loadFailed: MutableState<Boolean>,
    hiddenIds: Set<String>,
    onAssetClick: (ChatSkillAsset) -> Unit,
    hasMore: MutableState<Boolean>,
    syncVersion: MutableIntState,
    selection: MutableState<Set<String>>,
    editing: MutableState<Boolean>,
    expandedId: MutableState<String?>,
    scope: CoroutineScope,
    repository: SkillRepository,
    page: MutableIntState,
    refreshJob: MutableState<Job?>,
    refreshing: MutableState<Boolean>,
    assetCache: SkillAssetCache,
    pinnedIds: Set<String>,
    readOnly: Boolean,
    appendLoading: MutableState<Boolean>,
    menuAsset: MutableState<ChatSkillAsset?>,
    deleteTarget: MutableState<ChatSkillAsset?>,
) {
    // The remember keys are mostly MutableState holders, which are compared as objects rather than
    // by their current values. The lambda is rebuilt when a holder instance is replaced, or when a
    // plain argument changes, such as filter, hiddenIds, pinnedIds, onAssetClick or readOnly.
    // Writing a new value into a holder does not rebuild it. The three arguments after the column
    // spacing are passed as null, false and null.
    SkillGrid(
        g0.a_2(),
        Modifier
            .fillMaxSize()
            .testTag("myContent.grid"),
        gridState,
        PaddingValues(
            start = MineDimens.gridHorizontalPadding,
            top = MineDimens.gridTopPadding,
            end = MineDimens.gridHorizontalPadding,
            bottom = MineDimens.gridBottomPadding,
        ),
        Arrangement.spacedBy(MineDimens.gridRowSpacing),
        Arrangement.spacedBy(MineDimens.gridColumnSpacing),
        null,
        false,
        null,
        remember(
            committedFilter,
            filter,
            assets,
            pendingAssets,
            isLoading,
            loadFailed,
            hiddenIds,
            onAssetClick,
            hasMore,
            syncVersion,
            selection,
            editing,
            expandedId,
            scope,
            repository,
            page,
            refreshJob,
            refreshing,
            assetCache,
            pinnedIds,
            readOnly,
        ) {
            {
                // These arguments go to mineGridItems by position, in an order that differs from
                // this function's parameters: pendingAssets comes before committedFilter, and
                // editing comes before expandedId and selection. Several of them share the type
                // MutableState<Boolean>, so a swap would still compile but would silently mix up
                // the flags.
                mineGridItems(
                    filter,
                    pendingAssets,
                    committedFilter,
                    assets,
                    hiddenIds,
                    isLoading,
                    loadFailed,
                    onAssetClick,
                    hasMore,
                    appendLoading,
                    syncVersion,
                    editing,
                    expandedId,
                    selection,
                    scope,
                    repository,
                    page,
                    refreshJob,
                    refreshing,
                    assetCache,
                    pinnedIds,
                    readOnly,
                    menuAsset,
                    deleteTarget,
                )
            }
        },
    )
}
