/*
 * Holds two kind-switched helpers: ActionLambda is one Function1 whose invoke picks a branch by
 * its kind code and casts the bound captured value and the argument to that branch's types.
 * Depending on the branch it fills a graphics layer scope, wraps drawing, releases pending work,
 * filters, collects, writes properties or formats collection elements. Branches that return
 * nothing yield Unit. SortComparator similarly picks one of many orderings by kind.
 */
package graphics.shape

import adservices.MeasurementClient

import android.adservices.measurement.MeasurementManager
import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.os.CancellationSignal
import android.view.View

import cache.Editor

import canvasstate.CanvasState

import change.ChangeEvent
import change.ChangeNotifier

import channels.SignalChannel

import collection.ElementList
import collection.ElementSet
import collection.KeySet

import updates.UpdatesHelper

import coroutines.Launcher

import disk.DiskCache

import drawing.DrawContext

import drawscope.DrawScope

import effects.DisposableAction

import events.NodeEvent

import graphics.GraphicsLayerScope
import graphics.LayerSettingsNode

import input.ConnectionSession

import insets.InsetsConsumerNode
import insets.InsetsRulers
import insets.InsetsValues
import insets.RectRulers
import insets.RulerInsetsType

import java.io.IOException

import kotlin.jvm.internal.Lambda

import layer.GraphicsLayer

import matching.MatchKey
import matching.Matcher

import modifier.ModifierElement
import modifier.ModifierNode

import node.InputHandle
import node.LayoutNode
import node.RulerScope
import node.TraversalAction

import pending.PendingCall

import platform.Descriptions
import platform.DrawCallbackHolder
import platform.InsetsNode
import platform.SendGuard
import platform.SessionRegistry
import platform.ViewRegistration

import pointer.PointerNode

import producers.FloatProducer

import props.PropertyNode
import props.PropertyReceiver
import props.PropertyValue
import props.PropertyWriters

import shadow.ShadowSpec

import state.EffectScope
import state.MutableValueState
import state.ValueState

import store.ErrorMessage
import store.StoreConnection
import store.StoreHandle

import tasks.SuspendLambdaTask

import tracking.TrackingEvent
import tracking.TrackingNode

import transform.CanvasTransform

import ui.unit.DensityScope

import values.InsetsValue

import vector.ObjectVector

/**
 * The kind is fixed when the object is built and chooses the branch on every call. If args or
 * captured do not have the types that branch casts to, the call throws ClassCastException. Any
 * kind not listed falls to the last branch.
 */
