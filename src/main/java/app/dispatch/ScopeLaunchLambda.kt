/*
 * Runs the block with the stored receiver and then cancels the given scope, using a
 * CollectCancellationException for kind 0 and z.a_2() for any other kind.
 */
package app.dispatch

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class ScopeLaunchLambda(
    private val block: suspend (Any?) -> Any?,
    private val receiver: Any?,
    private val scope: CoroutineScope,
    private val kind: Int,
) {
    suspend operator fun invoke() {
        // If the block throws, the cancel below is never reached.
        block(receiver)
        // Once the block has finished, the owning scope is cancelled.
        when (kind) {
            0 -> scope.cancel(CollectCancellationException())
            else -> scope.cancel(z.a_2())
        }
    }
}
