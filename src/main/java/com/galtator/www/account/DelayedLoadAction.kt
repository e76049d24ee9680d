/*
 * A suspend action that jumps the given lazy list to its first item, without animation.
 */
package com.galtator.www.account

import androidx.compose.foundation.lazy.LazyListState
import oc.y_2

class DelayedLoadAction(
    val owner: LazyListState,
    val kind: Int,
) : suspend (y_2) -> Unit {
    override suspend fun invoke(scope: y_2) {
        owner.scrollToItem(0)
    }
}
