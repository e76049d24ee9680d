/*
 * Load-more callback with the same captured state as MyContentNextAction; invoking it passes every
 * stored field to next, so both buttons reach the same loader.
 */
package app.discover.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.galtator.www.account.AccountSession
import com.galtator.www.account.AssetDetailStore
import kotlinx.coroutines.CoroutineScope

class MyContentMoreAction(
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
  // Arguments follow declaration order; the Boolean states are told apart only by position, so
  // reordering fields here or at the call site changes which state each slot receives.
  next(filter, scope, loading, refreshing, error, selectedFilter, pageIndex, endReached, session, assetStore, retryCount, currentFilter, empty, loadedIds, cursor)
}}
