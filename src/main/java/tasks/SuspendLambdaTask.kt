/*
 * Runs one of many small suspending jobs inside a single two-argument suspend lambda, with `kind`
 * choosing the job: scroll and drag handling, interaction emission, popup tracking, printing,
 * biometric authentication, image cropping and loading, preference storage, flow plumbing or image
 * caching. `invoke` calls `create` to make a fresh instance bound to the caller's continuation,
 * then starts `invokeSuspend` with a success of `Unit`. Each branch is a state machine on `label`.
 * Before each call that may suspend, a branch stores the next label, and any value it must keep,
 * in its fields. When `awaitStep`'s call finishes and resumes this task, `invokeSuspend` re-enters
 * with that call's result. A label the branch never assigns raises `RESUME_ERROR`.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package tasks

import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import auth.AuthCallback
import auth.AuthenticationFailedException
import authenticators.AuthenticatorTypes
import availability.AvailabilityChecker
import biometric.AuthResult
import biometric.PromptFragment
import biometric.PromptViewModel
import biometric.ShowPromptTask
import channels.BufferedQueue
import channels.ProducerChannel
import channels.Receivable
import coroutines.Builders
import coroutines.ResumableContinuation
import coroutines.Scope
import coroutines.Scopes
import coroutines.TaskHandle
import cropper.BitmapTools
import cropper.CropResult
import cropper.CroppingJob
import cropper.DeliverResultTask
import cropper.LoadResult
import cropper.LoadingJob
import cropper.RotatedBitmap
import crypto.CipherCryptoObject
import detection.GestureDetection
import detectors.HandleDetector
import dispatch.BackgroundDispatcher
import edits.EditBlock
import errors.ModuleException
import exif.ExifReader
import expo.modules.print.PrintOptions
import expo.modules.ui.ModalBottomSheetViewProps
import flowops.ChannelFlowSource
import flowops.FlowMerger
import flows.Collector
import flows.Streams
import gestures.DragEvent
import gestures.DragNode
import gestures.DragThresholds
import gestures.FlingSettler
import gestures.GestureLoops
import gestures.GestureTask
import app.image.Orientation
import gestures.ScrollDragNode
import gestures.ScrollNode
import gestures.ScrollScopeHolder
import gestures.ScrollableNode
import gestures.TapGestureDetector
import gestures.VelocityEvent
import handles.HandleScope
import holders.Holder
import images.ImageLoader
import images.ImageResult
import indication.IndicationNode
import indication.InteractionCollector
import indication.InteractionRef
import injection.ActivityContext
import input.PointerCallback
import input.PointerScope
import interaction.InteractionEmitter
import interaction.InteractionStream
import interaction.StartInteraction
import interaction.StopInteraction
import loading.UriLoaderHost
import mainthread.MainDispatcher
import motion.MotionScale
import mutation.MutatePriority
import mutation.MutateScopeBlock
import mutation.MutationTask
import mutation.Mutator
import nodes.PointerTarget
import observers.StateReader
import observers.ValueForwarder
import persistence.EditTask
import pointer.InputScope
import popup.PopupFrameCallback
import popup.PopupLayout
import prefs.PreferenceKey
import prefs.PreferenceMap
import printing.FilePrintAdapter
import printing.HtmlRenderCallback
import printing.HtmlRenderer
import printing.PrintModule
import promptinfo.PromptSettings
import runtime.FrameClocks
import runtime.Snapshots
import selection.HandleDragTask
import selection.SelectionHandle
import sheet.BottomSheetState
import storage.JavaDataStorage
import sync.SyncManager
import sync.SyncRequest
import sync.SyncTask
import text.TapListener
import textinput.InputSession
import ui.ObservedState
import units.VelocityOps
import java.lang.ref.WeakReference
import java.util.concurrent.Executor
import javax.crypto.Cipher
import kotlin.coroutines.Continuation
import kotlin.coroutines.SafeContinuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Message for the `IllegalStateException` each branch throws when `invokeSuspend` runs with a
 * label that branch never assigns.
 */
private const val RESUME_ERROR = "call to 'resume' before 'invoke' with coroutine"

/**
 * Holds two untyped arguments whose meaning depends on `kind`. `firstArg` is usually the receiver
 * or scope, and some branches reassign it to keep a value across a suspension (kind 7 stores its
 * started job there). `secondArg` never changes. `SuspendLambda(2, …)` declares arity two,
 * matching `Function2`.
 */
