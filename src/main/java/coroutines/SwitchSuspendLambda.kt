/*
 * Runs the bodies of seventeen different two-argument suspend lambdas in one class, choosing the
 * body by the fixed kind value given at construction. A call to invoke goes through create, which
 * builds a fresh copy carrying the captured arguments and, for most kinds, the incoming value in
 * argFirst. invokeSuspend then runs that copy's body as a state machine keyed by label. Each time
 * a body suspends, it saves in argFirst or argSecond whatever it will need again, sets label, and
 * returns COROUTINE_SUSPENDED. On resumption the coroutine machinery calls invokeSuspend again
 * with the result of the suspended call.
 */
@file:Suppress("UNCHECKED_CAST")

package coroutines

import app.dispatch.StateSink
import b0.ExportApi
import b0.InputSource
import b0.InteractionEmitter
import d1.MutableState
import d1.StateFactory
import d1.StateHolder
import d1.Year2027Request
import e2.CalendarMode
import f8.AccountActionLambda
import h5.FlowTransfer
import pointer.events.BadgeItem
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.coroutines.resume
import kotlin.math.abs
import kotlin.math.ceil
import o1.ReadObserver
import oc.CoroutineDelay
import oc.CoroutineScope
import oc.FlowSubscription
import oc.ProgressHandle
import oc.ScopeBuilders
import q2.NodeLookup
import pointer.events.ChatItem
import rc.FlowBuilder
import rc.FlowCollector
import v.AnimatableState
import v.AnimationFactory
import v.AnimationSpec
import v.DurationSpec
import v.EasingConstants
import v.SeekObservers
import v.SeekState
import w1.PointValue
import wc.Mutex
import x.BadgeProofDialog3
import x.FloatValue
import x.GestureInput
import x.ObserverHandle
import x.PressTiming
import x.PressTracker
import x0.ScopeLambda
import z.ActionRunner
import z.ActionScope
import z.ChartEvent
import z.ClassicDate
import z.GestureScope
import z.GestureState
import z.TransformScope
import z.TransformingState
import z.Year2026Request

/**
 * Bodies of several suspend lambdas sharing one class; [kind] selects which body runs.
 */
