/*
 * Runs one of several one-argument callbacks, chosen by the integer kind and fed two captured
 * values plus the call argument. The branches cover link styling and clipping for text, placement
 * of measured items and badges, sheet and screen filtering, view and dialog listener setup with
 * disposal results, shape, outline and thumb drawing, semantics setup, inset combining, range
 * animation state, accessibility listener registration and toolbar icon caching. Kind 26 builds an
 * outline inside a cache scope and registers a kind 27 instance as the draw callback, so the
 * outline is reused while the colour is read on each draw. Any kind other than 0 to 28 falls to
 * the toolbar icon branch.
 */
package app.media3

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import android.view.accessibility.AccessibilityManager
import androidx.lifecycle.Lifecycle
import animation.AnimatedValue
import animation.AnimationSupport
import animation.DisposeCallback
import animation.MotionSpec
import cache.CacheScope
import cache.DrawCallback
import callbacks.LinkStyleAction
import colors.ColorParser
import compat.ListenerCompat
import dialogs.DismissScope
import dispatch.MainDispatcher
import drawing.DrawingScope
import effects.DisposeResult
import expo.modules.ui.HostView
import expo.modules.ui.LazyColumnView
import expo.modules.ui.LazyRowView
import expo.modules.ui.ShapeProps
import expo.modules.ui.SyncSwitchProps
import expo.modules.ui.state.ObservableState
import geometry.OffsetMath
import geometry.PointValue
import graphics.ColorValue
import graphics.LayerScope
import graphics.OutlineShape
import graphics.OutlineValue
import graphics.ShapePath
import graphics.SolidFill
import images.ImageLoaded
import images.ImagePending
import images.ImageResult
import insets.CombinedInsets
import insets.InsetsValue
import interaction.InteractionTracker
import keys.KeyForwarder
import kotlin.jvm.internal.Ref
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin
import layout.MeasuredItem
import layout.PlacementScope
import listeners.ClickAdapter
import listeners.HierarchyListener
import lists.ListScope
import material.BadgeOffsets
import material.ColorProvider
import material.IndicatorNode
import material.RangeAnimationState
import material.ScaleOwner
import material.ThumbColors
import material.ThumbGeometry
import material.ThumbState
import material.ToggleClickAction
import material.ToggleController
import material.ViewAttachmentObserver
import menus.ToolbarMenu
import node.ContentScope
import app.ui2.AccessibilityObserver
import observers.InsetsHolder
import observers.ServicesApi
import platform.ActionTarget
import runtime.DerivedValue
import runtime.IntState
import runtime.IntStateImpl
import runtime.ValueState
import screens.ActivityLevel
import screens.ScreenEntry
import screens.ScreenEntryImpl
import screens.ScreenStackState
import semantics.SemanticsBuilder
import semantics.SemanticsProps
import sheets.SheetState
import tasks.PendingTask
import text.LayoutResult
import text.LinkItem
import text.SpanRange
import tokens.SizeTokens
import tokens.ThumbTokens
import toolbar.ToolbarView
import units.DensityInfo
import units.Direction
import units.DpPairs
import units.DpValue
import units.PackedOffset
import util.CollectionUtils
import views.ViewContainer
import views.ViewProps

/** Packs two floats into one long, x in the high 32 bits and y in the low 32 bits. */
private fun packFloats(x: Float, y: Float): Long =
    (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)

