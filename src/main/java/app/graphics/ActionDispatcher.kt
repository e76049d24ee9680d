/*
 * Acts as a one-argument function whose behaviour is fixed by the integer kind given at
 * construction. Each kind casts target, and usually the argument, to the types it expects and does
 * one small job: formatting collection elements, forwarding events, clamping a scroll offset,
 * building a serial descriptor or drawing a border. Kind 7 hands off to compute. compute measures
 * a border from a ScrollState and the draw scope's cached size, picks a drawing strategy from the
 * outline type, and reuses paths and an offscreen bitmap kept in the state's cache between calls.
 */
package app.graphics

import android.app.Dialog
import app.actions.Action
import app.anim.Converters
import app.anim.FloatValue
import app.anim.PointerLayer
import app.billing.DragOffsetHandler
import app.builtins.AdapterRegistry
import app.cache.ContentDrawScope
import pointer.events.ChatItem
import app.chat.TouchHandler
import app.chatlist.ChatListUtilsKt
import app.convert.SizeConversions
import app.density.Density
import app.descriptors.DescriptorKinds
import app.descriptors.SerialDescriptorBuilder
import app.dialog.ImageResource
import app.dialog.PopupDialog
import app.dialog.SourceHolder
import app.dialog.ZTextUtils
import app.dispatch.ReleaseTask
import app.dispatch2.BoundLambda
import app.draw.CanvasScope
import app.draw.DrawScope
import app.draw.DrawStyleFill
import app.draw.DrawStyleGroup
import app.drawing.ArchiveColors
import app.drawing.ArchiveDetailLayer
import app.drawing.CanvasLayer
import app.drawing.ChartCanvas
import app.drawing.ChartNode
import app.drawing.Color
import app.drawing.ConfigValue
import app.drawing.ContentLayer
import app.drawing.PaintLayer
import app.drawing.TintFilter
import app.events.UpdateEvent
import app.geometry.ChartEvent
import app.geometry.PathRect
import app.geometry.SizeMath
import app.lambda.ClickListener
import app.links.ClassicItem
import app.links.ClassicMailItem
import app.links.ClassicNameItem
import app.links.ClassicPrompt
import app.links.PaymentViewModel
import app.menu.SelectionHolder
import app.node.ContentDrawScopeHolder
import app.node.TextContextMenuDataNodeKey
import app.panel.ChartSpec
import app.panel.ZPanel
import app.result.ResultHolder
import app.serial.ClassicEntrySerializer
import app.shape.ChartFlags
import app.state.StateHolder
import app.sync.Mutex
import app.transform.Transform
import app.location.TypedHolder
import app.ui.effects.ArrayUtils
import app.ui.effects.ChartPaint
import app.ui.effects.ChartRelease
import app.ui.effects.ChartState
import app.ui.effects.Releasable
import app.ui.effects.ScrollState
import app.units.FloatUtils
import app.views.CollectionViews
import app.window.Analysis
import kotlin.jvm.internal.Ref
import kotlinx.serialization.descriptors.SerialDescriptor

// Runs one of several lambda bodies, selected by kind.
class ActionDispatcher(@JvmField val target: Any?, @JvmField val kind: Int) : (Any?) -> Any? {

    // The third argument is ignored.
    constructor(kind: Int, target: Any?, extra: Any?) : this(target, kind)