public class ActionLambda(val captured:Any?,val kind:Int): Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(args:Any?): Any? {
        when(kind) {
            0 -> {
                // Kind 0 compares the pair's first Float against the captured Float through
                // compareNullable and returns that result as it is.
                val pair = args as Pair<*, *>
                return UpdatesHelper.compareNullable(pair.first as Float?, captured as Float?)
            }
            1 -> {
                val density = args as DensityScope
                (captured as LayoutNode).setDensity(density)
            }
            2 -> {
                val event = args as NodeEvent
                val node: ModifierNode = captured as PointerNode
                // Only an attached node launches a task, so an event for a detached node is
                // dropped without effect.
                if (node.isAttached) {
                    Launcher.launch(
                        node.coroutineScope(),
                        null,
                        null,
                        SuspendLambdaTask(node, event, null, 10),
                        3
                    )
                }
            }
            3 -> {
                val trackingNode = args as TrackingNode
                val action: TraversalAction
                // A detached node has its whole subtree skipped. An attached one finishes its
                // target with the captured event, and its target and pending are cleared so a
                // later pass cannot finish the same target again.
                if (!trackingNode.node.isAttached) {
                    action = TraversalAction.SkipSubtreeAndContinueTraversal
                } else {
                    val target = trackingNode.target
                    if (target != null) {
                        target.finish(captured as TrackingEvent)
                    }
                    trackingNode.target = null
                    trackingNode.pending = null
                    action = TraversalAction.ContinueTraversal
                }
                return action
            }
            4 -> {
                val scope = args as GraphicsLayerScope
                val spec = captured as ShadowSpec
                // The elevation is scaled by density, so a density of 2 and an elevation of 4 give
                // a shadowElevation of 8.
                scope.shadowElevation = scope.density * spec.elevation
                scope.shape = spec.shape
                scope.clip = spec.clip
                scope.ambientShadowColor = spec.ambientColor
                scope.spotShadowColor = spec.spotColor
            }
            5 -> {
                val scope = args as GraphicsLayerScope
                val settings = captured as LayerSettingsNode
                scope.scaleX = settings.scaleX
                scope.scaleY = settings.scaleY
                scope.alpha = settings.alpha
                // Translation, rotationX and rotationY, renderEffect and compositingStrategy get
                // fixed values on every call, so whatever the scope held before is overwritten
                // rather than kept.
                scope.translationX = 0f
                scope.translationY = 0f
                scope.shadowElevation = settings.shadowElevation
                scope.rotationX = 0f
                scope.rotationY = 0f
                scope.rotationZ = settings.rotationZ
                scope.cameraDistance = settings.cameraDistance
                scope.transformOrigin = settings.transformOrigin
                scope.shape = settings.shape
                scope.clip = settings.clip
                scope.renderEffect = null
                scope.ambientShadowColor = settings.ambientShadowColor
                scope.spotShadowColor = settings.spotShadowColor
                scope.compositingStrategy = 0
                val blendMode = settings.blendMode
                // Marks the blend mode as changed only when it differs
                if (scope.blendMode != blendMode) {
                    // Sets bit 0x80000 in mutatedFields together with the assignment, so an equal
                    // blend mode leaves both the flag and the value untouched.
                    scope.mutatedFields = scope.mutatedFields or 0x80000
                    scope.blendMode = blendMode
                }
            }
            6 -> {
                val drawScope = args as DrawScope
                val layer = captured as GraphicsLayer
                val clipPath = layer.clipPath
                // The path clip is applied only when clip and usesPathClip are set and a clipPath
                // exists; in every other case the content is drawn unclipped here.
                if (layer.clip && layer.usesPathClip && clipPath != null) {
                    val context = drawScope.drawContext()
                    val savedSize = context.size()
                    // The save must come before the clip. The finally block passes the saved size
                    // to CanvasState.restore even when drawContent throws.
                    context.canvas().save()
                    try {
                        ((context.transform as CanvasTransform).context as DrawContext).canvas().clipPath(clipPath)
                        layer.drawContent(drawScope)
                    } finally {
                        CanvasState.restore(context, savedSize)
                    }
                } else {
                    layer.drawContent(drawScope)
                }
            }
            7 -> {
                args as Context
                val context = captured as Context
                // Only the captured context is used; the argument is merely cast.
                val manager = MeasurementManager.get(context)
                return MeasurementClient(manager)
            }
            8 -> {
                val event = args as ChangeEvent
                val notifier = captured as ChangeNotifier
                // The notifier is updated before onChange runs, so the listener observes the state
                // after this event.
                notifier.update(event)
                val onChange = notifier.onChange
                if (onChange != null) {
                    onChange.invoke(event)
                }
            }
            9 -> {
                val entry = args as Map.Entry<*, *>
                val names = captured as Collection<Any?>
                val view = entry.value as View
                // A map-entry predicate: true when the entry's view has a transitionName found in
                // the captured collection.
                return names.contains(view.transitionName)
            }
            10 -> {
                val cause = args as Throwable?
                val call = captured as PendingCall
                // Cancels any waiting continuation with the given cause, which may be null, then
                // clears it, so a second call does nothing.
                call.continuation?.cancel(cause)
                call.continuation = null
            }
            11 -> {
                val value = args as InsetsValue
                val node = captured as InsetsConsumerNode
                // Passes the node's current insets together with the new value.
                node.update(node.insets, value)
            }
            12 -> {
                args as IOException
                val editor = captured as Editor
                // detach runs while holding the monitor of the editor's cache.
                synchronized(editor.cache as DiskCache) {
                    editor.detach()
                }
            }
            13 -> {
                args as IOException
                val cache = captured as DiskCache
                // The exception itself is ignored; any IOException only raises the hasErrors flag.
                cache.hasErrors = true
            }
            14 -> {
                val element = args as ModifierElement
                (captured as ObjectVector).add(element)
                return true
            }
            15 -> {
                return (args as Matcher).match((captured as MatchKey).key)
            }
            16 -> {
                val scope = args as RulerScope
                val view = (captured as InsetsNode).view
                // Rulers are provided only while the insets listener has at least one observer.
                if (view.insetsListener.observers.size() > 0) {
                    val size = scope.coordinates().size()
                    val insetsValues = view.insetsListener.insetsValues
                    // Width sits in the high 32 bits and height in the low 32 bits, so
                    // 0x0000043800000780 gives a width of 1080 and a height of 1920.
                    val width = (size shr 32).toInt()
                    val height = (size and 0xffffffffL).toInt()
                    for (type in InsetsRulers.types) {
                        // The non-null assertion requires an insetsValues entry for every type in
                        // InsetsRulers.types; a missing entry throws NullPointerException.
                        val values = insetsValues.get(type)!! as InsetsValues
                        val rulerType = type as RulerInsetsType
                        // Current and maximum rulers are always provided, while source and target
                        // rulers are provided only while isAnimating is true.
                        InsetsRulers.provideRulers(scope, rulerType.currentRulers, values.currentInsets, width, height)
                        if (values.isAnimating.value as Boolean) {
                            InsetsRulers.provideRulers(scope, values.sourceRulers, values.sourceInsets, width, height)
                            InsetsRulers.provideRulers(scope, values.targetRulers, values.targetInsets, width, height)
                        }
                        InsetsRulers.provideRulers(scope, rulerType.maximumRulers, values.maximumInsets, width, height)
                    }
                    val cutoutStates = view.insetsListener.cutoutStates
                    if (cutoutStates.isNotEmpty()) {
                        val cutoutRulers = view.insetsListener.cutoutRulers
                        val content = cutoutStates.content
                        val count = cutoutStates.size
                        // Cutout state i is paired with cutoutRulers entry i, so that list needs
                        // at least as many entries as there are states.
                        for (i in 0 until count) {
                            val state: ValueState = content[i] as MutableValueState
                            val rulers = cutoutRulers.get(i) as RectRulers
                            val rect = state.value as Rect
                            scope.provide(rulers.left(), rect.left)
                            scope.provide(rulers.top(), rect.top)
                            scope.provide(rulers.right(), rect.right)
                            scope.provide(rulers.bottom(), rect.bottom)
                        }
                    }
                }
            }
            17 -> {
                val node = args as PropertyNode
                // True when the node's id is in the captured key set.
                return (captured as KeySet).contains(node.id)
            }
            18 -> {
                return Descriptions.describe(args as PropertyNode, captured as Resources)
            }
            19 -> {
                args as EffectScope
                val registration = captured as ViewRegistration
                // The effect scope is unused; the result is a DisposableAction of kind 13 bound to
                // the registration.
                return DisposableAction(registration, 13)
            }
            20 -> {
                // compareAndSet lets only the caller that flips scheduled from false to true send
                // a signal. While it stays true, further calls send nothing.
                if (SendGuard.scheduled.compareAndSet(false, true)) {
                    (captured as SignalChannel).trySend(Unit)
                }
            }
            21 -> {
                val drawScope = args as DrawScope
                val holder = captured as DrawCallbackHolder
                val canvas = drawScope.drawContext().canvas()
                val callback = holder.drawCallback
                // With no callback set, nothing is drawn.
                if (callback != null) {
                    callback.invoke(canvas, drawScope.drawContext().graphicsLayer as GraphicsLayer)
                }
            }
            22 -> {
                val session = args as ConnectionSession
                // The session's own connection is closed and cleared before the session leaves the
                // registry.
                val connection = session.connection
                if (connection != null) {
                    session.closeConnection(connection)
                    session.connection = null
                }
                val registry = captured as SessionRegistry
                val sessions = registry.sessions
                val content = sessions.content
                val count = sessions.size
                var index = 0

                // A linear search using equals; index ends at -1 when the session is not in the
                // list.
                while (true) {
                    if (index >= count) {
                        index = -1
                        break
                    }

                    if ((content[index] as InputHandle?) == session) {
                        break
                    }

                    ++index
                }

                if (index >= 0) {
                    sessions.removeAt(index)
                }

                // onEmpty fires whenever the list is empty after this call, including when the
                // session was never registered.
                if (sessions.size == 0) {
                    registry.onEmpty.invoke()
                }
            }
            23 -> {
                // Only a non-null throwable cancels the signal; a null one, meaning normal
                // completion, leaves it alone.
                if ((args as Throwable?) != null) {
                    (captured as CancellationSignal).cancel()
                }
            }
            24 -> {
                PropertyWriters.writeValue(args as PropertyReceiver, (captured as PropertyValue).value)
            }
            25 -> {
                PropertyWriters.writeText(args as PropertyReceiver, captured as String)
            }
            26 -> {
                (args as MutableList<Float>).add((captured as FloatProducer).invoke() as Float)
                return true
            }
            27 -> {
                val error = args as Throwable?
                val handle = captured as StoreHandle
                // A non-null error is queued as an ErrorMessage. The connection is closed only
                // when isInitialized() is true, so an uninitialized one is left untouched.
                if (error != null) {
                    handle.queue.send(ErrorMessage(error))
                }
                if (handle.connection.isInitialized()) {
                    (handle.connection.value as StoreConnection).close()
                }
            }
            28 -> {
                // Renders an element that is the captured list itself as "(this)", which stops
                // toString from recursing forever on a self-containing list.
                return if (args === captured as ElementList) "(this)" else args.toString()
            }
            else -> {
                // The same self-reference guard for ElementSet; this branch also serves every kind
                // above 28.
                return if (args === captured as ElementSet) "(this)" else args.toString()
            }
        }
        // Reached only by branches that have no return of their own.
        return Unit
    }

}
