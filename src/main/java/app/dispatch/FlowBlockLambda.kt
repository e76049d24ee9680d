/*
 * Watches source through snapshotFlow and hands each new value to ScopedCollector, which restarts
 * the block for every change.
 */
package app.dispatch

import androidx.compose.runtime.snapshotFlow
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class FlowBlockLambda(
    private val source: () -> Any?,
    private val block: suspend (Any?) -> Any?,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // jobRef starts out null, so the first value has nothing to cancel.
        val jobRef = Ref.ObjectRef<Job?>()
        snapshotFlow(source).collect(ScopedCollector(jobRef, scope, block))
    }
}
