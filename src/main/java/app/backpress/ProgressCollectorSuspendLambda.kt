/*
 * Passes the callback's progress channel to its handler as a flow, and returns early when
 * shouldCollect is false.
 */
package app.backpress

import oc.y_2

/**
 * Hands the callback's progress channel, as a flow, to its handler and fails if the
 * handler never collected that flow.
 */
suspend fun ProgressCollectorSuspendLambda(
    callback: ScopeCallback,
) {
    if (!callback.shouldCollect()) return
    var collectCalled = false

    val progressFlow = rc.d_2(callback.progressChannel!!, true)
    callback.progressHandler(
        rc.m_2(progressFlow) { _, _ ->
            collectCalled = true
        }
    )

    // The flag is set only inside the block given to rc.m_2.
    if (!collectCalled) throw IllegalStateException("You must collect the progress flow")
}
