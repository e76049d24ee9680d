/*
 * Suspend lambda that builds a DispatchSuspendLambda for mode 0 or a ViewScopeLaunchLambda for any
 * other mode. It then runs that lambda through CoroutineLauncher2 with the holder's coroutine
 * context.
 */
package app.ui.props

import app.providers.CoroutineAction
import app.util.coroutines.CoroutineLauncher2
import app.util.coroutines.CoroutineScopeHolder
import java.util.concurrent.CancellationException

/** Mode: 0 runs DispatchSuspendLambda, any other mode runs ViewScopeLaunchLambda */
internal class ScopeLaunchLambda(
    private val controller: CoroutineScopeHolder,
    private val action: CoroutineAction,
    private val mode: Int
) : suspend (Unit) -> Unit {

    override suspend fun invoke(p1: Unit) {
        // Only CancellationException is swallowed; any other exception reaches the caller.
        try {
            val context = controller.coroutineContext
            val block: suspend (CoroutineScopeHolder) -> Unit = if (mode == 0) {
                // Both branches pass mode 0, which makes DispatchSuspendLambda use the Default
                // dispatcher kind.
                DispatchSuspendLambda(action, 0)
            } else {
                ViewScopeLaunchLambda(action, 0)
            }
            CoroutineLauncher2.runWithContext(context, block)
        } catch (e: CancellationException) {
            // Cancellation of the launched work is ignored
        }
    }
}