    /**
     * Each branch casts target and param to the types its kind expects, so a dispatcher built with
     * a mismatched kind fails with ClassCastException only when it is invoked. Branches that exist
     * only for their side effects return Unit.
     */
    override fun invoke(param: Any?): Any? = when (kind) {
        1 -> ReleaseTask(target as SelectionHolder, 12)
        2 -> {
            val self = target as AbstractCollection<*>
            // Renders one element of a collection's string form. An element that is the collection
            // itself is replaced by a placeholder, so formatting does not recurse into itself.
            if (param === self) "(this Collection)" else param.toString()
        }
        3 -> {
            val self = target as AbstractMap<*, *>
            // Map entries follow the same rule: the key and the value are each checked against the
            // map before being joined with '='.
            val e = param as Map.Entry<*, *>
            (if (e.key === self) "(this Map)" else e.key.toString()) + "=" +
                (if (e.value === self) "(this Map)" else e.value.toString())
        }
        4 -> {
            val lambda = target as Function2<Any?, Any?, Any?>
            val layer = param as PointerLayer
            lambda(layer.state.value, Converters.converter.convert(layer.vector))
            Unit
        }
        5 -> {
            (target as StateHolder).update(param as UpdateEvent)
            Unit
        }
        6 -> {
            (target as Mutex).release(null)
            Unit
        }
        7 -> {
            val state = target as ScrollState
            val scope = param as ContentDrawScope
            compute(state, scope)
        }
        8 -> {
            val holder = target as ContentDrawScopeHolder
            holder.invalidate()
            Unit
        }
        9 -> {
            val scope = target as ArrayUtils
            val diff = param as Float
            val state = scope.offsetState
            // Adds the drag delta to the fractional remainder left by earlier calls and clamps the
            // sum to [0, limit]. Only the whole-pixel part is applied to the int state, and the
            // rest is kept in remainder. Example: offset 10, remainder 0.2, diff 3.4 and limit 100
            // give desired 13.6, rounded 3.6 and delta 4, so the offset becomes 14 and the
            // remainder -0.4.
            val desired = state.intValue() + diff + scope.remainder
            val clamped = desired.coerceIn(0f, scope.limitState.intValue().toFloat())
            val unchanged = desired == clamped
            val rounded = clamped - state.intValue()
            val delta = Math.round(rounded)
            state.setIntValue(state.intValue() + delta)
            scope.remainder = rounded - delta
            // Returns the full diff when no clamping happened, otherwise only the distance
            // actually consumed. Example: offset 98, diff 5, remainder 0 and limit 100 give
            // clamped 100, a new offset of 100 and a return value of 2.
            if (unchanged) diff else rounded
        }
        10 -> {
            val holder = target as TypedHolder
            val builder = param as SerialDescriptorBuilder
            AdapterRegistry.serializerFor(String.Companion)
            SerialDescriptorBuilder.addElement(builder, "type", ClassicEntrySerializer.descriptor)
            // The descriptor gets two elements, type and then value, where value is a polymorphic
            // descriptor named after the holder's base type. The holder's annotations are copied
            // onto the builder last.
            SerialDescriptorBuilder.addElement(builder, "value", CollectionViews.createDescriptor("kotlinx.serialization.Polymorphic<" + holder.baseType.typeName() + ">", DescriptorKinds.standard, emptyArray<SerialDescriptor>()))
            builder.annotations = holder.annotations
            Unit
        }
        11 -> {
            (target as Action).invoke()
            Unit
        }
        12 -> {
            val handler = target as DragOffsetHandler
            val item = param as ChatItem
            // The handler receives the item and the x coordinate, read from the high 32 bits of
            // the packed position, and the item is then marked consumed.
            handler.invoke(item, java.lang.Float.intBitsToFloat((TouchHandler.position(item, false) shr 32).toInt()))
            item.consume()
            Unit
        }
        13 -> {
            val panel = target as ZPanel
            val state = param as Density
            // The coordinates are stored before the pending check runs. An update is forced only
            // when visible bounds exist and lie outside the viewport, and pendingCheck is cleared
            // either way.
            panel.controller.coordinates = state
            if (panel.controller.pendingCheck) {
                val current = panel.controller.visibleBounds()
                if (current != null && !panel.controller.isInView(current, panel.controller.viewport)) {
                    panel.controller.needsUpdate = true
                    panel.controller.update()
                }
            }
            panel.controller.pendingCheck = false
            Unit
        }
        14 -> {
            val spec = target as ChartSpec
            val ev = param as ChartEvent
            val aspect = spec.applyOffset(spec.mode, ev.packedValue, spec.direction)
            ChartEvent(aspect)
        }
        15 -> {
            val value = target as FloatValue
            val cursor = param as ChartCanvas
            val raw = (value.currentValue() as Number).toFloat()
            val cv = ZTextUtils.scaledValue(cursor, raw)
            val lh = ZTextUtils.baseValue(cursor, raw)
            // The scale is the ratio of the scaled value to the base value for the current raw
            // value, and falls back to 1 when the base is zero to avoid dividing by zero. For
            // example, 30 and 20 give 1.5.
            val aspect = if (lh == 0.0f) 1.0f else cv / lh
            cursor.setScale(aspect)
            cursor.setOrigin(ZTextUtils.ORIGIN)
            Unit
        }
        16 -> {
            val dialog: Dialog = target as PopupDialog
            dialog.show()
            ReleaseTask(dialog, 14)
        }
        17 -> {
            val ref = target as ImageResource
            val holder = param as SourceHolder
            holder.resource == ref
        }
        0 -> {
            val lambda = target as BoundLambda
            val node = param as TextContextMenuDataNodeKey
            // Only the concrete data-node type carries the data the lambda needs, so any other
            // node attached under this key fails at once. The branch returns true after the lambda
            // runs.
            if (node !is TextContextMenuDataNode) {
                throw IllegalStateException("TextContextMenuDataNode.TraverseKey key must only be attached to instances of TextContextMenuDataNode.")
            }
            lambda.invoke(node.data)
            true
        }
        else -> {
            // Handles every kind not matched above, including negative values. Name and mail items
            // without a style are rebuilt around this view model, keeping their label and handler.
            // Any other prompt is returned unchanged.
            val vm = target as PaymentViewModel
            val prompt = param as ClassicPrompt
            val item = prompt.item as ClassicItem
            when {
                item is ClassicNameItem && item.style == null ->
                    ClassicPrompt.copyWith(prompt, ClassicNameItem(item.label, vm, item.handler), 0, 14)
                item is ClassicMailItem && item.style == null ->
                    ClassicPrompt.copyWith(prompt, ClassicMailItem(item.label, vm, item.handler), 0, 14)
                else -> prompt
            }
        }
    }

