/*
 * Starts a skill sync through launchSkillSync only when active is true. Otherwise it returns
 * without touching any state or the scope.
 */
package app.discover.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.galtator.www.account.ChatSkillAsset
import com.galtator.www.account.SkillAssetCache
import com.galtator.www.account.SkillRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * 处于激活状态时重新发起技能同步。
 */
fun resyncWhenActive(
    active: Boolean,
    filter: SkillFilter,
    scope: CoroutineScope,
    runningJob: MutableState<Job?>,
    loading: MutableState<Boolean>,
    loadFailed: MutableState<Boolean>,
    committedFilter: MutableState<SkillFilter>,
    syncVersion: MutableIntState,
    hasMore: MutableState<Boolean>,
    repository: SkillRepository,
    assetCache: SkillAssetCache,
    page: MutableIntState,
    items: MutableState<List<ChatSkillAsset>>,
    appendedAssets: MutableState<List<ChatSkillAsset>>,
    hiddenIds: Set<String>,
    refreshing: MutableState<Boolean>,
) {
    if (active) {
        // The arguments are forwarded in this function's own parameter order. loading, loadFailed
        // and refreshing are all MutableState<Boolean>, and the list holders share a type too, so
        // reordering either signature without the other would compile but wire the wrong holders.
        launchSkillSync(
            filter,
            scope,
            runningJob,
            loading,
            loadFailed,
            committedFilter,
            syncVersion,
            hasMore,
            repository,
            assetCache,
            page,
            items,
            appendedAssets,
            hiddenIds,
            refreshing,
        )
    }
}
