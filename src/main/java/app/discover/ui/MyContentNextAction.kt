/*
 * Zero-argument callback that stores a filter, coroutine scope, paging and status states, the
 * account session and asset store, and on each invocation forwards all of them unchanged to next.
 */
package app.discover.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.galtator.www.account.AccountSession
import com.galtator.www.account.AssetDetailStore
import kotlinx.coroutines.CoroutineScope

class MyContentNextAction(
  val filter: MyContentFilter,
  val scope: CoroutineScope,
  val loading: MutableState<Boolean>,
  val refreshing: MutableState<Boolean>,
  val error: MutableState<Boolean>,
  val selectedFilter: MutableState<MyContentFilter?>,
  val pageIndex: MutableIntState,
  val endReached: MutableState<Boolean>,
  val session: AccountSession,
  val assetStore: AssetDetailStore,
  val retryCount: MutableIntState,
  val currentFilter: MutableState<MyContentFilter?>,
  val empty: State<Boolean>,
  val loadedIds: Set<String>,
  val cursor: MutableState<String?>,
) : () -> Unit { override fun invoke() {
  // Position alone identifies each argument here, because several share the type
  // MutableState<Boolean>; the order mirrors the constructor.
  next(filter, scope, loading, refreshing, error, selectedFilter, pageIndex, endReached, session, assetStore, retryCount, currentFilter, empty, loadedIds, cursor)
}}