/** One-argument callback whose behaviour is selected by [kind]; [first] and [second] are its captured values. */
class SwitchFunction(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Function1<Any?, Any?> {

    // Keeps only the range and the interaction state, in the slots that kind 1 casts them from;
    // the scope argument is not stored.
    constructor(scope: TextLinkScope, range: SpanRange, state: LinkInteractionState) : this(1, range, state)

    // The argument order is swapped when stored: offsetState goes into first and scaleProvider
    // into second, which is how kind 28 casts them back. The owner is not stored.
    constructor(owner: ScaleOwner, scaleProvider: Function0<*>, offsetState: ValueState) : this(28, offsetState, scaleProvider)

    // Builds a kind 16 callback that holds only the controller and the target, which the semantics
    // branch later wraps into a click action.
    constructor(
        flag: Boolean,
        firstText: String?,
        secondText: String?,
        thirdText: String?,
        controller: ToggleController,
        target: ActionTarget,
    ) : this(16, controller, target)

    // Each branch casts first, second and p1 to the types its kind expects, so a mismatched
    // argument throws ClassCastException. Most branches return Unit. Kinds 0, 6, 10 and 17 return
    // disposal objects, kinds 5 and 13 return a Boolean, kind 22 returns a RangeAnimationState,
    // and kinds 7 to 9 and 26 return whatever the delegated call returns.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (kind) {
        // Ignores p1 and only pairs the state with the tracker in a DisposeCallback.
        0 -> {
            val state = first as ValueState
            val tracker = second as InteractionTracker
            DisposeCallback(6, state, tracker)
        }
        // Layers the link styles in a fixed order: the base style is merged with the focused
        // style, that result with the hovered style, and that result with the pressed style. For
        // example, flags 5 select the focused and pressed styles and leave the hovered style null.
        1 -> {
            val range = first as SpanRange
            val interactionFlags = (second as LinkInteractionState).interactionFlags
            val scope = p1 as LinkStyleScope
            val link = range.item as LinkItem
            val baseStyle = link.linkStyles()?.style
            // Bit 1: focused, bit 2: hovered, bit 4: pressed.
            var focused = if ((interactionFlags.intValue and 1) != 0) link.linkStyles()?.focusedStyle else null
            if (baseStyle != null) {
                focused = baseStyle.merge(focused)
            }
            var hovered = if ((2 and interactionFlags.intValue) != 0) link.linkStyles()?.hoveredStyle else null
            if (focused != null) {
                hovered = focused.merge(hovered)
            }
            val pressed = if ((interactionFlags.intValue and 4) != 0) link.linkStyles()?.pressedStyle else null
            // Without any focused or hovered result, the pressed style is used alone, so the style
            // is null when nothing applies.
            val style = if (hovered != null) hovered.merge(pressed) else pressed
            val flagRef = Ref.BooleanRef()
            // A fresh BooleanRef is passed into each observation, and the returned handle replaces
            // whatever handle the scope held before.
            scope.handle = scope.owner.observe(LinkStyleAction(6, flagRef, range, style))
            Unit
        }
        // Clips the layer to the link's path only when the stored layout was produced from the
        // scope's current text and part of the range is visible. In every other case the layer's
        // shape and clip are left unchanged.
        2 -> {
            val scope = first as TextLinkScope
            val range = second as SpanRange
            val layer = p1 as LayerScope
            val text = scope.text
            val layoutState = scope.layoutResultState
            val current = layoutState.value as LayoutResult?
            val path: ShapePath? = if (text == current?.input?.text) {
                val layout = layoutState.value as LayoutResult?
                if (layout != null) {
                    val paragraphs = layout.paragraphs
                    val visible = TextLinkScope.visibleRange(range, layout)
                    if (visible != null) {
                        val end = visible.end
                        val start = visible.start
                        val rangePath = layout.pathForRange(start, end)
                        val firstBox = layout.boundingBox(start)
                        // The visible end is exclusive, so the last character's box is read at end
                        // - 1.
                        val lastOffset = end - 1
                        val lastBox = layout.boundingBox(lastOffset)
                        val left = if (paragraphs.lineForOffset(start) == paragraphs.lineForOffset(lastOffset)) {
                            min(lastBox.left, firstBox.left)
                        } else {
                            0.0f
                        }
                        val top = firstBox.top
                        // Move the path so that the range starts at the origin.
                        rangePath.translate(packFloats(-left, -top))
                        rangePath
                    } else {
                        null
                    }
                } else {
                    null
                }
            } else {
                null
            }
            val outline = if (path != null) PathShape(path, 0) else null
            if (outline != null) {
                layer.shape = outline
                layer.clip = true
            }
            Unit
        }
        // Places the items with fixed offsets first, then the items whose offsets come from
        // providers, each list in its own order. A null list is skipped.
        3 -> {
            val offsetItems = first as List<Pair<Any?, Any?>>?
            val lazyItems = second as List<Pair<Any?, Any?>>?
            val scope = p1 as PlacementScope
            if (offsetItems != null) {
                val size = offsetItems.size
                for (index in 0 until size) {
                    val pair = offsetItems[index]
                    PlacementScope.placeAtOffset(scope, pair.first as MeasuredItem, (pair.second as PackedOffset).packed)
                }
            }
            if (lazyItems != null) {
                val size = lazyItems.size
                for (index in 0 until size) {
                    val pair = lazyItems[index]
                    val item = pair.first as MeasuredItem
                    val offset = pair.second as Function0<*>?
                    PlacementScope.placeAtOffset(scope, item, if (offset != null) (offset() as PackedOffset).packed else 0L)
                }
            }
            Unit
        }
        // Cancels the pending task on the main dispatcher's handler and ignores p1.
        4 -> {
            val dispatcher = first as MainDispatcher
            val task = second as PendingTask
            dispatcher.handler.removeCallbacks(task)
            Unit
        }
        // Returns true and calls onChange only when the new sheet state is in the allowed list.
        // Any other state returns false and onChange is never called.
        5 -> {
            val states = first as List<*>
            val onChange = second as Function1<Any?, Any?>
            val newState = p1 as SheetState
            var handled = false
            if (states.contains(newState)) {
                onChange(newState)
                handled = true
            }
            handled
        }
        // The listener is installed before the child count is read, and the count is written once,
        // so the state holds the current number of children right away, before any hierarchy
        // change happens.
        6 -> {
            val container = first as ViewContainer
            val childCountState = second as IntState
            container.layout.setOnHierarchyChangeListener(HierarchyListener(0, childCountState, container))
            val childCount = container.layout.childCount
            (childCountState as IntStateImpl).intValue = childCount
            DisposeResult(container, 7)
        }
        // Kinds 7 to 9 hand their captured values and p1 straight to static helpers on the view
        // classes and return their results.
        7 -> HostView.j(first as HostView, second as DensityInfo, p1 as Direction)
        8 -> LazyColumnView.j(first as LazyColumnView, second as ViewProps, p1 as ListScope)
        9 -> LazyRowView.j(first as LazyRowView, second as ViewProps, p1 as ListScope)
        // Routes key events from the dialog through a KeyForwarder bound to the activity, and
        // returns a DisposeResult for the dialog.
        10 -> {
            val dialog = first as Dialog
            val activity = second as Activity
            dialog.setOnKeyListener(KeyForwarder(activity, 1))
            DisposeResult(dialog, 8)
        }
        11 -> {
            val path = first as ShapePath
            val props = second as ShapeProps
            val drawScope = p1 as DrawingScope
            // A colour that cannot be parsed makes the path draw in ColorValue.FALLBACK_COLOR.
            val color = ColorParser.toColor(props.color)
            DrawingScope.drawPath(drawScope, path, color?.value ?: ColorValue.FALLBACK_COLOR, 0.0f, null, 60)
            Unit
        }
        // The observable state is updated before the optional sync callback, so the callback runs
        // after the new checked value is stored.
        12 -> {
            val state = first as ObservableState
            val props = second as SyncSwitchProps
            val checked = p1 as Boolean
            state.u(checked)
            val onCheckedChangeSync = props.onCheckedChangeSync
            if (onCheckedChangeSync != null) {
                onCheckedChangeSync.u(checked)
            }
            Unit
        }
        // Returns true for an entry that is neither the current element nor in the excluded set,
        // and also for any entry whose screen is INACTIVE. For example, the current entry gives
        // true only when its screen is inactive.
        13 -> {
            val current = first as Ref.ObjectRef<*>
            val stack = second as ScreenStackState
            val entry = p1 as ScreenEntry
            (entry !== current.element && !CollectionUtils.contains(stack.excluded, entry)) ||
                (entry as ScreenEntryImpl).screen.activityState == ActivityLevel.INACTIVE
        }
        // The action always runs first. The dismiss scope is closed when there is no shouldClose
        // provider or when the provider returns true.
        14 -> {
            val action = first as Function0<*>
            val shouldClose = second as Function0<*>?
            val dismissScope = p1 as DismissScope
            action()
            if (if (shouldClose != null) shouldClose() as Boolean else true) {
                dismissScope.close()
            }
            Unit
        }
        // Places the anchor at the origin and the badge above its right edge. The badge's x is the
        // smaller of (anchor width minus the horizontal offset) and (horizontal limit minus badge
        // width). Its y is the larger of (vertical offset minus badge height) and the vertical
        // limit. For example, an anchor 100 px wide, a 6 px offset, a 16 px tall badge and
        // infinite limits give x = 94 and y = -10.
        15 -> {
            val badge = first as MeasuredItem
            val anchor = second as MeasuredItem
            val scope = p1 as PlacementScope
            // The badge counts as wide only when its measured width is strictly greater than the
            // compact size in pixels, and this choice sets both offsets.
            val wide = badge.width > scope.roundToPx(SizeTokens.COMPACT_SIZE)
            val horizontalOffset = if (wide) BadgeOffsets.WIDE_HORIZONTAL_OFFSET else BadgeOffsets.COMPACT_OFFSET
            val verticalOffset = if (wide) BadgeOffsets.WIDE_VERTICAL_OFFSET else BadgeOffsets.COMPACT_OFFSET
            PlacementScope.placeAt(scope, anchor, 0, 0)
            val x = min(
                anchor.width - scope.roundToPx(horizontalOffset),
                scope.pxOr(BadgeOffsets.HORIZONTAL_LIMIT, Float.POSITIVE_INFINITY).toInt() - badge.width,
            )
            val offsetY = -badge.height
            PlacementScope.placeAt(
                scope,
                badge,
                x,
                max(scope.roundToPx(verticalOffset) + offsetY, scope.pxOr(BadgeOffsets.VERTICAL_LIMIT, Float.NEGATIVE_INFINITY).toInt()),
            )
            Unit
        }
        // Sets the semantics role and a click action that pairs the toggle controller with its
        // target.
        16 -> {
            val controller = first as ToggleController
            val target = second as ActionTarget
            val semantics = p1 as SemanticsBuilder
            SemanticsProps.setRole(semantics, 6)
            SemanticsProps.setOnClick(semantics, ToggleClickAction(controller, target))
            Unit
        }
        17 -> {
            // Creates an attachment observer for the view and callback, and returns it wrapped in
            // a DisposeResult.
            val view = first as View
            val callback = second as Function0<*>
            val observer = ViewAttachmentObserver(view, callback)
            DisposeResult(observer, 14)
        }
        // Converts the derived elevation from dp to pixels by multiplying it by the layer density.
        // For example, 4 dp at density 2.75 gives a shadow elevation of 11 px. The layer is then
        // clipped to the shape.
        18 -> {
            val shape = first as OutlineShape
            val elevation = second as DerivedValue
            val layer = p1 as LayerScope
            val elevationDp = (elevation.value as DpValue).value
            layer.shadowElevation = layer.graphicsDensity.density * elevationDp
            layer.shape = shape
            layer.clip = true
            Unit
        }
        // The content is drawn first so the path's fill lands on top of it. colorAnimation must
        // already be set, or the non-null assertion throws.
        19 -> {
            val path = first as ShapePath
            val indicator = second as IndicatorNode
            val scope = p1 as ContentScope
            scope.drawContent()
            val colorAnimation = indicator.colorAnimation!!
            val color = (colorAnimation.value as ColorValue).value
            DrawingScope.drawPathWithBrush(scope, path, SolidFill(color), 0.0f, null, null, 0, 60)
            Unit
        }
        // Sets a float value of 1.0f, adds a description only when one is present, and always
        // installs the click adapter.
        20 -> {
            val description = first as String?
            val onClick = second as Function0<*>
            val semantics = p1 as SemanticsBuilder
            SemanticsProps.setFloatValue(semantics, 1.0f)
            if (description != null) {
                SemanticsProps.setDescription(semantics, description)
            }
            SemanticsProps.setOnClick(semantics, ClickAdapter(onClick, 13))
            Unit
        }
        // Each call builds a new CombinedInsets from the fixed base and the incoming insets and
        // stores it, replacing the previous combination.
        21 -> {
            val holder = first as InsetsHolder
            val base = second as InsetsValue
            val incoming = p1 as InsetsValue
            val combined = CombinedInsets(base, incoming)
            holder.state.value = combined
            Unit
        }
        // p1 must hold at least two values: index 0 seeds the start animation and index 1 seeds
        // the end animation. Each endpoint gets its own lock.
        22 -> {
            val startSpec = first as MotionSpec
            val endSpec = second as MotionSpec
            val values = p1 as List<*>
            val startValue = values[0]
            val converter = AnimationSupport.FLOAT_CONVERTER
            val startAnimation = AnimatedValue(startValue, converter, null, 12)
            val endValue = values[1]
            val endAnimation = AnimatedValue(endValue, converter, null, 12)
            val startLock = AnimationSupport.newLock()
            val endLock = AnimationSupport.newLock()
            RangeAnimationState(startAnimation, endAnimation, startSpec, endSpec, startLock, endLock)
        }
        // Drawing order: a base circle, then the content, then a thumb-coloured circle, then a
        // rotation line, then a centre dot, and finally an overlay circle, all around the thumb's
        // offset.
        23 -> {
            val thumb = first as ThumbState
            val colors = second as ThumbColors
            val scope = p1 as ContentScope
            val centerX = scope.toPx(DpPairs.xOf(ThumbGeometry.thumbOffset(thumb)))
            val centerY = scope.toPx(DpPairs.yOf(ThumbGeometry.thumbOffset(thumb)))
            val center = packFloats(centerX, centerY)
            val baseRadius = scope.toPx(ThumbTokens.THUMB_DIAMETER) / 2.0f
            val size = thumb.currentSize()
            val canvas = scope.canvas
            // The base radius is scaled by the thumb's current size relative to the reference
            // size, both rounded to pixels. For example, a 20 px diameter gives a base of 10, and
            // a size of 24 px against a reference of 48 px gives a radius of 5.
            val radius = baseRadius * canvas.dpToRoundedPx(size) / canvas.dpToRoundedPx(ThumbTokens.REFERENCE_SIZE)
            val thumbColor = colors.thumbColor
            DrawingScope.drawCircle(scope, ColorValue.BASE_COLOR, radius, center, null, 0, 56)
            scope.drawContent()
            DrawingScope.drawCircle(scope, thumbColor, radius, center, null, 11, 56)
            val strokeWidth = scope.toPx(ThumbTokens.STROKE_WIDTH)
            // The rotation value is treated as radians by cos and sin, so the line ends at the
            // centre plus (r·cosθ, r·sinθ). For example, θ = 0 puts the end point r pixels to the
            // right of the centre.
            val dx = radius * cos((thumb.rotation.value as Number).toFloat().toDouble()).toFloat()
            val dy = sin((thumb.rotation.value as Number).toFloat().toDouble()).toFloat() * radius
            val lineEnd = OffsetMath.add(center, packFloats(dx, dy))
            DrawingScope.drawLine(scope, thumbColor, com.facebook.react.uimanager.z_2.d(canvas.size), lineEnd, strokeWidth, 0, 240)
            DrawingScope.drawCircle(
                scope,
                thumbColor,
                scope.toPx(ThumbTokens.CENTER_DOT_DIAMETER) / 2,
                com.facebook.react.uimanager.z_2.d(canvas.size),
                null,
                0,
                120,
            )
            DrawingScope.drawCircle(scope, colors.overlayColor, radius, center, null, 4, 56)
            Unit
        }
        24 -> {
            val onClick = first as Function0<*>
            val selected = second as DerivedValue
            val semantics = p1 as SemanticsBuilder
            SemanticsProps.setOnClick(semantics, ClickAdapter(onClick, 15))
            SemanticsProps.setSelected(semantics, selected.value as Boolean)
            Unit
        }
        // Reacts only to ON_RESUME. Each state is seeded with the manager's current value before
        // its listener is added, so the state is already correct before the first callback
        // arrives.
        25 -> {
            val observer = first as AccessibilityObserver
            val manager = second as AccessibilityManager
            if ((p1 as Lifecycle.Event) == Lifecycle.Event.ON_RESUME) {
                val enabled = manager.isEnabled
                observer.enabledState.value = enabled
                manager.addAccessibilityStateChangeListener(observer)
                val touchListener = observer.touchExplorationListener
                if (touchListener != null) {
                    val touchExplorationEnabled = manager.isTouchExplorationEnabled
                    touchListener.state.value = touchExplorationEnabled
                    manager.addTouchExplorationStateChangeListener(touchListener)
                }
                // Service listeners are registered only on API 33 and above, and only when the
                // observer has a services listener.
                if (Build.VERSION.SDK_INT >= 33) {
                    val servicesListener = observer.servicesListener
                    if (servicesListener != null) {
                        val primaryEnabled = AccessibilityObserver.primaryServiceEnabled(manager)
                        servicesListener.primaryEnabled.value = primaryEnabled
                        val secondaryEnabled = AccessibilityObserver.secondaryServiceEnabled(manager)
                        servicesListener.secondaryEnabled.value = secondaryEnabled
                        ServicesApi.addListener(manager, ListenerCompat.wrap(servicesListener))
                    }
                }
            }
            Unit
        }
        // Builds the outline once for the cached size and layout direction, then registers a kind
        // 27 draw callback that reuses it on every draw.
        26 -> {
            val shape = first as OutlineShape
            val colorProvider = second as ColorProvider
            val cacheScope = p1 as CacheScope
            val outline = shape.createOutline(cacheScope.drawParams.size, cacheScope.drawParams.layoutDirection, cacheScope)
            val drawer = SwitchFunction(27, outline, colorProvider)
            cacheScope.onDraw(DrawCallback(drawer, 0))
        }
        // Reads the colour at draw time, so a colour change redraws with the cached outline
        // without building it again.
        27 -> {
            val outline = first as OutlineValue
            val colorProvider = second as ColorProvider
            OutlineValue.drawOutline(p1 as DrawingScope, outline, colorProvider.currentColor())
            Unit
        }
        // Scales the incoming offset and writes the state only when either coordinate changed. For
        // example, an offset of (10, 4) with scale 1.5 becomes (15, 6), and nothing is written if
        // the state already holds (15, 6).
        28 -> {
            val scaleProvider = second as Function0<*>
            val offsetState = first as ValueState
            val offset = p1 as PointValue
            val scale = (scaleProvider() as Number).toFloat()
            // x comes from the high 32 bits and y from the low 32 bits, the same layout that
            // packFloats uses.
            val x = Float.fromBits((offset.packed shr 32).toInt()) * scale
            val y = Float.fromBits((offset.packed and 0xffffffffL).toInt()) * scale
            if (Float.fromBits(((offsetState.value as PointValue).packed shr 32).toInt()) != x ||
                Float.fromBits(((offsetState.value as PointValue).packed and 0xffffffffL).toInt()) != y
            ) {
                offsetState.value = PointValue(packFloats(x, y))
            }
            Unit
        }
        else -> {
            // A pending result reuses the cached drawable for the id, which may be null. A loaded
            // result replaces the cache with a new map that includes the loaded drawable, and then
            // uses it.
            val toolbar = first as ToolbarView
            val id = second as String
            val result = p1 as ImageResult
            val drawable: Drawable? = when (result) {
                ImagePending -> toolbar.iconCache[id]
                is ImageLoaded -> {
                    val icons = toolbar.iconCache
                    val loaded = result.drawable
                    toolbar.iconCache = icons + (id to loaded)
                    loaded
                }
            }
            val toolbarMenu = toolbar.toolbarMenu
            val items = toolbarMenu.items
            val updatedItems = ToolbarMenu.replaceIcon(items, id, drawable)
            // The menu is rebuilt only when replaceIcon returns a different list instance.
            // Identity, not equality, decides this.
            val updatedMenu = if (updatedItems !== items) {
                ToolbarMenu.withItems(toolbarMenu, updatedItems)
            } else {
                toolbarMenu
            }
            // The new menu is always stored when it changed, but it is applied right away only
            // when menu updates are not deferred.
            if (updatedMenu !== toolbarMenu) {
                toolbar.toolbarMenu = updatedMenu
                if (!toolbar.menuUpdatesDeferred) {
                    toolbar.applyMenu()
                }
            }
            Unit
        }
    }
}
