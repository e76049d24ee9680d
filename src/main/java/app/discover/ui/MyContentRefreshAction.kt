/*
 * Retry tap handler: unless a load is running, sets the retried flag and calls incrementCount with
 * 1 on the retry counter.
 */
package app.discover.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import util.incrementCount

class MyContentRefreshAction(
  val loading: MutableState<Boolean>,
  val retried: MutableState<Boolean>,
  val retryState: MutableIntState,
) : () -> Unit { override fun invoke() {
  if (!loading.value) {
    retried.value = true
    retryState.incrementCount(1)
  }
}}
