/*
 * Stores every argument of a retry when it is built and, when called as a no-argument function,
 * passes them unchanged to GuidanceScreens.retrySelected. This lets the retry be handed anywhere a
 * () -> Unit callback is expected while keeping the same state holders, scope and store.
 */
package app.guidance

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.galtator.www.account.CloudProfile
import com.galtator.www.archives.ArchiveBirth
import kotlinx.coroutines.CoroutineScope

internal class RetrySelectedRef(
    private val profile: CloudProfile?,
    private val loadStates: SnapshotStateMap<GuidanceDate, GuidanceLoadState>,
    private val page: GuidanceDate,
    private val scope: CoroutineScope,
    private val loading: MutableState<Boolean>,
    private val selectedIndex: MutableIntState,
    private val store: DailyGuidanceRepository,
    private val birth: ArchiveBirth?,
) : () -> Unit {
    override fun invoke() {
        GuidanceScreens.retrySelected(
            profile,
            loadStates,
            page,
            scope,
            loading,
            selectedIndex,
            store,
            birth,
        )
    }
}