    /**
     * Does nothing but a plain fallback draw when the scaled width is negative or the cached
     * size's short side is not positive. Otherwise it derives the border thickness and chooses one
     * of three drawing strategies from the outline type.
     */
    private fun compute(state: ScrollState, scope: ContentDrawScope): Any? {
        val scale = state.width
        val result: ResultHolder
        if (scope.density() * scale >= 0.0f && SizeMath.minSide(scope.cacheParams.size()) > 0.0f) {
            // A zero width means a one-pixel hairline; any other width is multiplied by density
            // and rounded up. The result is then capped at half the short side, rounded up.
            // Example: width 1.5, density 2 and size 100x40 give s = 3, cap = 20, borderSize = 3.
            val s = if (FloatUtils.sameValue(state.width, 0.0f)) 1.0f else Math.ceil((scope.density() * state.width).toDouble()).toFloat()
            val borderSize = Math.min(s, Math.ceil((SizeMath.minSide(scope.cacheParams.size()) / 2f).toDouble()).toFloat())
            val halfBorder = borderSize / 2f
            // Pairs are packed into a Long with the first float's raw bits in the high 32 bits and
            // the second's in the low 32 bits. With borderSize 3 on 100x40, offset holds (1.5,
            // 1.5) and size holds (97, 37).
            val offset = (java.lang.Float.floatToRawIntBits(halfBorder).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(halfBorder).toLong() and 4294967295L)
            val innerRight = java.lang.Float.intBitsToFloat((scope.cacheParams.size() shr 32).toInt()) - borderSize
            val innerBottom = java.lang.Float.intBitsToFloat((scope.cacheParams.size() and 4294967295L).toInt()) - borderSize
            val size = (java.lang.Float.floatToRawIntBits(innerRight).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(innerBottom).toLong() and 4294967295L)
            // In the example above, strokeWidth is 6, which does not exceed 40, so hasBorder is
            // false.
            val strokeWidth = borderSize * 2f
            // True when the stroke covers the whole shape.
            val hasBorder = strokeWidth > SizeMath.minSide(scope.cacheParams.size())
            val content = state.shape.createOutline(scope.cacheParams.size(), scope.cacheParams.getLayoutDirection(), scope)
            result = when (content) {
                is CanvasLayer -> {
                    val outline = state.brush
                    val chart = content.path
                    // When the stroke covers the shape, the path is drawn directly. Otherwise the
                    // border is rendered into an offscreen bitmap sized to the path bounds, and
                    // that bitmap is what gets drawn.
                    if (hasBorder) {
                        scope.drawWith(Releasable(1, content, outline))
                    } else {
                        val config: Int
                        val filter: TintFilter?
                        if (outline != null) {
                            filter = TintFilter(Color.withAlpha(1.0f, outline.color), 5)
                            config = 1
                        } else {
                            config = 0
                            filter = null
                        }
                        val aspect = chart.bounds()
                        val rawTop = aspect.top
                        val rawLeft = aspect.left
                        // The cache, its path and its bitmap live on the ScrollState and are
                        // reused across calls. The path is reset before each use, so nothing from
                        // an earlier outline remains.
                        if (state.cache == null) {
                            state.cache = ChartState()
                        }
                        val pathCache = state.cache!!
                        var combined = pathCache.path
                        if (combined == null) {
                            combined = ArchiveColors.createPath()
                            pathCache.path = combined
                        }
                        combined.reset()
                        ChartNode.addRect(combined, aspect)
                        combined.op(combined, chart, 0)
                        val ref = Ref.ObjectRef<Any?>()
                        val minX = Math.ceil((aspect.right - rawLeft).toDouble()).toFloat().toInt()
                        val minY = Math.ceil((aspect.bottom - rawTop).toDouble()).toFloat().toInt()
                        // The bitmap dimensions are the bounds' width and height rounded up and
                        // packed as ints, with width in the high half. Bounds 10.2 wide and 5.5
                        // tall give 11 by 6.
                        val mins = (minY.toLong() and 4294967295L) or (minX.toLong() shl 32)
                        val liveBitmap = state.cache!!
                        var tBitmap = liveBitmap.bitmap
                        var tCanvas = liveBitmap.canvas
                        val currentConfig = if (tBitmap != null) ConfigValue(tBitmap.config()) else null
                        // A cached bitmap whose config value is 0 is accepted for any requested
                        // config. Any other cached config must equal the requested one exactly.
                        val configMatches = if (currentConfig == null || currentConfig.value != 0) {
                            val candidateConfig = if (tBitmap != null) ConfigValue(tBitmap.config()) else null
                            candidateConfig != null && config == candidateConfig.value
                        } else {
                            true
                        }
                        // Reuse the cached bitmap only if it is large enough and has a fitting config.
                        if (tBitmap == null || tCanvas == null ||
                            (mins shr 32).toInt() > tBitmap.bitmap.width ||
                            (mins and 4294967295L).toInt() > tBitmap.bitmap.height ||
                            !configMatches
                        ) {
                            tBitmap = ContentLayer.createBitmap((mins shr 32).toInt(), (mins and 4294967295L).toInt(), config)
                            liveBitmap.bitmap = tBitmap
                            tCanvas = ContentLayer.createCanvas(tBitmap)
                            liveBitmap.canvas = tCanvas
                        }
                        var drawCache = liveBitmap.drawScope
                        if (drawCache == null) {
                            drawCache = CanvasScope()
                            liveBitmap.drawScope = drawCache
                        }
                        val cacheHandler = drawCache.context
                        val stackDensity = drawCache.params
                        val insets = SizeConversions.toSize(mins)
                        val stackWorkspace: DrawScope = drawCache
                        val layoutDirection = scope.cacheParams.getLayoutDirection()
                        val prevDensity = stackDensity.density
                        val prevLayoutDirection = stackDensity.layoutDirection
                        val prevCanvas = stackDensity.canvas
                        val prevSize = stackDensity.size
                        // The shared CanvasScope is pointed at the offscreen canvas by swapping
                        // its density, direction, canvas and size. The previous values are put
                        // back after drawing, so the scope is left as it was found.
                        stackDensity.density = scope
                        stackDensity.layoutDirection = layoutDirection
                        stackDensity.canvas = tCanvas
                        stackDensity.size = insets
                        tCanvas.save()
                        DrawScope.drawRect(stackWorkspace, Color.DEFAULT, insets, 0.0f, 58)
                        // Translating by the negative bounds origin maps the path's top-left
                        // corner to the bitmap origin. The outer finally undoes the translation
                        // even if drawing throws.
                        val offsetX = -rawLeft
                        val offsetY = -rawTop
                        (cacheHandler.transform as Transform).translate(offsetX, offsetY)
                        try {
                            DrawScope.drawPath(stackWorkspace, content.path, outline, 0.0f, DrawStyleGroup(strokeWidth, 0.0f, 0, 0, null, 30), 52)
                            // The second pass enlarges the drawing by one pixel in each dimension
                            // around the centre; a workspace 50 wide gives scaleX = 51/50 = 1.02.
                            // The inner finally restores the canvas and the size that the scaling
                            // changed.
                            val scaleX = (java.lang.Float.intBitsToFloat((stackWorkspace.size() shr 32).toInt()) + 1f) / java.lang.Float.intBitsToFloat((stackWorkspace.size() shr 32).toInt())
                            val scaleY = (java.lang.Float.intBitsToFloat((stackWorkspace.size() and 4294967295L).toInt()) + 1f) / java.lang.Float.intBitsToFloat((stackWorkspace.size() and 4294967295L).toInt())
                            val counter = stackWorkspace.center()
                            val saved = cacheHandler.size()
                            cacheHandler.canvas().save()
                            try {
                                (cacheHandler.transform as Transform).scale(scaleX, scaleY, counter)
                                DrawScope.drawPath(stackWorkspace, combined, outline, 0.0f, null, 28)
                            } finally {
                                cacheHandler.canvas().restore()
                                cacheHandler.setSize(saved)
                            }
                        } finally {
                            (cacheHandler.transform as Transform).translate(-offsetX, -offsetY)
                        }
                        tCanvas.restore()
                        stackDensity.density = prevDensity
                        stackDensity.layoutDirection = prevLayoutDirection
                        stackDensity.canvas = prevCanvas
                        stackDensity.size = prevSize
                        // The finished bitmap reaches the draw call through a Ref, together with
                        // the bounds, the packed size and the optional tint filter.
                        tBitmap.bitmap.prepareToDraw()
                        ref.element = tBitmap
                        scope.drawWith(Analysis(aspect, ref, mins, filter, 4))
                    }
                }
                is ArchiveDetailLayer -> {
                    val outline = state.brush
                    val path = content.roundRect
                    // Rounded rectangles that ChartFlags reports as simple are drawn directly from
                    // the top-left radius and the border measurements. All other rounded
                    // rectangles go through the cached path.
                    if (ChartFlags.isSimple(path)) {
                        val cornerRadius = path.topLeftRadius
                        val paint = DrawStyleGroup(borderSize, 0.0f, 0, 0, null, 30)
                        scope.drawWith(ChartRelease(hasBorder, outline, cornerRadius, halfBorder, borderSize, offset, size, paint))
                    } else {
                        if (state.cache == null) {
                            state.cache = ChartState()
                        }
                        val live = state.cache!!
                        var borderPath = live.path
                        if (borderPath == null) {
                            borderPath = ArchiveColors.createPath()
                            live.path = borderPath
                        }
                        borderPath.reset()
                        ChartNode.addRoundRect(borderPath, path)
                        // Unless the stroke covers the shape, an inner rounded rectangle is merged
                        // into the border path with op mode 0. It is inset by borderSize at the
                        // left and top, and each corner radius is reduced through shrinkRadius.
                        // The inset path is allocated fresh on every call.
                        if (!hasBorder) {
                            val inset = ArchiveColors.createPath()
                            val innerWidth = path.width() - borderSize
                            val innerHeight = path.height() - borderSize
                            val minCornerX = ChatListUtilsKt.shrinkRadius(borderSize, path.topLeftRadius)
                            val minCornerY = ChatListUtilsKt.shrinkRadius(borderSize, path.topRightRadius)
                            val maxCornerX = ChatListUtilsKt.shrinkRadius(borderSize, path.bottomLeftRadius)
                            val maxCornerY = ChatListUtilsKt.shrinkRadius(borderSize, path.bottomRightRadius)
                            val insetPath = PathRect(borderSize, borderSize, innerWidth, innerHeight, minCornerX, minCornerY, maxCornerY, maxCornerX)
                            ChartNode.addRoundRect(inset, insetPath)
                            borderPath.op(borderPath, inset, 0)
                        }
                        scope.drawWith(Releasable(0, borderPath, outline))
                    }
                }
                is PaintLayer -> {
                    val outline = state.brush
                    // When the stroke covers the shape, the whole area is filled from the origin.
                    // Otherwise a stroke of borderSize is drawn at the half-border offset over the
                    // inner size.
                    val clipOffset = if (hasBorder) 0L else offset
                    val clipSize = if (hasBorder) scope.cacheParams.size() else size
                    val innerPaint = if (hasBorder) DrawStyleFill.instance else DrawStyleGroup(borderSize, 0.0f, 0, 0, null, 30)
                    scope.drawWith(ChartPaint(outline, clipOffset, clipSize, innerPaint))
                }
                else -> throw NoWhenBranchMatchedException()
            }
        } else {
            result = scope.drawWith(ClickListener(29))
        }
        return result
    }
}
