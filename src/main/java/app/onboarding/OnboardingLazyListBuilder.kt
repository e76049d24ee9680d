/*
 * Fills a lazy list with one item per value of the wheel column and passes those values to every
 * lambda given for the items.
 */
package app.onboarding

import com.galtator.www.account.ListItemGetter

import composable.RestartableLambda

import coroutines.TaskScope

import lambdas.IndexedItemLambda

import lazy.AttachmentStore
import lazy.ListScope

import runtime.ObservedState

/**
 * Adds one list item per value of [column].
 */
class OnboardingLazyListBuilder(
    @JvmField val column: WheelColumn,
    @JvmField val index: Int,
    @JvmField val fraction: Float,
    @JvmField val scope: TaskScope,
    @JvmField val listState: AttachmentStore,
    @JvmField val observedState: ObservedState,
    @JvmField val itemType: ChartItemType
) : (ListScope) -> Unit {

    override fun invoke(listScope: ListScope) {
        val wheelColumn = column
        val values = wheelColumn.values
        val keyFunction = MultiFunction2(0.toByte(), 1)
        val size = values.size
        val sizeSpec = IndexedItemLambda(12, keyFunction, values)
        val keySpec = ListItemGetter(9, values)
        val contentSpec = ColumnItemContent(
                values, index, fraction, scope, listState, observedState, wheelColumn, itemType)
        // The count is the values' size read once here, and the content lambda receives all
        // constructor arguments and is wrapped as a restartable lambda with a fixed key.
        listScope.items(size, sizeSpec, keySpec, RestartableLambda(contentSpec, true, 2039820996))
    }
}