class SuspendLambdaTask(
    var firstArg: Any?,
    val secondArg: Any?,
    continuation: Continuation<Any?>?,
    val kind: Int,
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {
    /**
     * Resume point of the current branch. 0 means the first pass. Each branch sets it just before
     * a call that may suspend, so the next `invokeSuspend` knows which step it is finishing.
     */
    var label: Int = 0

    /**
     * Used by `create` for kinds that take their first value from the invoke argument; `firstArg`
     * starts null and is set right after construction.
     */
    constructor(kind: Int, secondArg: Any?, continuation: Continuation<Any?>?) :
        this(null, secondArg, continuation, kind)

    /**
     * Kind 6 stores the block in `firstArg` and the node in `secondArg`, the reverse of the
     * parameter order.
     */
    constructor(node: ScrollableNode, block: Function2<*, *, *>, continuation: Continuation<Any?>?) :
        this(block, node, continuation, 6)

    /**
     * Kind 4 keeps the holder first and the mutation task second.
     */
    constructor(holder: Holder, task: MutationTask, continuation: Continuation<Any?>?) :
        this(holder, task, continuation, 4)

    /**
     * Called by `invoke` on every run, so each execution gets its own instance with label 0 and
     * its own completion, while this instance keeps its arguments for the next invoke.
     */
    override fun create(
        value: Any?,
        completion: Continuation<*>,
    ): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        // Kinds 4 and 6 go back through their typed constructors, with the fields swapped back
        // into parameter order. Any other kind not in the list below copies both fields unchanged,
        // so the invoke value is dropped. Example: a kind 0 task invoked with (x, c) yields a kind
        // 0 task holding the same `firstArg` and `secondArg` and completing into c; x is unused.
        val task = when (kind) {
            4 -> SuspendLambdaTask(firstArg as Holder, secondArg as MutationTask, continuation)
            6 -> SuspendLambdaTask(secondArg as ScrollableNode, firstArg as Function2<*, *, *>, continuation)
            // These kinds take the invoke argument as their first value.
            5, 7, 11, 14, 15, 25, 26, 27 ->
                SuspendLambdaTask(kind, secondArg, continuation).also { it.firstArg = value }
            else -> SuspendLambdaTask(firstArg, secondArg, continuation, kind)
        }
        return task as Continuation<Unit>
    }

    /**
     * p2 must be the caller's continuation. The fresh task starts with a success of `Unit`, so the
     * label 0 `getOrThrow` calls pass through. The return is either the branch's value or
     * `COROUTINE_SUSPENDED`.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<*>) as SuspendLambdaTask).invokeSuspend(Result.success(Unit))

    /**
     * Called first by `invoke`, then once per resume, each time with the result of the call that
     * suspended. `getOrThrow` rethrows that result when it is a failure, so an error from a
     * suspended call surfaces at the step that made it.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (kind) {
            // Reads the current value from the `StateSource`'s store and hands it to the block,
            // passing this task as the block's continuation so the block's outcome finishes this
            // run.
            0 -> {
                // Most kinds share this one-step shape. Label 0 does the work up to one suspending
                // call. Label 1 means that call resumed the run, so only its result is checked
                // before returning `Unit`.
                if (label != 0) {
                    if (label != 1) throw IllegalStateException(RESUME_ERROR)
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val block = firstArg as Function2<Any?, Continuation<Any?>, Any?>
                    val value = (secondArg as StateSource).store.current().value
                    // Set before the call, so if the block suspends, the resume lands in the label
                    // 1 path above.
                    label = 1
                    if (block.invoke(value, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                Unit
            }

            // Emits the `StartInteraction` through the emitter and completes with `Unit` once emit
            // does; kind 2 does the same for a `StopInteraction`.
            1 -> {
                if (label != 0) {
                    if (label != 1) throw IllegalStateException(RESUME_ERROR)
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val emitter = firstArg as InteractionEmitter
                    val interaction = secondArg as StartInteraction
                    label = 1
                    if (awaitStep { emitter.emit(interaction) } === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                Unit
            }

            2 -> {
                if (label != 0) {
                    if (label != 1) throw IllegalStateException(RESUME_ERROR)
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val emitter = firstArg as InteractionEmitter
                    val interaction = secondArg as StopInteraction
                    label = 1
                    if (awaitStep { emitter.emit(interaction) } === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                Unit
            }

            // Turns a velocity event into a single-axis fling for the scroll node.
            3 -> {
                val node = firstArg as ScrollNode
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val velocity = (secondArg as VelocityEvent).velocity
                        // A reversed node scales the velocity by -1.0f, any other node by 1.0f, so
                        // both paths go through the same call.
                        val scaled = if (node.isReversed()) {
                            VelocityOps.scale(velocity, -1.0f)
                        } else {
                            VelocityOps.scale(velocity, 1.0f)
                        }
                        // Only the component along the node's orientation is flung: y for
                        // `Vertical`, x for any other orientation. Example: a vertical, reversed
                        // node flings the y component of the velocity scaled by -1.0f.
                        val available = if (node.orientation == Orientation.Vertical) {
                            VelocityOps.y(scaled)
                        } else {
                            VelocityOps.x(scaled)
                        }
                        label = 1
                        if (awaitStep { ScrollNode.fling(node, available) } === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }

                    // Labels 1 and 2 both only check the fling's result and finish.
                    1, 2 -> result.getOrThrow()
                    else -> throw IllegalStateException(RESUME_ERROR)
                }
                Unit
            }

            // Runs the `MutationTask` under the holder's `Mutator` with `UserInput` priority,
            // inside the holder's scroll scope.
            4 -> {
                if (label != 0) {
                    if (label != 1) throw IllegalStateException(RESUME_ERROR)
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val holder = firstArg as Holder
                    // The holder must carry the `Mutator` in `third` and the `ScrollScopeHolder`
                    // in `second`; any other layout fails these casts with `ClassCastException`.
                    val mutator = holder.third as Mutator
                    val scopeHolder = holder.second as ScrollScopeHolder
                    val priority = MutatePriority.UserInput
                    val task = secondArg as MutationTask
                    label = 1
                    if (awaitStep { Scopes.scoped(MutateScopeBlock(priority, mutator, task, scopeHolder, null)) } ===
                        COROUTINE_SUSPENDED
                    ) {
                        return COROUTINE_SUSPENDED
                    }
                }
                Unit
            }

            // Loops over drag events from the node until the scope is no longer active, feeding
            // each to `DragNode.processEvent`. Whenever the loop ends, normally or by exception,
            // it clears `node.job`.
            5 -> {
                val node = secondArg as DragNode
                // Label 1 means resumed after `receive`, label 2 means resumed after
                // `processEvent`; any other value is an invalid resume.
                if (label != 0 && label != 1 && label != 2) throw IllegalStateException(RESUME_ERROR)
                // `step` mirrors the label on entry, so a run resumed with a received event can
                // skip straight to processing it.
                var step = label
                var received: Any? = null
                // Only on the first pass is the incoming result checked outside the try. On a
                // resume the check happens inside it, so a failed `receive` or `processEvent` also
                // clears `node.job`.
                if (step == 0) result.getOrThrow()
                val scope = firstArg as Scope
                try {
                    if (step != 0) received = result.getOrThrow()
                    while (true) {
                        if (step != 1) {
                            // Checked before each receive; once the scope is inactive the loop
                            // exits and `node.job` is cleared below.
                            if (!Builders.isActive(scope.context)) break
                            val events = node.events
                            // Written back before each suspension so the scope is still in
                            // `firstArg` when the run resumes.
                            firstArg = scope
                            label = 1
                            // On a resume with label 1, the received event arrives as the result
                            // and this receive is skipped, because `step` is 1.
                            received = awaitStep { events.receive() }
                            if (received === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                        }
                        val event = received as DragEvent
                        // Both thresholds are converted to pixels through the node's density on
                        // every event, so a density change applies from the next event on.
                        val minDistance = node.density.toPx(DragThresholds.minDistance)
                        val maxDistance = node.density.toPx(DragThresholds.maxDistance)
                        val scrollingLogic = node.scrollingLogic
                        firstArg = scope
                        label = 2
                        if (awaitStep {
                                DragNode.processEvent(node, scrollingLogic, event, minDistance, maxDistance)
                            } === COROUTINE_SUSPENDED
                        ) {
                            return COROUTINE_SUSPENDED
                        }
                        // The next iteration receives again, exactly as after a resume with label
                        // 2.
                        step = 2
                    }
                } catch (e: Throwable) {
                    node.job = null
                    throw e
                }
                node.job = null
                Unit
            }

            // Runs the block as a scroll on the node's scrolling logic with `UserInput` priority
            // and finishes when the scroll does.
            6 -> {
                if (label != 0) {
                    if (label != 1) throw IllegalStateException(RESUME_ERROR)
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val scrollingLogic = (secondArg as ScrollableNode).scrollingLogic
                    val priority = MutatePriority.UserInput
                    val block = firstArg as Function2<Any?, Continuation<Any?>, Any?>
                    label = 1
                    if (awaitStep { scrollingLogic.scroll(priority, block) } === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                Unit
            }

            // Starts a `GestureTask` job in the scope, waits for one item from the queue and
            // returns it. The job is cancelled once the wait ends, whether the wait produced an
            // item or failed.
            7 -> {
                val job: TaskHandle
                var received: Any?
                if (label != 0) {
                    if (label != 1) throw IllegalStateException(RESUME_ERROR)
                    // After a resume, `firstArg` holds the job started on the first pass, not the
                    // scope.
                    job = firstArg as TaskHandle
                    try {
                        received = result.getOrThrow()
                    } catch (e: Throwable) {
                        job.cancel(null)
                        throw e
                    }
                } else {
                    result.getOrThrow()
                    // Started before the wait, so it runs alongside the receive.
                    job = Builders.start(firstArg as Scope, block = GestureTask(2, null, 0))
                    try {
                        val queue: Receivable = secondArg as BufferedQueue
                        // Replaces the scope with the job so the resumed pass can cancel it.
                        firstArg = job
                        label = 1
                        received = awaitStep { queue.receive() }
                        if (received === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    } catch (e: Throwable) {
                        job.cancel(null)
                        throw e
                    }
                }
                job.cancel(null)
                received
            }

            // Flings the drag node's scrolling logic with the event's velocity, negated when the
            // event reports a reversed direction.
            8 -> {
                if (label != 0) {
                    if (label != 1) throw IllegalStateException(RESUME_ERROR)
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val event = firstArg as VelocityEvent
                    // Example: `reverseDirection` true gives a factor of -1.0f, so the velocity is
                    // scaled by -1.0f before the fling.
                    val direction = if (event.reverseDirection) -1.0f else 1.0f
                    val scrollingLogic = (secondArg as ScrollDragNode).scrollingLogic
                    val velocity = VelocityOps.scale(event.velocity, direction)
                    label = 1
                    if (awaitStep { scrollingLogic.fling(velocity, false) } === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                Unit
            }

            // Waits for the given job to complete, then runs the settler's `settle`, so settling
            // never starts while that job is still running.
            9 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val job = firstArg as TaskHandle
                        label = 1
                        if (awaitStep { job.join() } === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }

                    // Resumed after `join`; execution falls through to start `settle`.
                    1 -> result.getOrThrow()
                    // Resumed after `settle`; the run is finished.
                    2 -> {
                        result.getOrThrow()
                        return Unit
                    }

                    else -> throw IllegalStateException(RESUME_ERROR)
                }
                // Reached straight from label 0 when `join` completes without suspending, or from
                // label 1 after `join` resumed the run.
                val settler = secondArg as FlingSettler
                label = 2
                if (awaitStep { settler.settle() } === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                Unit
            }

            // Runs pointer gesture detection in the given scope, reporting to a `PointerCallback`
            // built around the target.
            10 -> {
                if (label != 0) {
                    if (label != 1) throw IllegalStateException(RESUME_ERROR)
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val scope = firstArg as PointerScope
                    val callback = PointerCallback(secondArg as PointerTarget, 0)
                    label = 1
                    if (awaitStep { GestureDetection.detect(scope, callback) } === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                Unit
            }

            // Keeps a popup aligned with its anchor. Once per frame it re-reads the anchor's
            // screen position and repositions the popup if it moved, until the scope is no longer
            // active.
            11 -> {
                val scope: Scope
                // False on the first pass, so no position check happens before the first frame has
                // been awaited.
                var resumed = false
                if (label != 0) {
                    if (label != 1) throw IllegalStateException(RESUME_ERROR)
                    scope = firstArg as Scope
                    result.getOrThrow()
                    resumed = true
                } else {
                    result.getOrThrow()
                    scope = firstArg as Scope
                }
                while (true) {
                    if (resumed) {
                        // Move the popup when its anchor changed position on screen.
                        val popup = secondArg as PopupLayout
                        // `lastLocation` is overwritten in place by `getLocationOnScreen`, so
                        // after each check it holds the latest position read. Example: previously
                        // (100, 40), anchor now at (100, 64); the y values differ, so
                        // `updatePosition` runs.
                        val location = popup.lastLocation
                        // A detached popup is neither read nor moved, and its last location stays
                        // as it was.
                        if (popup.isAttachedToWindow) {
                            val oldX = location[0]
                            val oldY = location[1]
                            popup.anchorView.getLocationOnScreen(location)
                            if (oldX != location[0] || oldY != location[1]) {
                                popup.updatePosition()
                            }
                        }
                    }
                    if (!Scopes.isActive(scope)) break
                    val frameCallback = PopupFrameCallback.instance
                    firstArg = scope
                    label = 1
                    if (context[MotionScale.Key] != null) {
                        throw ClassCastException()
                    }
                    // The frame clock comes from this coroutine's context, so frames follow
                    // whichever clock the launching scope provides.
                    val clock = FrameClocks.of(context)
                    // Suspends until the next frame; only the resume matters here.
                    if (awaitStep { clock.withFrame(frameCallback) } === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                    // Every later iteration checks the position, including iterations reached
                    // without suspending.
                    resumed = true
                }
                Unit
            }

            // Prints either HTML or a file and suspends until a result arrives, wrapping errors
            // from starting the print in `ModuleException`.
            12 -> {
                if (label != 0) {
                    if (label != 1) throw IllegalStateException(RESUME_ERROR)
                    // The printing result delivered on resume becomes the run's result.
                    return result.getOrThrow()
                }
                result.getOrThrow()
                val options = firstArg as PrintOptions
                val module = secondArg as PrintModule
                label = 1
                // A cancellable continuation built on this task's intercepted continuation. The
                // render callback or the code below resumes it, and `getResult` at the end returns
                // its value or suspends.
                val continuation = ResumableContinuation<Any?>(1, intercepted())
                continuation.initCancellability()
                // A non-null `html` option selects HTML rendering. Otherwise the options' uri is
                // printed through a `FilePrintAdapter` that holds the activity only through a
                // `WeakReference`.
                if (options.html != null) {
                    try {
                        // The render callback receives the continuation, so rendering's outcome
                        // resumes it later. Only an exception thrown while starting the render
                        // fails it here.
                        HtmlRenderer(module.currentActivity(), options)
                            .render(null, null, HtmlRenderCallback(module, options, continuation))
                    } catch (e: Exception) {
                        continuation.resumeWith(
                            Result.failure(ModuleException("There was an error while trying to print HTML ", e)),
                        )
                    }
                } else {
                    try {
                        PrintModule.print(
                            module,
                            FilePrintAdapter(WeakReference(module.currentActivity()), continuation, options.uri),
                            options,
                        )
                        // For files, the continuation is resumed with null as soon as
                        // `PrintModule.print` returns without throwing.
                        continuation.resumeWith(Result.success(null))
                    } catch (e: Exception) {
                        continuation.resumeWith(
                            Result.failure(ModuleException("There was an error while trying to print file ", e)),
                        )
                    }
                }
                // Returns the value if the continuation was already resumed above, otherwise
                // `COROUTINE_SUSPENDED`, after which the resume re-enters with label 1.
                continuation.getResult()
            }

            // Shows a biometric prompt bound to a cipher and suspends until the `AuthCallback`
            // resumes the run with the outcome. A null result ends in
            // `AuthenticationFailedException`.
            13 -> {
                val authResult: Any?
                if (label != 0) {
                    if (label != 1) throw IllegalStateException(RESUME_ERROR)
                    authResult = result.getOrThrow()
                } else {
                    result.getOrThrow()
                    // The holder carries the `FragmentActivity` in `first`, the `Executor` in
                    // `second` and the `PromptSettings` in `third`.
                    val holder = firstArg as Holder
                    val cipher = secondArg as Cipher
                    label = 1
                    // `SafeContinuation` accepts one resume; `AuthCallback` receives it, so the
                    // authentication outcome finishes this run.
                    val continuation = SafeContinuation<Any?>(intercepted())
                    val activity = holder.first as FragmentActivity
                    val executor = holder.second as Executor?
                    val callback = AuthCallback(holder, continuation)
                    // Checked after the callback is built but before anything touches the
                    // activity's fragments or view models.
                    if (executor == null) {
                        throw IllegalArgumentException("Executor must not be null.")
                    }
                    val supportFragmentManager = activity.supportFragmentManager
                    // Uses the activity's own store, factory and creation extras, so the
                    // `PromptViewModel` is scoped to this activity and created only if absent.
                    val viewModelProvider = ViewModelProvider(
                        activity.viewModelStore,
                        activity.defaultViewModelProviderFactory,
                        activity.defaultViewModelCreationExtras,
                    )
                    val modelClass = PromptViewModel::class
                    val className = modelClass.qualifiedName
                        ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                    // Keyed by a fixed prefix plus the class's qualified name, so every lookup
                    // with this key returns the same instance.
                    val viewModel = viewModelProvider.get(
                        "androidx.lifecycle.ViewModelProvider.DefaultKey:" + className,
                        modelClass,
                    )
                    // Stored on the view model before the prompt fragment is found or created.
                    viewModel.executor = executor
                    viewModel.callback = callback
                    val promptInfo = holder.third as PromptSettings?
                    val cryptoObject = CipherCryptoObject(cipher)
                    if (promptInfo == null) {
                        throw IllegalArgumentException("PromptInfo cannot be null.")
                    }
                    if ((0xf and 0xff) == 255) {
                        throw IllegalArgumentException(
                            "Crypto-based authentication is not supported for Class 2 (Weak) biometrics.",
                        )
                    }
                    // Below API 30, the crypto-based prompt is rejected when device credentials
                    // are allowed.
                    if (Build.VERSION.SDK_INT < 30 && AuthenticatorTypes.isDeviceCredentialAllowed(15)) {
                        throw IllegalArgumentException(
                            "Crypto-based authentication is not supported for device credential prior to API 30.",
                        )
                    }
                    // With no fragment manager, or once state has been saved, the problem is only
                    // logged and no prompt is shown.
                    if (supportFragmentManager == null) {
                        Log.e(
                            "BiometricPromptCompat",
                            "Unable to start authentication. Client fragment manager was null.",
                        )
                    } else if (supportFragmentManager.isStateSaved) {
                        Log.e(
                            "BiometricPromptCompat",
                            "Unable to start authentication. Called after onSaveInstanceState().",
                        )
                    } else {
                        // Reuses a prompt fragment already added under this tag, so repeated calls
                        // do not add more fragments.
                        var fragment = supportFragmentManager
                            .findFragmentByTag("androidx.biometric.BiometricFragment") as PromptFragment?
                        if (fragment == null) {
                            fragment = PromptFragment()
                            val transaction = supportFragmentManager.beginTransaction()
                            transaction.add(fragment, "androidx.biometric.BiometricFragment")
                            transaction.commitAllowingStateLoss()
                            // Runs the add now rather than later, so the fragment is attached and
                            // its activity is available on the next lines.
                            supportFragmentManager.executePendingTransactions()
                        }
                        val fragmentActivity = fragment.activity
                        if (fragmentActivity == null) {
                            Log.e("BiometricFragment", "Not launching prompt. Client activity was null.")
                        } else {
                            // The prompt settings and the cipher's crypto object go on the
                            // fragment's own view model before any prompt is shown.
                            val fragmentViewModel = fragment.viewModel
                            fragmentViewModel.promptInfo = promptInfo
                            fragmentViewModel.cryptoObject = cryptoObject
                            if (fragment.isFingerprintDialog()) {
                                fragment.viewModel.dialogText = fragment.getString(2131886189)
                            } else {
                                fragment.viewModel.dialogText = null
                            }
                            // For a fingerprint dialog, a non-zero `canAuthenticate` result marks
                            // the hardware unavailable and shows an error instead of the prompt.
                            if (fragment.isFingerprintDialog() &&
                                AvailabilityChecker(ActivityContext(fragmentActivity)).canAuthenticate(255) != 0
                            ) {
                                fragment.viewModel.hardwareUnavailable = true
                                fragment.showUnavailableError()
                            } else if (fragment.viewModel.delayingPrompt) {
                                // When the view model asks for a delay, the prompt is posted to
                                // the fragment's handler and shown after 600 ms.
                                fragment.handler.postDelayed(ShowPromptTask(fragment), 600L)
                            } else {
                                fragment.showPrompt()
                            }
                        }
                    }
                    // Returns the result if `AuthCallback` has already resumed the continuation,
                    // otherwise `COROUTINE_SUSPENDED`.
                    authResult = continuation.getOrThrow()
                    if (authResult === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                // Reached both directly and after a label 1 resume; a null result fails the run.
                authResult as AuthResult?
                    ?: throw AuthenticationFailedException("Couldn't get the authentication result")
            }

            // Crops the job's image while the scope is active: from its uri when set, otherwise
            // from its bitmap. It then resizes the crop and launches a `MutationTask` carrying the
            // job and both bitmaps on the background dispatcher. Any `Exception` becomes a failed
            // `CropResult` posted through `onPostExecute`.
            14 -> {
                val job = secondArg as CroppingJob
                var failure: Exception? = null
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val scope = firstArg as Scope
                        try {
                            // With an inactive scope nothing is cropped or posted, and the run
                            // ends with `Unit`.
                            if (Scopes.isActive(scope)) {
                                val uri = job.uri
                                val sampled = if (uri != null) {
                                    BitmapTools.cropFromUri(
                                        job.context, uri, job.cropPoints, job.degreesRotated, job.orgWidth,
                                        job.orgHeight, job.fixAspectRatio, job.aspectRatioX, job.aspectRatioY,
                                        job.reqWidth, job.reqHeight, job.flipHorizontally, job.flipVertically,
                                    )
                                } else {
                                    val bitmap = job.bitmap
                                    // With neither a uri nor a bitmap, an empty result is posted
                                    // and the run ends without cropping.
                                    if (bitmap == null) {
                                        val empty = CropResult(null, null, null, 1)
                                        label = 1
                                        if (awaitStep { CroppingJob.onPostExecute(job, empty) } === COROUTINE_SUSPENDED) {
                                            return COROUTINE_SUSPENDED
                                        }
                                        return Unit
                                    }
                                    BitmapTools.cropBitmap(
                                        bitmap, job.cropPoints, job.degreesRotated, job.fixAspectRatio,
                                        job.aspectRatioX, job.aspectRatioY, job.flipHorizontally, job.flipVertically,
                                    )
                                }
                                // Resizes the cropped bitmap to the requested width and height
                                // using the job's resize options.
                                val resized = BitmapTools.resizeBitmap(
                                    sampled.bitmap as Bitmap, job.reqWidth, job.reqHeight, job.resizeOptions,
                                )
                                // Launched in the same scope without waiting, so this run ends
                                // right after starting it.
                                Builders.start(
                                    scope,
                                    BackgroundDispatcher.instance,
                                    block = MutationTask(job, resized, sampled, null, 15),
                                )
                            }
                        } catch (e: Exception) {
                            // Any `Exception` from cropping, resizing or launching is kept and
                            // reported after the `when`.
                            failure = e
                        }
                    }

                    // Resumed after posting the empty result. A failure from that post is reported
                    // as a failed result instead.
                    1 -> try {
                        result.getOrThrow()
                        return Unit
                    } catch (e: Exception) {
                        failure = e
                    }

                    // Resumed after posting a failure; the run ends.
                    2 -> result.getOrThrow()
                    else -> throw IllegalStateException(RESUME_ERROR)
                }
                // Only failures from label 0 or 1 reach here; the failed result is posted under
                // label 2.
                if (failure != null) {
                    val failed = CropResult(null, null, failure, 1)
                    label = 2
                    if (awaitStep { CroppingJob.onPostExecute(job, failed) } === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                Unit
            }

            // Decodes a sampled bitmap from the job's uri, reads its EXIF orientation and delivers
            // a `LoadResult` on the main dispatcher. Any `Exception` instead delivers a
            // `LoadResult` with no bitmap and the exception.
            15 -> {
                val job = secondArg as LoadingJob
                val context = job.context
                val uri = job.uri
                var failure: Exception? = null
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val scope = firstArg as Scope
                        try {
                            // The scope is checked before and after the decode, so a cancelled
                            // load ends without delivering anything.
                            if (!Scopes.isActive(scope)) return Unit
                            val sampled = BitmapTools.decodeSampledBitmap(context, uri, job.width, job.height)
                            if (!Scopes.isActive(scope)) return Unit
                            val bitmap = sampled.bitmap as Bitmap
                            // A missing or unreadable stream just means there is no EXIF data.
                            val exif = try {
                                // The stream is opened separately from the decode and is closed by
                                // `use` once the reader is built.
                                context.contentResolver.openInputStream(uri)?.use { ExifReader(it) }
                            } catch (e: Throwable) {
                                null
                            }
                            val rotated = if (exif != null) {
                                val orientation = exif.getInt(1, "Orientation")
                                // Example: orientation 7 gives 90 degrees with a vertical flip,
                                // and 2 gives 0 degrees with a horizontal flip. Any value outside
                                // 2..8 gives 0 degrees and no flip.
                                val degrees = when (orientation) {
                                    3 -> 180
                                    5, 6, 7 -> 90
                                    8 -> 270
                                    else -> 0
                                }
                                val flipHorizontally = orientation == 2 || orientation == 5
                                val flipVertically = orientation == 4 || orientation == 7
                                RotatedBitmap(degrees, bitmap, flipHorizontally, flipVertically)
                            } else {
                                RotatedBitmap(0, bitmap, false, false)
                            }
                            // Combines the sample size from decoding with the rotation and flip
                            // flags derived above.
                            val loaded = LoadResult(
                                uri, rotated.bitmap as Bitmap, sampled.sampleSize, rotated.degrees,
                                rotated.flipHorizontally, rotated.flipVertically, null,
                            )
                            label = 1
                            if (awaitStep {
                                    // Delivery runs on the main dispatcher and this run resumes
                                    // after it; label 1 then ends the run.
                                    Builders.switchTo(MainDispatcher.instance, DeliverResultTask(job, loaded, null))
                                } === COROUTINE_SUSPENDED
                            ) {
                                return COROUTINE_SUSPENDED
                            }
                            return Unit
                        } catch (e: Exception) {
                            failure = e
                        }
                    }

                    // Resumed after delivery. A failure from delivery is itself delivered as a
                    // failed `LoadResult`.
                    1 -> try {
                        result.getOrThrow()
                        return Unit
                    } catch (e: Exception) {
                        failure = e
                    }

                    2 -> {
                        result.getOrThrow()
                        return Unit
                    }

                    else -> throw IllegalStateException(RESUME_ERROR)
                }
                // Keeps the uri, has no bitmap, uses zero sample size and zero rotation, and
                // carries the exception.
                val failed = LoadResult(uri, null, 0, 0, false, false, failure)
                label = 2
                if (awaitStep {
                        Builders.switchTo(MainDispatcher.instance, DeliverResultTask(job, failed, null))
                    } === COROUTINE_SUSPENDED
                ) {
                    return COROUTINE_SUSPENDED
                }
                Unit
            }

            // Runs the selection handle's drag handling for each gesture in the input scope.
            16 -> {
                if (label != 0) {
                    if (label != 1) throw IllegalStateException(RESUME_ERROR)
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val scope = firstArg as InputScope
                    val task = HandleDragTask(0, secondArg as SelectionHandle, null)
                    label = 1
                    if (awaitStep { GestureLoops.forEachGesture(scope, task) } === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                Unit
            }

            // Loads the uri through the host's store and finishes when the load does.
            17 -> {
                if (label != 0) {
                    if (label != 1) throw IllegalStateException(RESUME_ERROR)
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val store = (firstArg as UriLoaderHost).store
                    val uri = secondArg as Uri
                    label = 1
                    if (awaitStep { store.load(uri) } === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                Unit
            }

            // Runs handle gesture detection in the scope with the given detector.
            18 -> {
                if (label != 0) {
                    if (label != 1) throw IllegalStateException(RESUME_ERROR)
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val scope = firstArg as HandleScope
                    val detector = secondArg as HandleDetector
                    label = 1
                    if (awaitStep { GestureDetection.detect(scope, detector) } === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                Unit
            }

            // Keeps the indication node's state in step with the interaction stream for as long as
            // the stream is collected.
            19 -> {
                if (label != 0) {
                    if (label != 1) throw IllegalStateException(RESUME_ERROR)
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val state = (firstArg as IndicationNode).state
                    val stream = secondArg as InteractionStream
                    label = 1
                    val pressRef = InteractionRef()
                    val hoverRef = InteractionRef()
                    val focusRef = InteractionRef()
                    // All three flags are cleared before collection starts, so no earlier pressed,
                    // hovered or focused value carries over.
                    state.setPressed(false)
                    state.setHovered(false)
                    state.setFocused(false)
                    // The three refs are new for each run and shared with the collector; the run
                    // lasts as long as the collection.
                    if (awaitStep {
                            stream.interactions().collect(InteractionCollector(pressRef, state, hoverRef, focusRef))
                        } === COROUTINE_SUSPENDED
                    ) {
                        return COROUTINE_SUSPENDED
                    }
                }
                Unit
            }

            // Detects taps in the input scope and reports them to a `TapListener` built on the
            // input session.
            20 -> {
                if (label != 0) {
                    if (label != 1) throw IllegalStateException(RESUME_ERROR)
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val scope = firstArg as InputScope
                    val session = secondArg as InputSession
                    val listener = TapListener(session, 1)
                    label = 1
                    if (awaitStep { TapGestureDetector.detectTaps(scope, onTap = listener) } === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                Unit
            }

            // Applies an edit to the storage's data store and returns the updated `PreferenceMap`,
            // using the storage's editing flag to reject nested edits.
            21 -> {
                val storage = firstArg as JavaDataStorage
                val editing = storage.editing
                var updated: Any?
                if (label != 0) {
                    // On resume the flag is still set from the first pass; a failed update clears
                    // it before rethrowing.
                    if (label != 1) throw IllegalStateException(RESUME_ERROR)
                    try {
                        updated = result.getOrThrow()
                    } catch (e: Throwable) {
                        editing.set(false)
                        throw e
                    }
                } else {
                    result.getOrThrow()
                    // A second edit started while one is in progress fails at once, before
                    // touching the data store.
                    if (editing.get() == true) {
                        throw IllegalStateException(
                            "Don't call JavaDataStorage.edit() from within an existing edit() callback.\n" +
                                "This causes deadlocks, and is generally indicative of a code smell.\n" +
                                "Instead, either pass around the initial `MutablePreferences` instance, " +
                                "or don't do everything in a single callback. ",
                        )
                    }
                    // Set before `updateData` and cleared on every way out below: a thrown update,
                    // a failed cast, or success.
                    editing.set(true)
                    try {
                        val store = storage.dataStore
                        // The caller's function is wrapped in `EditTask` and then `EditBlock`
                        // before it reaches `updateData`.
                        val edit = EditTask(2, secondArg as Function1<*, *>, null)
                        label = 1
                        updated = awaitStep { store.updateData(EditBlock(10, edit, null)) }
                        if (updated === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    } catch (e: Throwable) {
                        editing.set(false)
                        throw e
                    }
                }
                val preferences: PreferenceMap?
                try {
                    // A result that is not a `PreferenceMap` fails this cast, and the flag is
                    // cleared before rethrowing.
                    preferences = updated as PreferenceMap?
                } catch (e: Throwable) {
                    editing.set(false)
                    throw e
                }
                editing.set(false)
                preferences
            }

            // Reads the first value of the data store's flow and looks up the key in it.
            22 -> {
                val loaded: Any?
                if (label != 0) {
                    if (label != 1) throw IllegalStateException(RESUME_ERROR)
                    loaded = result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val data = (firstArg as JavaDataStorage).dataStore.data
                    label = 1
                    loaded = awaitStep { Streams.firstOrNull(data) }
                    if (loaded === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                // When the flow yields no preferences, the run returns null without a lookup.
                val preferences = loaded as PreferenceMap? ?: return null
                val key = secondArg as PreferenceKey
                var value = preferences.map[key]
                // Byte arrays are handed out as copies.
                if (value is ByteArray) {
                    // Callers get their own copy, so changing it leaves the stored array
                    // untouched.
                    value = value.copyOf(value.size)
                }
                value
            }

            // Collects a snapshot flow of the observed state and passes each value to the given
            // function through a `ValueForwarder`.
            23 -> {
                if (label != 0) {
                    if (label != 1) throw IllegalStateException(RESUME_ERROR)
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val state = firstArg as ObservedState
                    val flow = Snapshots.snapshotFlow(StateReader(state, 0))
                    val forwarder = ValueForwarder(secondArg as Function1<*, *>, 0)
                    label = 1
                    if (awaitStep { flow.collect(forwarder) } === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                Unit
            }

            // Fully expands the bottom sheet at start when the props ask for initial full
            // expansion and do not skip the partially expanded state.
            24 -> {
                val props = firstArg as ModalBottomSheetViewProps
                if (label != 0) {
                    if (label != 1) throw IllegalStateException(RESUME_ERROR)
                    try {
                        // An `Exception` from the expand that resumed this run is discarded; other
                        // `Throwable`s still propagate.
                        result.getOrThrow()
                    } catch (e: Exception) {
                        // Errors while expanding the sheet are ignored.
                    }
                } else {
                    result.getOrThrow()
                    if (props.initialFullyExpanded && !props.skipPartiallyExpanded) {
                        try {
                            val sheetState = secondArg as BottomSheetState
                            label = 1
                            if (awaitStep { sheetState.expand() } === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                        } catch (e: Exception) {
                            // Errors while expanding the sheet are ignored.
                        }
                    }
                }
                Unit
            }

            // Kinds 25 to 28 run in separate helpers that follow the same one-step shape.
            25 -> handleEvent(result)
            26 -> handleAction(result)
            27 -> handleValue(result)
            28 -> runInBackground(result)

            else -> {
                // Loads an image for `firstArg`'s uri string through the loader. Cached results
                // are returned first, and only results holding a bitmap or drawable are cached.
                // Covers any kind not matched above.
                val loader = secondArg as ImageLoader
                val cache = loader.cache
                val uriString = firstArg as String
                val loaded: Any?
                if (label != 0) {
                    if (label != 1) throw IllegalStateException(RESUME_ERROR)
                    loaded = result.getOrThrow()
                } else {
                    result.getOrThrow()
                    // Example: an empty string returns an `ImageResult` with the message "Image
                    // URI is empty", without parsing or touching the cache.
                    if (uriString.length == 0) {
                        return ImageResult(null, null, "Image URI is empty", 3)
                    }
                    val uri: Uri
                    try {
                        uri = Uri.parse(uriString)
                    } catch (e: Exception) {
                        // A parse failure is logged and returned as an error result rather than
                        // thrown.
                        Log.e("ImageLoader", "Failed to parse URI: $uriString", e)
                        return ImageResult(null, null, "Failed to parse image URI: $uriString", 3)
                    }
                    // The cache is keyed by the raw string, not the parsed `Uri`, so the same text
                    // always maps to the same entry.
                    val cached = cache.get(uriString)
                    if (cached != null) return cached
                    label = 1
                    loaded = awaitStep { ImageLoader.load(loader, uri) }
                    if (loaded === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                val image = loaded as ImageResult
                // Results with neither bitmap nor drawable are returned but not cached, so the
                // next call for that string loads again.
                if (image.bitmap != null || image.drawable != null) {
                    cache.put(uriString, image)
                }
                loaded
            }
        }
    }

    /**
     * Kind 25: collects the source into the producer channel and finishes when that collection
     * does.
     */
    private fun handleEvent(result: Result<Any?>): Any? {
        if (label != 0) {
            if (label != 1) throw IllegalStateException(RESUME_ERROR)
            result.getOrThrow()
        } else {
            result.getOrThrow()
            val producer = firstArg as ProducerChannel
            val source = secondArg as ChannelFlowSource
            label = 1
            if (awaitStep { source.collectTo(producer) } === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        }
        return Unit
    }

    /**
     * Kind 26: has the merger collect from the collector held in `firstArg`.
     */
    private fun handleAction(result: Result<Any?>): Any? {
        if (label != 0) {
            if (label != 1) throw IllegalStateException(RESUME_ERROR)
            result.getOrThrow()
        } else {
            result.getOrThrow()
            val collector = firstArg as Collector
            val merger = secondArg as FlowMerger
            label = 1
            if (awaitStep { merger.collectFrom(collector) } === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        }
        return Unit
    }

    /**
     * Kind 27: emits the invoke argument, which `create` placed in `firstArg`, into the collector.
     */
    private fun handleValue(result: Result<Any?>): Any? {
        if (label != 0) {
            if (label != 1) throw IllegalStateException(RESUME_ERROR)
            result.getOrThrow()
        } else {
            result.getOrThrow()
            val value = firstArg
            val collector = secondArg as Collector
            label = 1
            if (awaitStep { collector.emit(value) } === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        }
        return Unit
    }

    /**
     * Kind 28: runs a `SyncTask` for the request on the background dispatcher and finishes once it
     * returns.
     */
    private fun runInBackground(result: Result<Any?>): Any? {
        if (label != 0) {
            if (label != 1) throw IllegalStateException(RESUME_ERROR)
            result.getOrThrow()
        } else {
            result.getOrThrow()
            val request = firstArg as SyncRequest
            val manager = secondArg as SyncManager
            label = 1
            if (awaitStep {
                    Builders.switchTo(BackgroundDispatcher.instance, SyncTask(manager, request, null))
                } === COROUTINE_SUSPENDED
            ) {
                return COROUTINE_SUSPENDED
            }
        }
        return Unit
    }

    // Runs one suspending call with this task as its continuation; yields COROUTINE_SUSPENDED if it suspends.
    private fun awaitStep(block: suspend () -> Any?): Any? = block.startCoroutineUninterceptedOrReturn(this)
}
