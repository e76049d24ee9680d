/*
 * Starts an archive refresh on the given scope when none is already running and the feed is not in
 * selection mode.
 */
package app.archive

import androidx.compose.runtime.MutableState
import com.galtator.www.account.MemoryActionLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ArchiveRefreshAction(
    private val scope: CoroutineScope,
    private val isRefreshing: MutableState<Boolean>,
    private val feedState: MutableState<Boolean>,
    private val forceReload: Boolean,
    private val archiveFeed: ArchiveFeed?,
    private val recentFeed: ArchiveFeed?,
    private val favoriteFeed: ArchiveFeed?,
) : () -> Unit {
    override fun invoke() {
        if (!isRefreshing.value && !isSelectionMode(feedState)) {
            // The flag is set before launching, so further taps return early at the guard; the
            // same state is handed to MemoryActionLambda.
            isRefreshing.value = true
            scope.launch(
                block = MemoryActionLambda(forceReload, archiveFeed, recentFeed, favoriteFeed, isRefreshing, null)
            )
        }
    }
}
