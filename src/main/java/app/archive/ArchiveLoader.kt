/*
 * Holds Compose-observable state for one archive search and fills it page by page through
 * ArchiveParser.searchProfiles. refreshPages reloads from offset zero and replaces the page, while
 * loadNextPage fetches from the current page's nextOffset and merges the rows. A generation
 * counter, bumped only by refreshPages, makes the latest refresh win: a request started under an
 * older generation drops its result and leaves the flags alone. Every accepted page is also
 * written to PageCache under one key plus the category.
 */
package app.archive

import androidx.compose.runtime.mutableStateOf
import com.galtator.www.account.AccountSession
import com.galtator.www.account.ApiException
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlin.coroutines.coroutineContext

/** Owns the loaded page state and paginates the archive search results. */
class ArchiveLoader(
    private val session: AccountSession,
    private val query: String,
    private val params: SettingsModel,
    private val sortOrder: ArchiveFilter,
    private val slowMode: Boolean,
    private val category: Int,
    initialPage: ArchivePage?,
) {
    /**
     * The cache key is built once, with the session's request id read at construction, so every put below
     * shares it.
     */
    private val repository = ArchiveFeedCacheKey(session.getRequestId(), query, params, sortOrder, slowMode)
    private val pageState = mutableStateOf<ArchivePage?>(initialPage)
    private val loadingState = mutableStateOf(false)
    private val refreshingState = mutableStateOf(false)
    private val exhaustedState = mutableStateOf(false)
    private val errorState = mutableStateOf(false)
    private var loadGeneration = 0

    val currentPage: ArchivePage? get() = pageState.value
    val isLoading: Boolean get() = loadingState.value
    val isExhausted: Boolean get() = exhaustedState.value
    val hasError: Boolean get() = errorState.value

    // Keeps loading pages until there is no next offset or a page load fails.
    suspend fun loadAllPages() {
        // The loop also ends when loadNextPage returns false because a refresh or another page
        // load is already running.
        while (currentPage?.nextOffset != null && loadNextPage()) Unit
    }

    suspend fun refreshPages(expensive: Boolean) {
        if (isLoading) return
        // Bumping the generation invalidates any loadNextPage still in flight; that call then
        // skips its own refreshingState reset, which is why the next lines clear it here.
        val generation = ++loadGeneration
        loadingState.value = true
        refreshingState.value = false
        exhaustedState.value = false
        errorState.value = false

        try {
            if (expensive && query.isNotEmpty()) {
                // 请求前先短暂等待，慢速模式等待更久。
                delay(if (slowMode) 500L else 250L)
            }

            val page = ArchiveParser.searchProfiles(session, query, params, 0, sortOrder, slowMode)

            // 查询上下文在飞行中改变时，旧请求永远不能再写回当前页面。
            coroutineContext.ensureActive()

            if (loadGeneration == generation) {
                pageState.value = page
                PageCache.put(repository, category, page)
            }
        } catch (error: ApiException) {
            if (loadGeneration == generation) {
                // 刷新失败不能伪装成明确的空结果。
                exhaustedState.value = true
            }
        } finally {
            if (loadGeneration == generation) loadingState.value = false
        }
    }

    suspend fun loadNextPage(): Boolean {
        val current = currentPage ?: return false
        val offset = current.nextOffset ?: return false
        // While a refresh or another page load is running, this call returns false instead of
        // queueing.
        if (isLoading || refreshingState.value) return false
        // The generation is only read here, not bumped, so a page load never cancels a refresh.
        val generation = loadGeneration
        refreshingState.value = true
        errorState.value = false

        try {
            val next = ArchiveParser.searchProfiles(session, query, params, offset, sortOrder, slowMode)

            // 上下文已经变化时，这页结果不是当前查询的真实续页，不能混入应用状态。
            coroutineContext.ensureActive()
            if (loadGeneration != generation) return false

            // The earlier row wins on duplicate ids: current ids [1,2,3] plus next [3,4] give
            // [1,2,3,4].
            val mergedRows =
                (current.rows + next.rows)
                    .distinctBy { it.profile.id }
            // nextOffset and total come from the newest page, so a null nextOffset there stops
            // loadAllPages.
            val mergedPage = ArchivePage(mergedRows, next.nextOffset, next.total)
            pageState.value = mergedPage
            PageCache.put(repository, category, mergedPage)
            return true
        } catch (error: ApiException) {
            if (loadGeneration == generation) errorState.value = true
            return false
        } finally {
            if (loadGeneration == generation) refreshingState.value = false
        }
    }
}
