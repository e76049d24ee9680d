/*
 * Collects pairs of an auto-swipe flag and a page from a pager and acts only while the current
 * page equals pageIndex. Each new page is tracked once, and manual swipes to another page pass
 * that page's column value to the stored callback.
 */
package app.onboarding

import feedback.AnalyticsTracker

import flow.ValueCollector

import kotlin.jvm.internal.Ref

import runtime.MutableState

/**
 * Reacts to page changes of the pager shown at [pageIndex]: gives feedback on each new page
 * and reports pages reached without auto swipe through [onPageSelected].
 */
class PageSelectionCollector(
    @JvmField val pageIndex: Int,
    @JvmField val lastPage: Ref.IntRef,
    @JvmField val tracker: AnalyticsTracker,
    @JvmField val column: WheelColumn,
    @JvmField val currentPage: MutableState,
    @JvmField val onPageSelected: MutableState
) : ValueCollector {

    override suspend fun emit(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val (isAutoSwipe, pageValue) = value as Pair<Boolean, Int?>
        val page = pageValue ?: return
        val currentIndex = (currentPage.value as Number).toInt()
        if (currentIndex != pageIndex) return
        // lastPage keeps repeated emissions of the same page from being tracked twice; auto and
        // manual swipes report different actions.
        if (page != lastPage.element) {
            lastPage.element = page
            val action = if (isAutoSwipe) {
                27
            } else {
                26
            }
            tracker.track(action)
        }
        if (!isAutoSwipe && page != pageIndex) {
            // A page with no value in the column, or a null value, ends the call without invoking
            // the callback.
            val item = (column.values as List<*>).getOrNull(page) as Int? ?: return
            @Suppress("UNCHECKED_CAST")
            (onPageSelected.value as (Any?) -> Any?).invoke(item)
        }
    }
}
