/*
 * Loads page 0 for a filter and commits it into the shared list state. The request is skipped when
 * that filter is already committed and marker records the current sync version. Any running job is
 * cancelled and awaited first, so two loads never write the same holders at once.
 */
package app.discover.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.galtator.www.account.ApiException
import com.galtator.www.account.ChatSkillAsset
import com.galtator.www.account.SkillAssetCache
import com.galtator.www.account.SkillRepository
import com.galtator.www.account.mergeAssetPages
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin

/**
 * 拉取当前筛选条件下的第一页技能。
 *
 * 筛选条件与同步版本号都未变化时直接返回；否则先取消进行中的任务再请求。
 */
suspend fun syncSkillPage(
    filter: SkillFilter,
    marker: SyncMarker,
    repository: SkillRepository,
    assetCache: SkillAssetCache,
    syncVersion: MutableIntState,
    committedFilter: MutableState<SkillFilter>,
    runningJob: MutableState<Job?>,
    loading: MutableState<Boolean>,
    loadFailed: MutableState<Boolean>,
    appendFailed: MutableState<Boolean>,
    hasMore: MutableState<Boolean>,
    appendExhausted: MutableState<Boolean>,
    appendedAssets: MutableState<List<ChatSkillAsset>>,
    hiddenIds: Set<String>,
    items: MutableState<List<ChatSkillAsset>>,
    page: MutableIntState,
    refreshing: MutableState<Boolean>,
) {
    // The version is read once, before the request. Example: version 3 is read, and syncVersion
    // becomes 4 while the load runs. marker stores 3, so the next call with the same filter sees 3
    // ≠ 4 and loads again.
    val version = syncVersion.intValue
    if (committedFilter.value == filter && marker.syncedVersion == version) {
        return
    }
    runningJob.value?.cancelAndJoin()
    setLoading(loading, true)
    loadFailed.value = false
    appendFailed.value = false
    // Only a changed filter discards the old paging state (hasMore, appendExhausted and the
    // appended items). Refreshing the same filter keeps them.
    if (committedFilter.value != filter) {
        hasMore.value = false
        appendExhausted.value = false
        appendedAssets.value = ArrayList()
    }
    try {
        val response = searchSkills(repository, filter, 0, emptySet())
        assetCache.cacheAssets(response.items)
        // 按 id 去重，再剔除隐藏的技能
        val visible = response.items
            .distinctBy { it.id }
            .filterNot { it.id in hiddenIds }
        items.value = mergeAssetPages(visible, items.value)
        page.intValue = response.page
        hasMore.value = response.hasMore
        committedFilter.value = filter
        marker.syncedVersion = version
    } catch (e: ApiException) {
        loadFailed.value = true
        // On failure with a new filter, the stale list is emptied and the filter is committed
        // anyway.
        if (committedFilter.value != filter) {
            items.value = emptyList()
            committedFilter.value = filter
        }
        // The version is recorded even on failure, so a retry with the same filter only happens
        // after syncVersion changes.
        marker.syncedVersion = version
    } finally {
        // finally also runs when this coroutine is cancelled or a non-ApiException escapes, so
        // loading and refreshing are always cleared.
        setLoading(loading, false)
        refreshing.value = false
    }
}
