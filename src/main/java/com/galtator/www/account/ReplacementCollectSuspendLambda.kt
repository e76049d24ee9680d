/*
 * Collects values from a snapshotFlow built on an OverflowGuard of the given state, handing each
 * value to a collector built from visible and 1.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow

class ReplacementCollectSuspendLambda(
    private val pruneThread: f0.z_2,
    private val ordinal: Int,
    private val replacement: Int,
    private val bundle: MutableState<Any?>,
    private val visible: MutableState<Any?>,
) {
    /**
     * snapshotFlow never completes, so this returns only by cancellation or a thrown error.
     */
    suspend fun collectReplacements() {
        snapshotFlow(
            OverflowGuard(
                pruneThread,
                ordinal,
                replacement,
                bundle,
            ),
        ).collect(
            ca.v_2(
                visible,
                1,
            ),
        )
    }
}
