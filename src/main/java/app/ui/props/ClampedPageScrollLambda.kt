package app.ui.props

import app.coroutines.CoroutineLauncher
import app.coroutines.CoroutineScopeHolder
import app.flow.FlowSource
import app.util.ChildCountSink

/** Scrolls to [page] clamped to the valid page range and waits for it; does nothing when there are no pages. */
internal object ClampedPageScrollLambda {
  internal suspend fun clampedPageScroll(pagerState: ChildCountSink, scope: CoroutineScopeHolder, listState: FlowSource, page: Int, kind: Int) {
    val total = pagerState.count()
    // coerceIn(0, -1) would throw IllegalArgumentException on an empty range, so zero pages skips
    // the scroll entirely. For example, page 7 with 5 pages scrolls to 4, and page -2 scrolls to
    // 0.
    if (total > 0) {
      val clamped = page.coerceIn(0, total - 1)
      // await suspends the caller until the launched scroll finishes.
      CoroutineLauncher.launch(
        scope = scope,
        context = null,
        start = null,
        block = SuspendSlotTask(listState, clamped, null, kind),
        flags = 3
      ).await()
    }
  }
}
