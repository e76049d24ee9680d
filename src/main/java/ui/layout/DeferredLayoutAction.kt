/*
 * Packs several unrelated callbacks into one function object, chosen by kind. The untyped slots
 * target, state, extra and handle are cast differently in each branch, and padding is reused as a
 * plain integer. Kind 0 places column children, kind 1 makes a host call and an instance call and
 * then runs a callback, and kind 2 builds a slide-and-fade content transform. Any other kind
 * records layout coordinates and stores a width and an available height. The secondary
 * constructors set kind to 2 and 3 with matching slot types; kinds 0 and 1 need the primary
 * constructor.
 */
package ui.layout

import android.graphics.Rect

import anim.FiniteSpec
import anim.SpecLambda

import com.facebook.react.bridge.Callback
import com.facebook.react.runtime.ReactHostImpl
import com.facebook.react.runtime.ReactInstance

import geometry.Bounds

import kotlin.math.roundToInt

import material.SlideLambda
import material.TransitionTarget
import material.WindowViewHolder
import offsets.OffsetMapper
import runtime.IntValueImpl
import runtime.MutableIntValue
import runtime.MutableValue
import shared.IntLambda
import sizes.SizeConversions
import transitions.ContentScope
import transitions.ContentTransform
import transitions.EnterTransitionImpl
import transitions.ExitTransitionImpl
import transitions.SizeTransformImpl
import transitions.Slide
import transitions.TransitionData
import transitions.Transitions
import ui.measure.LayoutCoordinates
import ui.measure.MeasureScope
import ui.measure.Placeable
import ui.measure.PlacementScope

class DeferredLayoutAction(val padding: Int, val kind: Int, val target: Any?, val state: Any?, val extra: Any?, val handle: Any?) :
    (Any?) -> Any? {

    constructor(target: FiniteSpec, state: FiniteSpec, extra: FiniteSpec, padding: Int, handle: FiniteSpec) :
        this(padding, 2, target, state, extra, handle)

    constructor(target: WindowViewHolder, padding: Int, state: MutableValue, extra: MutableIntValue, handle: MutableIntValue) :
        this(padding, 3, target, state, extra, handle)

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // Every placeable must be non-null, and positions is indexed in step with placeables
            // to give each child's offset.
            0 -> {
                val placeables = target as Array<Placeable?>
                val policy = state as ColumnMeasurePolicy
                val scope = extra as MeasureScope
                val positions = handle as IntArray
                val placementScope = p1 as PlacementScope
                var index = 0
                for (element in placeables) {
                    val placeable = element!!
                    val parentData = placeable.parentData()
                    val rowColumnData = parentData as? RowColumnParentData
                    val dir = scope.layoutDirection
                    val crossAxisAlignment = rowColumnData?.crossAxisAlignment
                    // A child's own cross-axis alignment, when present, takes precedence over the
                    // policy's horizontalAlignment.
                    PlacementScope.place(
                        placementScope,
                        placeable,
                        if (crossAxisAlignment != null) {
                            crossAxisAlignment.align(padding, placeable.width, dir)
                        } else {
                            policy.horizontalAlignment.align(placeable.width, padding, dir)
                        },
                        positions[index],
                    )
                    index++
                }
                return Unit
            }

            1 -> {
                val host = target as ReactHostImpl
                val method = state as String
                val path = extra as String
                val callback = handle as Callback
                // The steps run in a fixed order: first the host call, then the instance call with
                // padding and path, and finally the callback.
                val instance = p1 as ReactInstance
                host.n.b(method, "Execute")
                instance.f(padding, path)
                callback.invoke()
                return Unit
            }

            2 -> {
                val spec = target as FiniteSpec
                val fadeInSpec = state as FiniteSpec
                val fadeOutSpec = extra as FiniteSpec
                val sizeSpec = handle as FiniteSpec
                val transform: ContentTransform
                // Target value 1 picks one direction: enter slides by SlideLambda and exit by an
                // IntLambda built from padding. Any other value swaps the two offsets and applies
                // the fade after the slide on exit.
                if (((p1 as ContentScope).targetState() as TransitionTarget).value == 1) {
                    val slideIn = SlideLambda(2)
                    val enterOffset = OffsetMapper(slideIn, 2)
                    val enter = EnterTransitionImpl(TransitionData(null, Slide(enterOffset, spec), null, null, null, 125))
                        .plus(Transitions.fadeIn(fadeInSpec, 0.0F, 2))
                    val fadeOut = Transitions.fadeOut(fadeOutSpec, 0.0F, 2)
                    val slideOut = IntLambda(padding, 2)
                    val exitOffset = OffsetMapper(slideOut, 4)
                    val exit = fadeOut.plus(ExitTransitionImpl(TransitionData(null, Slide(exitOffset, spec), null, null, null, 125)))
                    transform = ContentTransform(enter, exit)
                } else {
                    val slideIn = IntLambda(padding, 2)
                    val enterOffset = OffsetMapper(slideIn, 2)
                    val enter = EnterTransitionImpl(TransitionData(null, Slide(enterOffset, spec), null, null, null, 125))
                        .plus(Transitions.fadeIn(fadeInSpec, 0.0F, 2))
                    val slideOut = SlideLambda(2)
                    val exitOffset = OffsetMapper(slideOut, 4)
                    val exit = ExitTransitionImpl(TransitionData(null, Slide(exitOffset, spec), null, null, null, 125))
                        .plus(Transitions.fadeOut(fadeOutSpec, 0.0F, 2))
                    transform = ContentTransform(enter, exit)
                }
                // Both directions share one size transform built from sizeSpec.
                transform.sizeTransform = SizeTransformImpl(SpecLambda(sizeSpec, 24))
                return transform
            }

            else -> {
                val holder = target as WindowViewHolder
                val coordinatesState = state as MutableValue
                val widthState = extra as MutableIntValue
                val heightState = handle as MutableIntValue
                val coordinates = p1 as LayoutCoordinates
                // The coordinates are stored first because the bounds computed below read them
                // back from coordinatesState.
                coordinatesState.value = coordinates
                // The width is packed into the high 32 bits of the size.
                val width = (coordinates.size() shr 32).toInt()
                (widthState as IntValueImpl).setIntValue(width)
                val view = holder.view
                val rect = Rect()
                // The window's visible display frame supplies the top and bottom that the node is
                // compared against.
                view.getWindowVisibleDisplayFrame(rect)
                val top = rect.top
                val bottom = rect.bottom
                val value = coordinatesState.value as LayoutCoordinates?
                val bounds =
                    if (value != null && value.isAttached()) {
                        com.facebook.imagepipeline.nativecode.b_2.b(value.localToWindow(0L), SizeConversions.toSize(value.size()))
                    } else {
                        Bounds.Zero
                    }
                // Padding trims the frame at both ends, so a frame of 0..2000 with padding 100
                // becomes 100..1900.
                val visibleTop = top + padding
                val visibleBottom = bottom - padding
                val boundsTop = bounds.top
                val available =
                    if (!(boundsTop > bottom) && !(bounds.bottom < top)) {
                        Math.max(boundsTop - visibleTop, visibleBottom - bounds.bottom).roundToInt()
                    } else {
                        visibleBottom - visibleTop
                    }
                (heightState as IntValueImpl).setIntValue(Math.max(available, 0))
                return Unit
            }
        }
    }
}
