/*
 * Packs many unrelated one-argument callbacks into a single Function1 class. Each instance keeps a
 * target captured at creation and an integer kind. invoke casts target and input to the types that
 * kind expects and then runs that branch, so a kind paired with the wrong target fails with
 * ClassCastException at the first cast. The branches include view factories, draw callbacks,
 * type-projection formatting, clip-data checks, React host lifecycle work and text-link
 * decoration. Most branches return Unit, while some return a computed value or a Boolean.
 */
package app.ui.props

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt

import com.facebook.react.common.LifecycleState
import com.facebook.react.devsupport.inspector.FrameTimingSequence
import com.facebook.react.fabric.mounting.MountItemDispatcher
import com.facebook.react.fabric.mounting.mountitems.DispatchCommandMountItem
import com.facebook.react.runtime.ReactHostImpl
import com.facebook.react.runtime.ReactHostInspectorTarget

import expo.modules.kotlin.views.ExpoComposeAndroidView
import expo.modules.ui.RNHostView
import expo.modules.ui.ShapeProps
import expo.modules.ui.ShapeRecord

import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KProperty1
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance

import app.providers.D6_2
import app.providers.O5_2

// Shared Function1 implementation; [kind] selects which behaviour runs against the captured [target].
class DispatchingFunction(@JvmField val target: Any?, @JvmField val kind: Int) : Function1<Any?, Any?> {

    /**
     * Takes kind first instead of second; the third argument is ignored.
     */
    constructor(kind: Int, target: Any?, unused: Any?) : this(target, kind)

