/*
 * When a name is present, builds a ListSnapshotProvider from the scroll state and density and
 * passes a ListSnapshotCollector to the result. The collector receives the loading, focus, input,
 * name, player, position, callback and result states, plus one boolean ref that keeps a flag
 * across its calls.
 */
package com.galtator.www.account

import d1.MutableState
import kotlin.jvm.internal.Ref

public class AccountRefreshTask(
    private val nameState: MutableState<String>,
    private val scrollState: d0.z1_2,
    private val density: n3.c_2,
    private val loadingState: MutableState<Any?>,
    private val focusTarget: v1.i_2,
    private val inputController: r2.q2_2,
    private val playerState: MutableState<Any?>,
    private val positionState: MutableState<Any?>,
    private val callbackState: MutableState<Any?>,
    private val resultState: MutableState<Any?>,
) {

    public suspend operator fun invoke(scope: oc.y_2) {
        // An empty name ends the task before any provider or collector is created.
        if (nameState.value.length == 0) {
            return
        }
        val handled = Ref.BooleanRef()
        val snapshots = d1.b_2.t(ListSnapshotProvider(scrollState, density, 0))
        snapshots.a(
            ListSnapshotCollector(
                handled,
                loadingState,
                focusTarget,
                inputController,
                nameState,
                playerState,
                positionState,
                callbackState,
                resultState,
            ),
        )
    }
}
