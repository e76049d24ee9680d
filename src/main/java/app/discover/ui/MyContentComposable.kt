/*
 * Renders the footer item of a content list as one of a retry button, a retry-more button, a
 * progress spinner, a load-more button or empty-state text. Shared Compose states decide which one
 * appears. Button callbacks are built once and remembered; they wrap those same states, so a tap
 * either reaches the loader through next or bumps the retry counter. Callers must create this
 * object with the states owned by the list screen, because the footer both reads them and, through
 * its callbacks, writes them.
 */
package app.discover.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.galtator.www.account.AccountSession
import com.galtator.www.account.AssetDetailStore
import com.galtator.www.account.ChatSkillAsset
import com.galtator.www.R
import kotlinx.coroutines.CoroutineScope
import theme.AppTextStyles

/**
 * Holds references to the screen's state objects, so changes made by the callbacks show up on the
 * next recomposition.
 */
class MyContentComposable(
  val retryCount: MutableIntState,
  val loading: MutableState<Boolean>,
  val refreshing: MutableState<Boolean>,
  val filter: MyContentFilter,
  val selectedFilter: MutableState<MyContentFilter?>,
  val loadingFlag: MutableState<Boolean>,
  val scope: CoroutineScope,
  val session: AccountSession,
  val pageIndex: MutableIntState,
  val currentFilter: MutableState<MyContentFilter?>,
  val empty: MutableState<Boolean>,
  val assetStore: AssetDetailStore,
  val loadedIds: Set<String>,
  val items: ArrayList<ChatSkillAsset>,
  val hasEmptyMessage: Boolean,
  val hasMore: MutableState<Boolean>,
  val errorState: MutableState<Boolean>,
  val cursor: MutableState<Boolean>,
  val moreState: MutableState<String?>,
) {
  @Composable
  fun invoke(itemScope: LazyItemScope) {
    val modifier = androidx.compose.foundation.layout.d_2.e(Modifier, 1f)
    Box(modifier = modifier, contentAlignment = q1.d_2.e) {
      // List item showing retry, load-more, progress or empty state.
      when {
        // Branches are checked in order and only the first true one renders, so hasMore outranks
        // every other state, and when no branch matches the box stays empty.
        hasMore.value -> {
          // Keyed on the retryCount state object rather than its value, so the same handler
          // survives recompositions.
          val refresh: () -> Unit = remember(retryCount) {
            MyContentRefreshAction(errorState, cursor, retryCount)
          }
          z0.c2_2.j(refresh, Modifier.testTag("myContent.retry")) {
            Text(text = stringResource(R.string.content_retry))
          }
        }
        loadingFlag.value -> {
          // Keyed on the captured states and services, so the callback is rebuilt only when one of
          // these references changes.
          val retryMore: () -> Unit = remember(
            loading, refreshing, filter, selectedFilter, retryCount, loadingFlag, scope, session,
            pageIndex, currentFilter, empty, assetStore, loadedIds,
          ) {
            MyContentNextAction(filter, scope, loading, refreshing, errorState, selectedFilter, pageIndex, loadingFlag, session, assetStore, retryCount, currentFilter, empty, loadedIds, moreState)
          }
          z0.c2_2.j(retryMore, Modifier.testTag("myContent.retryMore")) {
            Text(text = stringResource(R.string.content_retry))
          }
        }
        // Requiring the selected filter to equal this item's filter keeps a load running for
        // another filter from showing a spinner here.
        loading.value && selectedFilter.value == filter -> {
          CircularProgressIndicator(modifier = androidx.compose.foundation.layout.d_2.n(Modifier, 24.dp))
        }
        !loading.value && refreshing.value -> {
          val loadMore: () -> Unit = remember(
            loading, refreshing, filter, selectedFilter, retryCount, loadingFlag, scope, session,
            pageIndex, currentFilter, empty, assetStore, loadedIds,
          ) {
            MyContentMoreAction(filter, scope, loading, refreshing, errorState, selectedFilter, pageIndex, loadingFlag, session, assetStore, retryCount, currentFilter, empty, loadedIds, moreState)
          }
          z0.c2_2.j(loadMore, Modifier.testTag("myContent.more")) {
            Text(text = stringResource(R.string.content_load_more))
          }
        }
        !loading.value && items.isEmpty() -> {
          // hasEmptyMessage picks the no-results text over the plain empty text.
          val message = stringResource(if (hasEmptyMessage) R.string.content_no_results else R.string.content_empty)
          Text(
            text = message,
            modifier = Modifier.padding(vertical = 34.dp).testTag("myContent.empty"),
            color = colorResource(R.color.text_secondary),
            textAlign = TextAlign.Center,
            style = AppTextStyles.emptyHint,
          )
        }
      }
    }
  }
}