    /**
     * A kind outside 0 to 28 does not raise an error but falls through to the last branch, which
     * casts target to n0.s.
     */
    override fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> return RNHostView.j(
                target as ScrollableEventFrameLayout,
                input as Context
            )
            // Copies the seven shape fields of props into a ShapeRecord and passes it to g4.y_2.q
            // together with drawScope.a.g() and drawScope. The returned path and props are then
            // wrapped into the callback that drawScope.b receives.
            1 -> {
                val props = target as ShapeProps
                val drawScope = input as L0.f_2
                val path = g4.y_2.q(
                    ShapeRecord(
                        cornerRounding = props.cornerRounding,
                        smoothing = props.smoothing,
                        verticesCount = props.verticesCount,
                        innerRadius = props.innerRadius,
                        radius = props.radius,
                        cornerRadii = props.cornerRadii,
                        type = props.type
                    ),
                    drawScope.a.g(),
                    drawScope
                )
                val onDraw = V.w0_2(11, path, props)
                return drawScope.b(L0.e_2(onDraw, 0))
            }
            // A null variance marks a star projection and yields "*". Otherwise the type's text
            // comes from TypeReference.a(true) when the type is a TypeReference, and from
            // toString() otherwise. That text is prefixed by the variance: an OUT projection of a
            // type printed as T becomes "out T", IN gives "in T", and INVARIANT leaves it bare.
            2 -> {
                val projection = input as KTypeProjection
                val variance = projection.variance
                val type = projection.type
                if (variance == null) {
                    return "*"
                }
                val typeString = (type as? TypeReference)?.a(true) ?: type.toString()
                return when (variance) {
                    KVariance.INVARIANT -> typeString
                    KVariance.IN -> "in $typeString"
                    KVariance.OUT -> "out $typeString"
                }
            }
            // The bounds come from the long scope.g(). Its high 32 bits and its low 32 bits are
            // each read as a Float and truncated to Int, so floats 120.7 and 48.2 give bounds 0,
            // 0, 120, 48. Bounds are set before draw, so the drawable paints at that size.
            3 -> {
                val drWork = target as Drawable
                val scope = input as Q0.d_2
                val pcan = scope.p0().K()
                drWork.setBounds(
                    0,
                    0,
                    java.lang.Float.intBitsToFloat((scope.g() shr 32).toInt()).toInt(),
                    java.lang.Float.intBitsToFloat((4294967295L and scope.g()).toInt()).toInt()
                )
                drWork.draw(O0.c_2.a(pcan))
                return Unit
            }
            4 -> {
                val menuNode = target as b0.c_2
                val item = input as X.a_2
                menuNode.M.invoke(
                    item,
                    i1.n_2.e(menuNode, AndroidCompositionLocals_androidKt.b)
                )
                return Unit
            }
            // The roles are reversed here: the captured item is the argument, and the incoming
            // function is what runs.
            5 -> {
                val item = target as X.a_2
                (input as Function1<Any?, Any?>).invoke(item)
                return Unit
            }
            // Any node that is not a b0.a_2 is rejected with IllegalStateException. Otherwise
            // node.K is handed to the captured DispatchingFunction and the branch returns true.
            6 -> {
                val d = target as DispatchingFunction
                val node = input as i1.L0_2
                if (node !is b0.a_2) {
                    throw IllegalStateException("TextContextMenuDataNode.TraverseKey key must only be attached to instances of TextContextMenuDataNode.")
                }
                d.invoke(node.K)
                return true
            }
            7 -> {
                val descItem = target as c0.c_2
                return J1.a_2(descItem, 10)
            }
            8 -> {
                val tPlat = target as ch.c_2
                tPlat.f(null)
                return Unit
            }
            9 -> {
                val tSurf = target as MountItemDispatcher
                val th = input as DispatchCommandMountItem
                return MountItemDispatcher.d(tSurf, th)
            }
            10 -> {
                val e0Data = target as db.e0_2
                val mp = input as db.a_2
                return db.e0_2.h(e0Data, mp)
            }
            // Returns the height of fl.b() widened to Float.
            11 -> {
                val fl = target as eb.f_2
                return fl.b().height.toFloat()
            }
            12 -> {
                val owner = target as f0.P_2
                val ownerObject = input as y1.g_2
                owner.a(ownerObject)
                return Unit
            }
            // bounds falls back to N0.c_2.e when Q.x holds null. A null from O.e() is routed to
            // K.a_2.d with the message "Required value was null.".
            13 -> {
                val font = target as f0.c0_2
                val fontResolver = input as g1.B_2
                val bounds = font.Q.x.value as N0.c_2? ?: N0.c_2.e
                val coordinates = font.O.e() ?: K.a_2.d("Required value was null.")
                return b0.h_2.e(bounds, coordinates, fontResolver)
            }
            // Returns false at once for an empty collection. Otherwise it returns true as soon as
            // an element equals E.a_2.c or the clip description declares that element's a value as
            // a MIME type. When clipDescription is null, only E.a_2.c can match. An iterable that
            // is not a Collection skips the empty check and is simply walked.
            14 -> {
                val drInt = target as f0.g0_2
                val clipDescription = (input as K0.d_2).a.clipDescription
                val mimeTypes = drInt.invoke() as Iterable<E.a_2>
                if (mimeTypes is Collection<*> && mimeTypes.isEmpty()) {
                    return false
                }
                for (element in mimeTypes) {
                    if (element == E.a_2.c || (clipDescription != null && clipDescription.hasMimeType(element.a))) {
                        return true
                    }
                }
                return false
            }
            15 -> {
                val reactHostInspectorTarget = target as ReactHostInspectorTarget
                val frameTimingSequence = input as FrameTimingSequence
                reactHostInspectorTarget.recordFrameTimings(frameTimingSequence)
                return Unit
            }
            // When task.f() is true, the work is wrapped in Af.a_2 and queued on the host.e
            // executor. This call then returns without touching lifecycle state.
            16 -> {
                val host = target as ReactHostImpl
                val task = input as h7.g_2
                if (task.f()) {
                    host.e.execute(Af.a_2(28, host, task))
                    return Unit
                }
                // task.d() must be non-null here, or IllegalStateException is thrown. Its b field
                // supplies the React context and its c field tells whether the host is reloading.
                val command = (task.d() ?: throw IllegalStateException("Required value was null.")) as g7.s
                val reactContext = command.b
                val isReloading = command.c
                val stateAndReactInstance = host.o
                val reactInstanceLifecycleState = stateAndReactInstance.b as LifecycleState
                val stateTracker = stateAndReactInstance.a as nc.b_2
                // When reloading and the tracked state is not RESUMED, onHostResume is called and
                // the state is recorded as RESUMED. When not reloading, onHostResume is called
                // only if the tracked state is already RESUMED, and the state is left unchanged.
                if (isReloading && reactInstanceLifecycleState != LifecycleState.RESUMED) {
                    val currentActivity = host.b()
                    if (stateAndReactInstance.b as LifecycleState != LifecycleState.RESUMED) {
                        stateTracker.b("ReactContext.onHostResume()", null)
                        reactContext.onHostResume(currentActivity)
                        stateAndReactInstance.b = LifecycleState.RESUMED
                    }
                } else {
                    val currentActivity = host.b()
                    if (stateAndReactInstance.b as LifecycleState == LifecycleState.RESUMED) {
                        stateTracker.b("ReactContext.onHostResume()", null)
                        reactContext.onHostResume(currentActivity)
                    }
                }
                // Walks the list held by each entry of host.r and calls
                // updates.A_2.l().r(reactContext) once per element.
                host.n.b("getOrCreateReactInstanceTask()", "Executing ReactInstanceEventListeners")
                val iterator = host.r.iterator()
                while (iterator.hasNext()) {
                    for (listener in (iterator.next() as xc.e_2).a as ArrayList<updates.M_2>) {
                        updates.A_2.l().r(reactContext)
                    }
                }
                return Unit
            }
            17 -> {
                val composeView = target as ExpoComposeAndroidView
                val context = input as Context
                return ExpoComposeAndroidView.k(composeView, context)
            }
            18 -> {
                val property = target as KProperty1<*, *>
                return property.c().y(input)
            }
            19 -> {
                val region = target as j0.o_2
                val change = input as c1.w_2
                // change.a() runs only when region.a returns true for change.c; Unit is returned
                // either way.
                if (region.a(change.c)) {
                    change.a()
                }
                return Unit
            }
            20 -> {
                val locator = target as l0.v0_2
                val offset = input as N0.b_2
                M0.l.a(i1.n_2.e(locator, j1.r0_2.i) as M0.l)
                Ug.G_2.n(locator.V0(), null, null, l0.s0_2(locator, offset, null, 1), 3)
                return Unit
            }
            21 -> {
                val pair = target as Pair<*, *>
                // Only pair.first is used, and it must be a String.
                q1.A_2.f(input as q1.D_2, pair.first as String)
                return Unit
            }
            22 -> {
                val composite = target as app.providers.J2_2
                val progress = input as A.m_2
                composite.a((progress.e.value as Number).toFloat())
                return Unit
            }
            // shapePath is the node's shape V, or a fallback built from a looked-up value when V
            // is null, laid out for drawScope.a.g(). rectPath spans the full width, read from the
            // high 32 bits of that long as a Float. It also spans the bottom indicatorHeight of
            // the height, read from the low 32 bits, where indicatorHeight is drawScope.a() times
            // the fraction from W. With height 100 and indicatorHeight 30, the rectangle runs from
            // y 70 to y 100. Both paths are combined into clippedPath, which is what gets drawn.
            23 -> {
                val indicatorNode = target as l0.a3_2
                val drawScope = input as L0.f_2
                val heightFraction = (indicatorNode.W.d() as F1.f_2).a
                val indicatorHeight = drawScope.a() * heightFraction
                val shapePath = O0.k.a()
                val shape = indicatorNode.V
                O0.C_2.l(
                    shapePath,
                    (shape ?: O5_2.b((i1.n_2.e(indicatorNode, app.providers.H3_2.b) as app.providers.F3_2).c, q0.E_2.d))
                        .b(drawScope.a.g(), drawScope.a.layoutDirection, drawScope)
                )
                val rectPath = O0.k.a()
                O0.i_2.b(
                    rectPath,
                    N0.c_2(
                        0.0f,
                        java.lang.Float.intBitsToFloat((drawScope.a.g() and 4294967295L).toInt()) - indicatorHeight,
                        java.lang.Float.intBitsToFloat((drawScope.a.g() shr 32).toInt()),
                        java.lang.Float.intBitsToFloat((4294967295L and drawScope.a.g()).toInt())
                    )
                )
                val clippedPath = O0.k.a()
                clippedPath.g(rectPath, shapePath, 1)
                return drawScope.b(V.w0_2(19, clippedPath, indicatorNode))
            }
            // The dialog is shown before J1.a_2 wraps it, so the returned value refers to a dialog
            // already on screen.
            24 -> {
                val dialog: Dialog = target as app.providers.R3_2
                dialog.show()
                return J1.a_2(dialog, 15)
            }
            25 -> {
                val svSync = target as r0.b1_2
                (input as O0.O_2).c((svSync.value as Number).toFloat())
                return Unit
            }
            // width is the high 32 bits of the input's a value taken as an Int, not reinterpreted
            // as a Float. An a equal to (300 shl 32) or 200 gives 300.
            26 -> {
                val scv = target as r0.h0_2
                val width = ((input as F1.l).a shr 32).toInt()
                (scv as r0.p0_2).h(width)
                return Unit
            }
            27 -> {
                val sj6 = target as D6_2
                // Returns a Boolean: whether the input's a field equals the captured sj6.
                return (input as l0.b2).a == sj6
            }
            // Attaches linkListener to a link annotation that lacks one. A t1.m_2 or t1.l whose b
            // is null is rebuilt with the listener, and the range is copied around it. Annotations
            // that already carry a b value, and all other annotation types, return the range
            // unchanged.
            28 -> {
                val linkListener = target as t1.M_2
                var range = input as t1.e_2
                val annotation = range.a as t1.b_2
                if (annotation is t1.m_2 && annotation.b == null) {
                    return t1.e_2.a(range, t1.m_2(annotation.a, linkListener), 0, 0, 14)
                }
                if (annotation is t1.l && annotation.b == null) {
                    range = t1.e_2.a(range, t1.l(annotation.a, linkListener), 0, 0, 14)
                }
                return range
            }
            else -> {
                val kvolume = target as n0.s
                val point = input as A.d_2
                // The float from point.d() is reduced with % 1.0f, which keeps its fractional part
                // and its sign: 2.75 gives 0.75, and -1.25 gives -0.25.
                kvolume.V.h((point.d() as Number).toFloat() % 1.0f)
                return Unit
            }
        }
    }
}