class SwitchSuspendLambda(
    var argFirst: Any?,
    var argSecond: Any?,
    val argThird: Any?,
    completion: Continuation<Any?>?,
    val kind: Int,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * Resume point of the current body: 0 before the first step, then set just before each
     * suspending call. invokeSuspend treats any label its kind does not expect as a resume before
     * invoke and throws IllegalStateException.
     */
    var label = 0

    /**
     * Leaves argFirst null; create fills it afterwards with the lambda's incoming value for the
     * kinds that take one.
     */
    constructor(argSecond: Any?, argThird: Any?, completion: Continuation<Any?>?, kind: Int) :
        this(null, argSecond, argThird, completion, kind)

    /**
     * Only argThird is captured; kinds 3 and 6 use this shape, and kind 6 later receives its Float
     * payload in argFirst.
     */
    constructor(argThird: Any?, completion: Continuation<Any?>?, kind: Int) :
        this(null, null, argThird, completion, kind)

    /**
     * Kind 8 shape: the three-argument block goes in argSecond and the GestureScope in argThird,
     * leaving argFirst for the ChartEvent passed at invocation.
     */
    constructor(completion: Continuation<Any?>?, block: Function3<*, *, *, *>, gestureScope: GestureScope) :
        this(null, block, gestureScope, completion, 8)

    /**
     * Kind 15 captures all three operands up front, so create ignores the invocation value for
     * this kind.
     */
    constructor(block: Function3<*, *, *, *>, target: Year2026Request, item: BadgeItem, completion: Continuation<Any?>?) :
        this(block, target, item, completion, 15)

    /**
     * Kind 16 shape, handled by the else branch of invokeSuspend: the subscription to wait on goes
     * in argSecond and the block to run afterwards in argThird.
     */
    constructor(job: FlowSubscription, block: Function2<*, *, *>, completion: Continuation<Any?>?) :
        this(null, job, block, completion, 16)

    /**
     * The parameters land in reverse order: value goes to argFirst, collector to argSecond and
     * helper to argThird, which is the layout the kind-1 body reads.
     */
    constructor(helper: ChartFormHelper, collector: FlowCollector<*>, value: Any?, completion: Continuation<Any?>?) :
        this(value, collector, helper, completion, 1)

    /**
     * Returns a new instance on every call, so concurrent or repeated invocations never share a
     * label or saved slots. Kinds 0, 2, 6-10, 12-14 and 16 store value in the copy's argFirst.
     * Kinds 1, 3, 4, 5, 11 and 15 copy only their captured fields. For example, kind 7 invoked
     * with a scope S builds SwitchSuspendLambda(argSecond, argThird, continuation, 7) and then
     * sets its argFirst to S.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        val lambda: SwitchSuspendLambda = when (kind) {
            0 -> SwitchSuspendLambda(argSecond, argThird, continuation, 0).also { it.argFirst = value }
            // Casts the captured fields back to the types the helper constructor declares, so a
            // kind-1 instance whose argThird is not a ChartFormHelper fails here with
            // ClassCastException.
            1 -> SwitchSuspendLambda(argThird as ChartFormHelper, argSecond as FlowCollector<*>, argFirst, continuation)
            2 -> SwitchSuspendLambda(argSecond, argThird, continuation, 2).also { it.argFirst = value }
            3 -> SwitchSuspendLambda(argThird, continuation, 3)
            4 -> SwitchSuspendLambda(argFirst, argSecond, argThird, continuation, 4)
            5 -> SwitchSuspendLambda(argFirst, argSecond, argThird, continuation, 5)
            6 -> SwitchSuspendLambda(argThird, continuation, 6).also { it.argFirst = value }
            7 -> SwitchSuspendLambda(argSecond, argThird, continuation, 7).also { it.argFirst = value }
            8 -> SwitchSuspendLambda(continuation, argSecond as Function3<*, *, *, *>, argThird as GestureScope)
                .also { it.argFirst = value }
            9 -> SwitchSuspendLambda(argSecond, argThird, continuation, 9).also { it.argFirst = value }
            10 -> SwitchSuspendLambda(argSecond, argThird, continuation, 10).also { it.argFirst = value }
            11 -> SwitchSuspendLambda(argFirst, argSecond, argThird, continuation, 11)
            12 -> SwitchSuspendLambda(argSecond, argThird, continuation, 12).also { it.argFirst = value }
            13 -> SwitchSuspendLambda(argSecond, argThird, continuation, 13).also { it.argFirst = value }
            14 -> SwitchSuspendLambda(argSecond, argThird, continuation, 14).also { it.argFirst = value }
            15 -> SwitchSuspendLambda(
                argFirst as Function3<*, *, *, *>,
                argSecond as Year2026Request,
                argThird as BadgeItem,
                continuation,
            )
            else -> SwitchSuspendLambda(argSecond as FlowSubscription, argThird as Function2<*, *, *>, continuation)
                .also { it.argFirst = value }
        }
        // Unchecked cast needed because the SuspendLambda contract returns Continuation<Unit>.
        return lambda as Continuation<Unit>
    }

    /**
     * p1 is the lambda's argument and p2 the caller's continuation. The result is either
     * COROUTINE_SUSPENDED, with completion later delivered to p2, or Unit; a failure in the first
     * step is thrown straight to the caller.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<*>) as SwitchSuspendLambda).invokeSuspend(Result.success<Any?>(Unit))

    /**
     * Dispatches first on kind and then on label. Each branch either finishes and returns Unit, or
     * returns COROUTINE_SUSPENDED after recording where to continue.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (kind) {
            0 -> {
                when (label) {
                    0 -> {
                        // Rethrows a failure passed in; the first step always receives
                        // success(Unit) from invoke.
                        result.getOrThrow()
                        val scope = argFirst as CoroutineScope
                        val collector = argSecond as FlowCollector<Any?>
                        // The channel is produced in the collector's own scope, and emitAll
                        // forwards every element of the channel to the collector before this body
                        // completes.
                        val channel = (argThird as ArchiveColors).produceChannel(scope)
                        label = 1
                        if (FlowBuilder.emitAll(collector, channel, true, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    // Resumed after emitAll suspended; nothing remains but to surface its outcome.
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            1 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // The helper's transform receives the collector and the captured value.
                        // Its return value is discarded and the body always yields Unit.
                        val transform = (argThird as ChartFormHelper).transform
                        val collector = argSecond as FlowCollector<Any?>
                        val value = argFirst
                        label = 1
                        if ((transform as Function3<Any?, Any?, Any?, Any?>).invoke(collector, value, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            2 -> {
                val action = argSecond as ReportKind
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val scope = argFirst as Year2027Request
                        // The flow observes a CalendarMode built from the action. Each emission
                        // goes to a FlowTransfer built from the scope, the same action and the
                        // MutableState in argThird, and collect returns only once that flow ends.
                        val flow = StateFactory.observeAsFlow(CalendarMode(action, 16))
                        val transfer = FlowTransfer(scope, action, argThird as MutableState)
                        label = 1
                        if (flow.collect(transfer, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            3 -> {
                // Locals do not survive a suspension, so on resumption owner and mutex are read
                // back from argSecond and argFirst below.
                var owner = argThird as AccountActionLambda
                val mutex: Mutex
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // Read observation is registered on the SeekState before the lock is
                        // taken, so it happens even when lock suspends.
                        val seekState = owner as SeekState
                        (SeekObservers.observer.value as ReadObserver)
                            .observeReads(seekState, SeekObservers.onChanged, seekState.readBlock)
                        mutex = seekState.mutex
                        // The mutex and the owner are parked in the slots because the label-1 path
                        // needs them after lock resumes.
                        argFirst = mutex
                        argSecond = owner
                        label = 1
                        if (mutex.lock(this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> {
                        owner = argSecond as AccountActionLambda
                        mutex = argFirst as Mutex
                        result.getOrThrow()
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Critical section: copies the current target value into lastValue, hands that
                // same value to any waiting continuation, then clears it. The finally block
                // releases the mutex even if resume throws.
                try {
                    val seekState = owner as SeekState
                    seekState.lastValue = seekState.targetState.value
                    val pending = seekState.pendingResume
                    if (pending != null) {
                        pending.resume(seekState.targetState.value)
                    }
                    // Clearing after resuming keeps a later pass through this section from
                    // resuming the same continuation twice.
                    seekState.pendingResume = null
                } finally {
                    mutex.unlock(null)
                }
                return Unit
            }

            4 -> {
                val request = argSecond as InputSource
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        label = 1
                        // Waits PressTiming.pressDelay before emitting. If the delay fails or is
                        // cancelled, getOrThrow at label 1 throws, and neither the emit nor the
                        // lastInteraction update happens.
                        if (CoroutineDelay.delay(PressTiming.pressDelay, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    // Resumed after emit suspended; this finishes the same way as the
                    // non-suspending emit path below.
                    2 -> {
                        result.getOrThrow()
                        (argThird as PressTracker).lastInteraction = request
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val source = argFirst as InteractionEmitter
                // Both completion routes of emit end by storing request as the tracker's
                // lastInteraction.
                label = 2
                if (source.emit(request, this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                (argThird as PressTracker).lastInteraction = request
                return Unit
            }

            5 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val source = argFirst as InteractionEmitter
                        val request = argSecond as ExportApi
                        label = 1
                        if (source.emit(request, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The handle may be null. It is released only after emit completes without
                // throwing, because a failed emit propagates through getOrThrow before this point.
                val handle = argThird as ProgressHandle?
                handle?.release()
                return Unit
            }

            6 -> {
                val scope = argThird as FloatValue
                // Captured before the label dispatch so that every path, including the reset
                // snaps, works on the same animatable.
                val animatable = scope.animatable
                var failure: Throwable? = null
                when (label) {
                    0, 1 -> {
                        val payload: Float?
                        val animation: AnimationSpec
                        if (label == 0) {
                            result.getOrThrow()
                            payload = argFirst as Float?
                            if (payload == null) {
                                // A null payload ends the body at once, with no snap and no
                                // animation.
                                return Unit
                            }
                            // Worked example: a distance of 300 with speed converting to 600 px
                            // gives 600 / 1000 = 0.6 px per ms, so 300 / 0.6 = 500 ms. ceil rounds
                            // a fractional result up. A speed of zero divides by zero, giving
                            // Infinity, which toInt clamps to Int.MAX_VALUE.
                            val distance: Float = payload
                            val speed = scope.speed
                            // duration in ms to cover the distance at the configured speed
                            val durationMillis = ceil(
                                distance / (abs(NodeLookup.layoutNodeOf(scope).density.toPx(speed)) / 1000.0f),
                            ).toInt()
                            val easing = EasingConstants.defaultEasing
                            // The duration computed above becomes the per-iteration spec for the
                            // repeated animation.
                            animation = AnimationFactory.repeated(DurationSpec(durationMillis, 0, easing), -1500, 2)
                            // The payload and spec are saved so the label-1 path can start the
                            // animation after the first snap resumes.
                            argFirst = payload
                            argSecond = animation
                            label = 1
                            // Starts each run from zero. This snap is outside the try below, so a
                            // failure here propagates directly, without the reset.
                            if (animatable.snapTo(0.0f, this) === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        } else {
                            animation = argSecond as AnimationSpec
                            payload = argFirst as Float?
                            result.getOrThrow()
                        }
                        // A failure while animating is captured rather than thrown, so the reset
                        // snap after the when block still runs.
                        try {
                            val current = scope.animatable
                            // The slots are cleared before animating because the label-2
                            // resumption reads neither of them.
                            argFirst = null
                            argSecond = null
                            label = 2
                            if (AnimatableState.animateTo(current, payload, animation, null, this, 12) === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        } catch (error: Throwable) {
                            failure = error
                        }
                    }
                    // Resumed when the animation ends; a failed or cancelled animation arrives
                    // here as a failure and is captured.
                    2 -> {
                        try {
                            result.getOrThrow()
                        } catch (error: Throwable) {
                            failure = error
                        }
                    }
                    // Resumed after the reset snap that follows a successful animation.
                    3 -> {
                        result.getOrThrow()
                        return Unit
                    }
                    // Resumed after the reset snap that follows a failed animation. If the snap
                    // itself failed, getOrThrow throws that error; otherwise the stored animation
                    // failure is rethrown.
                    4 -> {
                        val error = argFirst as Throwable
                        result.getOrThrow()
                        throw error
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // the value is reset to zero whether the animation finished or failed
                if (failure == null) {
                    label = 3
                    if (animatable.snapTo(0.0f, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                    return Unit
                }
                // The failure is kept in argFirst so the label-4 path can rethrow it after the
                // snap resumes.
                argFirst = failure
                argSecond = null
                label = 4
                // If the snap finishes without suspending, the failure is rethrown immediately;
                // otherwise it is rethrown at label 4.
                if (animatable.snapTo(0.0f, this) !== COROUTINE_SUSPENDED) {
                    throw failure
                }
                return COROUTINE_SUSPENDED
            }

            7 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val target = argFirst as CoroutineScope
                        val interpolator = argSecond as StateHolder
                        // Observes a value derived from the StateHolder as a flow. Each emission
                        // goes to a ChatItem that holds the AnimatableState and the target scope,
                        // and collect suspends until that flow ends.
                        val flow = StateFactory.observeAsFlow(ScopeLambda(interpolator, 1))
                        val collector = ChatItem(1, argThird as AnimatableState, target)
                        label = 1
                        if (flow.collect(collector, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            8 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // The ChartEvent arrives as the invocation value. It is passed, together
                        // with the GestureScope's context, to the captured three-argument block.
                        val argument = argFirst as ChartEvent
                        val block = argSecond as Function3<Any?, Any?, Any?, Any?>
                        val context = (argThird as GestureScope).context
                        label = 1
                        if (block.invoke(context, argument, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            9 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // The invocation value must be a Pair whose first element is a ChartEvent.
                        // Both elements are forwarded to a four-argument block after the context.
                        val pair = argFirst as Pair<*, *>
                        val first = pair.first as ChartEvent
                        val second = pair.second
                        val block = argSecond as Function4<Any?, Any?, Any?, Any?, Any?>
                        val context = (argThird as GestureScope).context
                        label = 1
                        if (block.invoke(context, first, second, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            10 -> {
                // pressedState is true only while the block runs. The body sets it back to false
                // on normal completion, on a synchronous throw and on a failed resumption, and it
                // rethrows the failure in the last two cases.
                val stateFlow = (argSecond as ClassicDate).pressedState
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val actionScope = argFirst as ActionScope
                        // Set before the block starts, so observers see the pressed state for the
                        // block's whole run.
                        stateFlow.value = true
                        try {
                            val block = argThird as Function2<Any?, Any?, Any?>
                            label = 1
                            if (block.invoke(actionScope, this) === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        } catch (error: Throwable) {
                            stateFlow.value = false
                            throw error
                        }
                    }
                    1 -> {
                        try {
                            result.getOrThrow()
                        } catch (error: Throwable) {
                            stateFlow.value = false
                            throw error
                        }
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Reached after the block returns directly or resumes successfully.
                stateFlow.value = false
                return Unit
            }

            11 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val loader = argFirst as ClassicDate
                        val handler = loader.gestureHandler
                        val node = loader.gestureNode
                        val input = argSecond as GestureInput
                        // Builds a kind-10 instance with the loader in argSecond, the captured
                        // block in argThird and no completion. It is handed on as a value and not
                        // run here; running it goes through invoke, which copies it with a real
                        // continuation.
                        val pressed = SwitchSuspendLambda(loader, argThird, null, 10)
                        label = 1
                        // coroutineScope returns only after the BadgeProofDialog3 block and any
                        // children it launches have completed.
                        if (ScopeBuilders.coroutineScope(BadgeProofDialog3(input, handler, pressed, node, null), this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            12 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val sink = argFirst as StateSink
                        val runner = argSecond as ActionRunner
                        val state = argThird as GestureState
                        // Wraps the sink and the gesture state into the handle passed to the
                        // runner; the body finishes when the runner does.
                        val handle = ObserverHandle(10, sink, state)
                        label = 1
                        if (runner.invoke(handle, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            13 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val transformScope = argFirst as TransformScope
                        val runner = argSecond as ActionRunner
                        val state = argThird as TransformingState
                        // Same pattern as kind 12, applied to a TransformScope and a
                        // TransformingState.
                        val handle = ObserverHandle(11, transformScope, state)
                        label = 1
                        if (runner.invoke(handle, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            14 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val actionScope = argFirst as ActionScope
                        val wrapper = argSecond as TransformingState
                        // currentScope is set before the block runs and is not reset afterwards,
                        // so it keeps the last scope even after completion or failure.
                        wrapper.currentScope = actionScope
                        val block = argThird as Function2<Any?, Any?, Any?>
                        val transformScope = wrapper.transformScope
                        label = 1
                        if (block.invoke(transformScope, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            15 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val block = argFirst as Function3<Any?, Any?, Any?, Any?>
                        val target = argSecond as Year2026Request
                        // The BadgeItem's position is wrapped in a PointValue before being passed
                        // to the block with the Year2026Request target.
                        val position = (argThird as BadgeItem).position
                        val point = PointValue(position)
                        label = 1
                        if (block.invoke(target, point, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            else -> {
                // Kind 16 waits for the FlowSubscription to finish, then runs the captured block
                // in the same scope.
                val scope: CoroutineScope
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        scope = argFirst as CoroutineScope
                        val gate = argSecond as FlowSubscription
                        // The scope is kept in argFirst so the label-1 path can read it back after
                        // join resumes.
                        argFirst = scope
                        label = 1
                        if (gate.join(this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> {
                        scope = argFirst as CoroutineScope
                        result.getOrThrow()
                    }
                    2 -> {
                        result.getOrThrow()
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val block = argThird as Function2<Any?, Any?, Any?>
                // argFirst is cleared before running the block because the label-2 resumption only
                // checks the result.
                argFirst = null
                label = 2
                // The block's own return value is discarded, and the body yields Unit whether the
                // block suspends or not.
                if (block.invoke(scope, this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return Unit
            }
        }
    }
}
