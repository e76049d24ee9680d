/*
 * Runs an endless frame loop in which each pass waits for the next frame through a callback that
 * shares a mutable progress value. When that value is zero after a frame, the loop suspends until
 * a snapshot flow yields a positive number.
 */
package app.dispatch

import concurrent.LaunchScope
import flows.Flows
import platform.AnimationPolicy
import runtime.FrameClocks
import runtime.MutableStateHolder
import runtime.SnapshotFlows
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref

class DecayAnimationRunner(
    private val scope: MutableStateHolder,
    private val animationState: RepeatingTransition
) : suspend (LaunchScope) -> Unit {

    override suspend fun invoke(launchScope: LaunchScope) {
        val progress = Ref.FloatRef()
        // Progress starts at 1, so the first pass goes straight to a frame wait and skips the flow
        // wait.
        progress.element = 1.0f
        while (true) {
            // A context that carries an animation policy is not supported.
            if (coroutineContext[AnimationPolicy.KEY] != null) {
                throw ClassCastException()
            }
            FrameClocks.of(coroutineContext).awaitFrame(FrameCallback(scope, animationState, progress, launchScope, 1))
            if (progress.element == 0.0f) {
                // Suspends until the flow emits a positive value.
                Flows.first(SnapshotFlows.flowOf(ScopeLambda(launchScope, 0)), PositiveFloatLambda())
            }
        }
    }
}
