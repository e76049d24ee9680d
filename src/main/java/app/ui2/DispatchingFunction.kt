/*
 * Packs many unrelated single-argument callbacks into one function object: the kind given at
 * construction picks a branch of invoke, and target is the object that branch reads or changes.
 * Each branch casts target and the argument to the types it expects, so a kind paired with the
 * wrong target or argument fails with a ClassCastException when invoked, not when built. The
 * instance keeps no state of its own beyond these two values; shared state lives in the targets,
 * such as the runner state guarded by its lock. Any kind outside 0 to 14 runs the theme branch.
 */
package app.ui2

import app.canvas.CanvasState
import app.checks.UpdateCheckTask
import app.checks.UpdateFetchTask
import app.collections.WatchSet
import app.dispatch.AnimationController
import app.drawing.DrawingScope
import app.effects.DisposeAction
import app.handlers.ActivityHandler
import app.handlers.ActivityHandlerProvider
import app.host.ReactDelegateHost
import app.icons.IconLoadFailed
import app.icons.IconLoadResult
import app.icons.IconLoaded
import app.progress.ProgressHolder
import app.providers.CoroutineAction
import app.runtime.ComposeLog
import app.runtime.ComposeNodeRef
import app.runtime.RecompositionRunner
import app.runtime.RunnerState
import app.runtime.SubscriptionFlowManager
import app.screens.ScreenHeader
import app.selection.LoadDecider
import app.tasks.Engine
import app.textinput.CommitTextEdit
import app.textinput.ComposingTextEdit
import app.textinput.DeleteAllEdit
import app.textinput.DeleteSurroundingCodePointsEdit
import app.textinput.DeleteSurroundingEdit
import app.textinput.EditBuffer
import app.textinput.FinishComposingEdit
import app.textinput.SetComposingRegionEdit
import app.textinput.SetSelectionEdit
import app.textinput.TextEditCommand
import app.theme.ThemeHost
import app.transform.CanvasTransform
import app.transitions.TransitionRequest
import app.transitions.TransitionResolver
import app.updates.DeferredAction
import app.updates.FetchedUpdate
import app.updates.LoadDecision
import app.updates.NoUpdateDirective
import app.updates.RollbackDirective
import app.values.NumberValue
import com.facebook.react.animated.NativeAnimatedModule
import com.facebook.react.bridge.ReadableArrayBuilder
import com.facebook.react.runtime.ReactHostImpl
import java.util.HashSet
import java.util.concurrent.CancellationException

/**
 * Single-argument function whose behaviour is selected by [kind]; [target] is the
 * object the selected behaviour works on.
 */
class DispatchingFunction(val target: Any?, val kind: Int) : (Any?) -> Any? {

    /**
     * Builds the kind 14 formatter with the command as target; the buffer argument takes no part
     * in the result.
     */
    constructor(command: TextEditCommand, buffer: EditBuffer) : this(command, 14)

