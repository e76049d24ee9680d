/*
 * Collects flow values so that only one run of the block is active at a time. jobRef holds the job
 * for the latest value and is replaced on every emit. Each new value first cancels that job and
 * waits for it, then starts the block in a fresh job. A block that completes cancels the whole
 * scope.
 */
package app.dispatch

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class ScopedCollector(
    private val jobRef: Ref.ObjectRef<Job?>,
    private val scope: CoroutineScope,
    private val block: suspend (Any?) -> Any?,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Cancel the job started for the previous value and wait for it to finish.
        jobRef.element?.let {
            it.cancel(CollectCancellationException())
            // Joining waits until the old block has finished unwinding, so two runs never overlap.
            it.join()
        }
        // UNDISPATCHED starts the block at once in the caller's thread, up to its first
        // suspension.
        jobRef.element = scope.launch(start = CoroutineStart.UNDISPATCHED) {
            block(value)
            scope.cancel(CollectCancellationException())
        }
    }
}
