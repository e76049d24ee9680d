/*
 * Runs one list-state move picked by actionKind: fixed targets 0 and 1, a step to k() minus or
 * plus one, or, for any other kind, a call to v.
 */
package com.galtator.www.account

class ScrollToItemAction(
    private val listState: i0.z_2,
    private val actionKind: Int,
) : suspend (oc.y_2) -> Unit {
    override suspend fun invoke(scope: oc.y_2) {
        when (actionKind) {
            0 -> i0.z_2.g(listState, 0)
            1 -> i0.z_2.g(listState, 1)
            // For example, k() 0 skips kind 2, and k() 4 with n() 5 skips kind 3.
            2 -> if (listState.k() - 1 >= 0) {
                i0.z_2.g(listState, listState.k() - 1)
            }
            3 -> if (listState.k() + 1 < listState.n()) {
                i0.z_2.g(listState, listState.k() + 1)
            }
            else -> i0.z_2.v(
                listState,
                x.b1_2.Default,
                b6.p0_2(2, null, 4)
            )
        }
    }
}
