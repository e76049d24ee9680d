/*
 * Runs one of six suspend bodies chosen by kind, casting the captured first and second values to
 * the types that body needs. Kind 0 runs a restartable block, then settles onto the closest anchor
 * if the offset sits on it. Kind 1 shows a floating action mode on the view's thread, waits for
 * its completion, then tears it down. Kind 2 publishes a pending menu until it is dismissed. Kind
 * 3 runs a list runner and wraps failures. Kinds 4 and 5 launch the camera and image library
 * launchers.
 */
package app.image

import android.os.Looper
import android.view.ActionMode
import app.compose.ActionCallback
import app.compose.ExecutorHolder
import app.compose.ModifierHost
import app.compose.ToolbarModeCallback
import app.compose.ViewBinding
import app.compose.ViewHost
import app.input.CameraInput
import app.input.LibraryInput
import app.lambdas.MultiStateSuspendLambda
import app.media5.FailedResult
import app.media5.ListRunner
import app.media5.RunResult
import app.menu.MenuRequest
import app.menu.MenuState
import app.menu.PendingMenu
import app.runnable.HostRunnable
import app.share.ShareHost
import app.state.AnimationController
import app.state.MutableBoolState
import app.tasks.ViewRunnable

/**
 * The casts happen only when invoke runs, so a first/second pair that does not match kind fails
 * with ClassCastException then, not at construction.
 */
class DispatchSuspendLambda(
    val first: Any?,
    val second: Any?,
    val kind: Int,
) : suspend () -> Any? {

    constructor(host: ImageFetchHost, block: suspend (Any?, Any?) -> Any?) : this(host, block, 0)

    /**
     * first stays null because runKind3 reads only second.
     */
    constructor(runner: ListRunner) : this(null, runner, 3)

    private suspend fun runKind0(): Any? {
        val coroutine = first as ImageFetchHost
        // This runs before the offset is read, so the settle check sees the offset left by the
        // block.
        runRestartable(StateBinding(coroutine, 2), MultiStateSuspendLambda(coroutine, null, second as suspend (Any?, Any?) -> Any?))
        val state = coroutine.state
        val state2 = coroutine.offsetState as AnimationController
        val state3 = state2.currentValue()
        val state4 = (state as ValueConverter).closestAnchor(state3)
        if (state4 != null) {
            val state5 = (coroutine.state as ValueConverter).positionOf(state4)
            // Only settle when the offset is (almost) exactly on the anchor
            if (kotlin.math.abs(state2.currentValue() - state5) < 0.5f) {
                // Settling needs both checks. Offset 99.7 against an anchor at 100 differs by 0.3
                // and is tested here, while 99.4 differs by 0.6 and is skipped. Only when the
                // source predicate accepts the anchor are the dispatcher and settle updated.
                val state6 = (coroutine.source as Function1<Any?, Any>)(state4) as Boolean
                if (state6) {
                    (coroutine.dispatcher as MutableBoolState).setValue(state4)
                    coroutine.settle(state4)
                }
            }
        }
        return Unit
    }

    private suspend fun runKind1(): Any? {
        val coroutine = first as ViewHost
        val disposer = coroutine.disposer
        val state2 = coroutine.view
        val weakRef = ExecutorHolder()
        val request = second as MenuRequest
        var finalStub: ModifierHost = ToolbarModeCallback(weakRef, ViewBinding(coroutine, request, 0), ViewBinding(coroutine, request, 1), state2)
        val kFunction1 = coroutine.callbackTransform
        // If the transform returns null, the untransformed callback is kept.
        if (kFunction1 != null) {
            val transformed = kFunction1.invoke(finalStub) as ModifierHost?
            if (transformed != null) {
                finalStub = transformed
            }
        }
        // Action modes must be started on the view's own thread
        if (Looper.myLooper() != state2.handler?.looper) {
            // The runnable is cached on the host so the finally block can remove this same
            // instance.
            var l = coroutine.showRunnable
            if (l == null) {
                l = ViewRunnable(5, coroutine, finalStub, weakRef)
                coroutine.showRunnable = l
            }
            state2.post(l)
        } else {
            // When no action mode starts, this returns before the try, so the disposer and cleanup
            // below are not run on this path.
            val start = state2.startActionMode(ActionCallback(finalStub), ActionMode.TYPE_FLOATING) ?: return Unit
            coroutine.actionMode = start
        }
        // The finally runs on normal completion and on cancellation, so the mode is hidden and the
        // disposer is disposed either way.
        try {
            weakRef.completion.await()
        } finally {
            disposer.dispose()
            if (Looper.myLooper() != state2.handler?.looper) {
                var hide = coroutine.hideRunnable
                if (hide == null) {
                    hide = HostRunnable(coroutine, 24)
                    coroutine.hideRunnable = hide
                }
                state2.post(hide)
            } else {
                coroutine.actionMode?.finish()
            }
            // This drops a show post that has not run yet, so the mode cannot appear after
            // teardown.
            val l = coroutine.showRunnable
            if (l != null) {
                state2.removeCallbacks(l)
            }
            coroutine.actionMode = null
        }
        return Unit
    }

    private suspend fun runKind2(): Any? {
        val capturedParameters = second as PendingMenu
        val animatable = (first as MenuState).current
        try {
            // The menu stays current until dismissed. The finally clears it even when the wait is
            // cancelled.
            animatable.setValue(capturedParameters)
            capturedParameters.dismissed.await()
        } finally {
            animatable.setValue(null)
        }
        return Unit
    }

    private suspend fun runKind3(): Any? {
        val host = second as ListRunner
        val result: RunResult = try {
            host.execute(true) as RunResult
        } catch (e: Throwable) {
            FailedResult(host.statusSource().code(), e)
        }
        // The second element is always true, on success and on failure.
        return Pair(result, true)
    }

    private suspend fun runKind4(): Any? {
        val launcher = (first as ShareHost).cameraLauncher
        val start = launcher.launch(second as CameraInput)
        return start
    }

    private suspend fun runKind5(): Any? {
        val launcher = (first as ShareHost).imageLibraryLauncher
        val start = launcher.launch(second as LibraryInput)
        return start
    }

    override suspend fun invoke(): Any? = when (kind) {
        0 -> runKind0()
        1 -> runKind1()
        2 -> runKind2()
        3 -> runKind3()
        4 -> runKind4()
        else -> runKind5()
    }
}