    /**
     * Side-effect branches return Unit; the others return a value: a DisposeAction, a
     * LoadDecision, a resolved transition value, a handler or null, or a formatted string.
     */
    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> {
                val self = target as FractionNode
                // Keeps only the fractional part of the controller value: 2.75 becomes 0.75, and
                // since Kotlin's % keeps the sign, -0.25 stays -0.25.
                self.fraction.update(((arg as AnimationController).value as Number).toFloat() % 1.0f)
                Unit
            }
            1 -> {
                val dialog = target as ModalDialog
                dialog.show()
                // Shows the dialog now and returns a DisposeAction of kind 16 over the same dialog
                // for the caller to run at disposal.
                DisposeAction(dialog, 16)
            }
            2 -> {
                val keyManager = target as CoroutineAction
                DisposeAction(keyManager, 17)
            }
            3 -> {
                NativeAnimatedModule.a(target as HashSet<*>, arg as ReadableArrayBuilder)
            }
            4 -> {
                val animationRefRecord = target as ProgressHolder
                val scrollScope = arg as DrawingScope
                val progress = animationRefRecord.progress()
                // At or below 1 the content is drawn untouched; only overshoot past 1 rotates it.
                if (progress > 1.0f) {
                    // Rotation grows with the overshoot: progress 1.5 gives -180 × 0.5 = -90
                    // degrees, and progress 2 gives -180.
                    val zoom = -180 * (progress - 1)
                    val pivot = scrollScope.center()
                    val drawingContext = scrollScope.drawContext()
                    // The size is captured before the transform so the restore in the finally
                    // block can put the context back as it was.
                    val previousSize = drawingContext.size()
                    drawingContext.canvas().save()
                    try {
                        (drawingContext.transform as CanvasTransform).rotateAround(pivot, zoom)
                        scrollScope.drawContent()
                    } finally {
                        // Runs even if drawing throws, so the saved canvas state and size are
                        // restored on every path.
                        CanvasState.restore(drawingContext, previousSize)
                    }
                } else {
                    scrollScope.drawContent()
                }
                Unit
            }
            5 -> {
                val activity = target as ScreenHeader
                when (val iconType = arg as IconLoadResult) {
                    // A failed icon load changes nothing.
                    IconLoadFailed -> Unit
                    is IconLoaded -> {
                        activity.setBackButtonIcon(iconType.icon)
                        // Updates are applied right away only while not suspended; otherwise
                        // applyUpdates is skipped here.
                        if (!activity.updatesSuspended) {
                            activity.applyUpdates()
                        }
                    }
                }
                Unit
            }
            6 -> {
                (target as ComposeNodeRef).record(arg)
                Unit
            }
            7 -> {
                val self = target as RecompositionRunner
                val cause = arg as Throwable?
                val failure = CancellationException("Recomposer effect job completed").also { it.initCause(cause) }
                // Holding stateLock makes the runnerJob check and the state change one step for
                // any code that takes the same lock.
                synchronized(self.stateLock) {
                    val runnerJob = self.runnerJob
                    // With a live runner job, the state moves to ShuttingDown first, the job is
                    // cancelled with the failure, and pending work is dropped. The final step is
                    // deferred to a DeferredAction of kind 4 that runs when the job completes.
                    if (runnerJob != null) {
                        self.stateFlow.updateState(null, RunnerState.ShuttingDown)
                        runnerJob.cancel(failure)
                        self.pendingWork = null
                        runnerJob.invokeOnCompletion(DeferredAction(4, self, cause))
                    } else {
                        // With no runner job there is nothing to wait for, so the close cause is
                        // stored and the state goes straight to ShutDown.
                        self.closeCause = failure
                        self.stateFlow.updateState(null, RunnerState.ShutDown)
                    }
                }
                Unit
            }
            8 -> {
                val self = target as SubscriptionFlowManager
                // Throws NullPointerException when no subscription is set.
                val subscription = self.subscription!!
                if (self.subscription != subscription) {
                    ComposeLog.reportError("Requested a SingleSubscriptionSnapshotFlowManager to manage multiple subscriptions")
                }
                val workingSet = self.workingWatchSet
                val soleWatchedObject = self.workingSoleWatchedObject
                // Watched objects are held in two forms: the first is kept alone, and the second
                // promotes both into a WatchSet. For example, recording A then B leaves
                // workingWatchSet holding A and B and workingSoleWatchedObject null; a third
                // object C is then added to that set.
                if (workingSet == null) {
                    if (soleWatchedObject == null) {
                        self.workingSoleWatchedObject = arg
                    } else {
                        val newWorkingSet = WatchSet().apply {
                            add(soleWatchedObject)
                            add(arg)
                        }
                        self.workingWatchSet = newWorkingSet
                        // Cleared so that the sole object stays null whenever the set exists.
                        self.workingSoleWatchedObject = null
                    }
                } else {
                    // A sole object still present beside a set breaks that rule. It is reported,
                    // not repaired, and arg still goes into the set.
                    soleWatchedObject?.javaClass
                        ?.let {
                            ComposeLog.reportError("workingSoleWatchedObject must be null when workingWatchSet is non-null")
                        }
                    workingSet.add(arg)
                }
                Unit
            }
            9 -> {
                val engine = target as Engine
                // arg must be a Double; it is wrapped as a NumberValue before being emitted.
                engine.emit(NumberValue((arg as Double)))
                Unit
            }
            10 -> {
                val actionEffect = target as UpdateCheckTask
                val event = arg as FetchedUpdate

                // A rollback or no-update directive declines loading. Without a directive, a
                // manifest part lets the selection policy decide against the launched update and
                // any manifest filters from the header data; without a manifest part, loading is
                // declined.
                when (event.directivePart?.directive) {
                    is RollbackDirective, is NoUpdateDirective -> LoadDecision(false)
                    null -> {
                        val manifestPart = event.manifestPart
                        if (manifestPart != null) {
                            val connectionId = manifestPart.manifest
                            val connection = event.headerData
                            LoadDecision(
                                (actionEffect.selectionPolicy.policy as LoadDecider).shouldLoad(
                                    connectionId.toEntity(),
                                    actionEffect.launchedUpdate,
                                    connection?.manifestFilters()
                                )
                            )
                        } else {
                            LoadDecision(false)
                        }
                    }
                }
            }
            11 -> {
                val networkTimeoutEffect = target as UpdateFetchTask
                val event = arg as FetchedUpdate

                // Same decision as kind 10, except the launched update is read through a call on
                // UpdateFetchTask instead of a property.
                when (event.directivePart?.directive) {
                    is RollbackDirective, is NoUpdateDirective -> LoadDecision(false)
                    null -> {
                        val manifestPart = event.manifestPart
                        if (manifestPart != null) {
                            val connectionId = manifestPart.manifest
                            val connection = event.headerData
                            LoadDecision(
                                (networkTimeoutEffect.selectionPolicy.policy as LoadDecider).shouldLoad(
                                    connectionId.toEntity(),
                                    networkTimeoutEffect.launchedUpdate(),
                                    connection?.manifestFilters()
                                )
                            )
                        } else {
                            LoadDecision(false)
                        }
                    }
                }
            }
            12 -> {
                val manager = target as TransitionResolver
                val transition = arg as TransitionRequest
                // Resolves a copy of the request with its label cleared and the other fields
                // unchanged, and returns the resolved value.
                manager.resolve(
                    TransitionRequest(
                        label = null,
                        current = transition.current,
                        target = transition.target,
                        animation = transition.animation,
                        list = transition.list
                    )
                ).value
            }
            13 -> {
                val launcherActivity = target as ReactDelegateHost
                val surface = arg as ActivityHandlerProvider
                val reactInstance = launcherActivity.activity
                val reactContext = launcherActivity.reactHost
                // The handler receives the application context of the host's activity, not the
                // activity itself.
                val applicationContext = reactInstance.applicationContext
                val state = (reactContext as ReactHostImpl).f
                // True only when the state exists and its check returns true; a null state counts
                // as false.
                val disableRedBox = state?.a() == true
                // No handler is created when the flag is set.
                if (!disableRedBox) ActivityHandler(surface, applicationContext, disableRedBox) else null
            }
            14 -> {
                val self = target as TextEditCommand
                val other = arg as TextEditCommand
                // The command identical to target is marked with " > ", and every other command
                // gets three spaces, so entries stay aligned when listed.
                val current = if (self === other) " > " else "   "

                // Commit and composing commands print only text length and cursor position, never
                // the text itself. Four command types use their own toString, and an unrecognised
                // type is named by its class or marked anonymous.
                val otherAsString = when {
                    other is CommitTextEdit -> "CommitTextCommand(text.length=${other.content.text.length}, newCursorPosition=${other.newCursorPosition})"
                    other is ComposingTextEdit -> "SetComposingTextCommand(text.length=${other.content.text.length}, newCursorPosition=${other.newCursorPosition})"
                    other is SetComposingRegionEdit -> other.toString()
                    other is DeleteSurroundingEdit -> other.toString()
                    other is DeleteSurroundingCodePointsEdit -> other.toString()
                    other is SetSelectionEdit -> other.toString()
                    other is FinishComposingEdit -> "FinishComposingTextCommand()"
                    other is DeleteAllEdit -> "DeleteAllCommand()"
                    else -> "Unknown EditCommand: ${other::class.simpleName ?: "{anonymous EditCommand}"}"
                }
                "$current$otherAsString"
            }
            else -> {
                // Any kind not matched above, including values past 14, lands here.
                val returnTask = target as ThemeHost
                val themedContext = returnTask.themedContext
                // 16 and 32 are the night-mode flags of the UI mode.
                when (val step = arg as Int) {
                    16 -> themedContext.setTheme(2131952299)
                    32 -> themedContext.setTheme(2131952277)
                    else -> themedContext.setTheme(2131952285)
                }
                // The callback runs after setTheme, so it receives the context with the new theme
                // already applied.
                returnTask.themeCallback.onThemeChanged(themedContext, returnTask)
                Unit
            }
        }
    }
}
