/*
 * Dispatches on kind to one of three pointer-input jobs that share the same ContextHolder and
 * InputState. These are launching a MediaCoroutine, launching a ScopeLambda through ScopeUtils, or
 * running PointerGestures.detect.
 */
package app.media3

import app.compose.ContextHolder
import app.coroutines.CoroutineLauncher
import app.dispatch.SwitchedFunction2
import app.input.PointerGestures
import app.input.ScopeLambda
import app.input.ScopeUtils
import app.media2.MediaCoroutine
import kotlinx.coroutines.CoroutineScope

class ProviderSuspendLambda(
    val pointerScope: ContextHolder,
    val state: InputState,
    val kind: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> CoroutineLauncher.launch(MediaCoroutine(pointerScope, state, null, 3))
            1 -> ScopeUtils.launchScope(pointerScope, ScopeLambda(2, state, null))
            else -> {
                val onStart = StateCallback(state, 0)
                val onEnd = StateAction(state, 0)
                val onCancel = StateAction(state, 1)
                val onFinish = SwitchedFunction2(state, 11)
                PointerGestures.detect(pointerScope, onStart, onEnd, onCancel, onFinish)
            }
        }
    }
}
