/*
 * Suspend lambda that runs its CoroutineAction with a dispatcher kind picked from mode and leaves
 * the CoroutineScopeHolder argument unused.
 */
package app.ui.props

import app.lambdas.CoroutineDispatcherKind
import app.providers.CoroutineAction
import app.util.coroutines.CoroutineScopeHolder

/** Mode: 0 and 1 = Default, 2 = UserInput */
internal class DispatchSuspendLambda(
    private val scope: CoroutineAction,
    private val mode: Int
) : suspend (CoroutineScopeHolder) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScopeHolder) {
        // Every mode except 0 and 1, not just 2, selects UserInput.
        val dispatcher = if (mode == 0 || mode == 1) CoroutineDispatcherKind.Default else CoroutineDispatcherKind.UserInput
        scope.execute(dispatcher)
    }
}
