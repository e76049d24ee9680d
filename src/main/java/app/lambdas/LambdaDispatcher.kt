/*
 * Turns one single-argument function object into many different callbacks, with the integer kind
 * fixed at construction picking which behaviour runs and how the stored target and the incoming
 * argument are cast. The behaviours include drawing a shape outline into a layer, clamping scroll
 * deltas, reading media cursor rows into records and then into asset metadata, and moving pagers
 * during drags. Others cover batching runnables, formatting collection elements, firing text
 * events and writing semantics. The instance holds no state apart from target and kind, and some
 * branches change fields on the target, such as remainders, pending scroll or cached bitmaps. Any
 * kind outside the listed values falls through to the semantics-writing branch.
 */
package app.lambdas

import android.database.Cursor
import app.assets.ColumnIndexes
import media.store.MediaStoreFile
import app.batching.Batch
import app.checks.Assertions
import app.collections.ListBox
import app.conversions.SizeConversions
import app.cursor.MediaType2
import app.cursors.CursorReaders
import app.dispatch.ActionTarget
import app.dispatch.SimpleAction
import app.draw.LayerState
import app.drawing.BufferDrawScope
import app.drawing.DrawTarget
import app.drawing.FillStyle
import app.drawing.Shader
import app.effects.DisposeHandle
import app.events.EventDispatch
import app.filters.ItemFilter
import app.filters.ScrollSetup
import app.focus.SemanticsSource
import app.geometry.OffsetValue
import app.geometry.RoundRect
import app.geometry.SizeUtil
import app.gestures.OffsetHolder
import app.gestures.ScrollNode
import app.graphics.ColorRef
import app.graphics.GraphicsPath
import app.graphics.ImageConfig
import app.graphics.Outline
import app.graphics.PaintPair
import app.graphics.PathBuilder
import app.graphics.PathMeasure
import app.graphics.PathMeasure2
import app.graphics.PathMeasure3
import app.graphics.Sink
import app.graphics.TintFilter
import app.handles.Cue
import app.handles.Cue2
import app.handles.Position
import app.handles.Tag
import app.kernel.DragState
import app.kernel.Page
import app.kernel.Rail
import app.layout.Runnable2
import app.metadata.MetadataConversions
import app.nodes.LayerRecorder
import app.nodes.MeasureNode
import app.observation.ItemState
import app.pager.ScrollDrag
import app.paging.Anchor
import app.paging.Page2
import app.paging.ScrollContext
import app.painting.Painter
import app.semantics.Semantics
import app.semantics.SemanticsWriter
import app.state.IntState
import app.tasks.EventDispatcher2
import app.text.TextBinding
import app.textevents.TextChangeEvent
import app.transforms.LayoutRef
import app.transitions.OverlayHost
import app.transitions.TransitionHost
import app.tree.TreeNode
import app.units.FloatEq
import app.media4.AndroidUtils
import com.canhub.cropper.CropImageActivity
import expo.modules.medialibrary.next.objects.wrappers.MediaType
import expo.modules.medialibrary.next.records.AssetMetadata
import kotlin.jvm.internal.Ref
import kotlin.math.ceil
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.reflect.KFunction

/**
 * One class serves as many callbacks: target carries whatever object the chosen branch needs, and
 * kind selects the branch inside invoke, so a target of the wrong type for its kind fails with
 * ClassCastException at the first cast.
 */
class LambdaDispatcher(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : (Any?) -> Any? {

    /**
     * Sets kind 21, the page-snapping branch driven by scrollDrag; the node argument is accepted
     * but not stored or used.
     */
    constructor(scrollDrag: ScrollDrag, node: ScrollNode) : this(scrollDrag, 21)

    /**
     * Each call runs exactly one branch of the when below, and most branches return Unit; the
     * scroll branches return the amount consumed, and the lookup branches return the item found.
     */
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                // Kind 0 draws the shape's outline into the layer, choosing among three strategies
                // by the runtime type of the outline the shape creates, and caching path, bitmap,
                // canvas and draw scope on the holder between frames.
                val holder = target as PaintScope
                val layerState = arg as LayerState

                // Drawing goes ahead only when the alpha product is non-negative and the layer's
                // smaller side is positive; otherwise a fallback action is posted in the else
                // branch.
                val result: Any? = if (layerState.alpha() * holder.alpha >= 0.0f && SizeUtil.minDimension(layerState.scope.getSize()) > 0.0f) {
                    // A zero holder alpha gives a radius of 1; otherwise the product is rounded
                    // up, so layer alpha 2 and holder alpha 3.2 give 6.4, which becomes 7.
                    val radius = if (FloatEq.areEqual(holder.alpha, 0.0f)) 1.0f
                    else ceil((layerState.alpha() * holder.alpha).toDouble()).toFloat()

                    val minSize = SizeUtil.minDimension(layerState.scope.getSize())
                    // The radius is capped at half the smaller side, rounded up: with a 10-by-30
                    // layer the cap is 5, so the radius of 7 becomes 5.
                    val clampedRadius = min(radius, ceil((minSize / 2.0f).toDouble()).toFloat())
                    // Half the clamped radius is used for both halves of the packed offset below,
                    // so the outline is inset equally on both axes; a radius of 5 gives 2.5.
                    val blurOffset = clampedRadius / 2.0f
                    // Two floats packed into one long: first value in the high 32 bits, second in the low 32 bits
                    val blurSize = (java.lang.Float.floatToRawIntBits(blurOffset).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(blurOffset).toLong() and 4294967295L)

                    // The layer size is decoded from the same high-width, low-height packing, and
                    // the radius is subtracted from each axis; a 10-by-30 layer with radius 5
                    // gives 5 by 25.
                    val expandedWidth = java.lang.Float.intBitsToFloat((layerState.scope.getSize() shr 32).toInt()) - clampedRadius
                    val expandedHeight = java.lang.Float.intBitsToFloat((layerState.scope.getSize() and 4294967295L).toInt()) - clampedRadius
                    val expandedSize = (java.lang.Float.floatToRawIntBits(expandedHeight).toLong() and 4294967295L) or (java.lang.Float.floatToRawIntBits(expandedWidth).toLong() shl 32)

                    // The stroke is twice the radius, and it counts as large when it exceeds the
                    // smaller side; radius 5 on a 10-wide layer gives 10, which is not greater
                    // than 10, so it is not large.
                    val strokeWidth = clampedRadius * 2.0f
                    val isLargeRadius = strokeWidth > SizeUtil.minDimension(layerState.scope.getSize())
                    // The outline is rebuilt from the current size and layout direction on every
                    // call; the layer state is passed as the density.
                    val platformPathObj = holder.shape.createOutline(layerState.scope.getSize(), layerState.scope.layoutDirection, layerState)

                    when (platformPathObj) {
                        is PathMeasure -> {
                            val pathColor = holder.brush
                            val configuredPath = platformPathObj.path

                            // A large stroke posts a direct path-drawing action; otherwise the
                            // outline is rendered once into a cached bitmap, which is then drawn
                            // through a PaintOp.
                            if (isLargeRadius) {
                                layerState.onDraw(ActionTarget(7, platformPathObj, pathColor))
                            } else {
                                val imageConfig: Int
                                val composedQ0Shader: TintFilter?
                                if (pathColor != null) {
                                    val colorRef = ColorRef.copyWithAlpha(pathColor.color, 1.0f)
                                    composedQ0Shader = TintFilter(colorRef, 5)
                                    imageConfig = 1
                                } else {
                                    composedQ0Shader = null
                                    imageConfig = 0
                                }

                                val boundsRect = configuredPath.getBounds()
                                val boundsTop = boundsRect.top
                                val boundsLeft = boundsRect.left

                                // The frame holder is created lazily and kept on the holder, so
                                // the path, image, canvas and draw scope below survive across
                                // frames.
                                if (holder.frameHolder == null) holder.frameHolder = FrameHolder()
                                val frameHolder = holder.frameHolder!!

                                // The cached path is reused after reset, then filled with the
                                // bounds rectangle and combined with the outline path using op
                                // mode 0.
                                val path = frameHolder.path ?: PathBuilder.newPath().also { frameHolder.path = it }
                                path.reset()
                                GraphicsPath.addRect(path, boundsRect)
                                path.op(path, configuredPath, 0)

                                val pathPair = Ref.ObjectRef<PaintPair>()
                                // The bitmap size is the bounds size rounded up on each axis and
                                // packed with width high and height low, so bounds from 10.2 to
                                // 50.5 across give a width of 41.
                                val boundsWidth = ceil((boundsRect.right - boundsLeft).toDouble()).toFloat().toInt()
                                val packedBounds = (ceil((boundsRect.bottom - boundsTop).toDouble()).toFloat().toInt().toLong() and 4294967295L) or (boundsWidth.toLong() shl 32)

                                val frameHolder2 = holder.frameHolder!!
                                var paintPair = frameHolder2.image
                                var platformPaint = frameHolder2.canvas

                                // The config of the stored image is read before deciding whether
                                // that image can be reused.
                                val currentColorSnapshot = paintPair?.let { ImageConfig(it.config()) }
                                // A stored image is reusable when its config is 0 or equals the requested one
                                val isSameSprite = if (currentColorSnapshot == null || currentColorSnapshot.value != 0) {
                                    val nullableCacheKey = paintPair?.let { ImageConfig(it.config()) }
                                    nullableCacheKey != null && imageConfig == nullableCacheKey.value
                                } else {
                                    true
                                }

                                // A new image and canvas are made when either is missing, when the
                                // path bounds are wider or taller than the stored bitmap, or when the
                                // config does not match.
                                if (paintPair == null || platformPaint == null ||
                                    (packedBounds shr 32).toInt() > paintPair.bitmap.width ||
                                    (packedBounds and 4294967295L).toInt() > paintPair.bitmap.height ||
                                    !isSameSprite
                                ) {
                                    paintPair = Outline.createImage((packedBounds shr 32).toInt(), (packedBounds and 4294967295L).toInt(), imageConfig)
                                    frameHolder2.image = paintPair
                                    platformPaint = Outline.createCanvas(paintPair)
                                    frameHolder2.canvas = platformPaint
                                }

                                // The draw scope is also created once and cached, so its
                                // drawContext and drawParams are shared by every draw into this
                                // bitmap.
                                var colorBuffer = frameHolder2.drawScope
                                if (colorBuffer == null) {
                                    colorBuffer = BufferDrawScope()
                                    frameHolder2.drawScope = colorBuffer
                                }
                                val sharableColorBuffer = colorBuffer

                                val contentBuilder = sharableColorBuffer.drawContext
                                val bufferContentState = sharableColorBuffer.drawParams

                                val cachedSize = SizeConversions.toFloatSize(packedBounds)

                                val contentLayoutDirection = layerState.scope.layoutDirection
                                // The scope's density, layout direction, canvas and size are saved
                                // here and put back after drawing, so they point at this bitmap
                                // only for the duration of this render.
                                val previousDensity = bufferContentState.density
                                val previousLayoutDir = bufferContentState.layoutDirection
                                val previousCanvas = bufferContentState.canvas
                                val previousSize = bufferContentState.size

                                bufferContentState.density = layerState
                                bufferContentState.layoutDirection = contentLayoutDirection
                                bufferContentState.canvas = platformPaint
                                bufferContentState.size = cachedSize
                                platformPaint.save()

                                // The whole bitmap is first filled with a default-color rectangle
                                // of the packed size, before any path is drawn.
                                DrawTarget.drawRectDefaults(sharableColorBuffer, ColorRef.defaultColor, 0L, cachedSize, 0.0f, null, 58)

                                // Translating by minus the bounds' left and top moves the path's
                                // top-left corner to the bitmap origin, so the ceil-sized bitmap
                                // holds the whole path.
                                val translateX = -boundsLeft
                                val translateY = -boundsTop
                                (contentBuilder.transform as LayoutRef).translate(translateX, translateY)

                                // The first draw strokes the outline at strokeWidth; the translate
                                // is undone in finally even if drawing throws.
                                try {
                                    DrawTarget.drawPathDefaults(sharableColorBuffer, platformPathObj.path, pathColor, 0.0f, Shader(strokeWidth, 0.0f, 0, 0, 30), null, 0, 52)
                                    // Each scale factor is (side + 1) / side, so a 41-pixel width
                                    // gives 42/41, about 1.024, which grows the combined path by
                                    // roughly one pixel around the center for the second draw.
                                    val transX = (java.lang.Float.intBitsToFloat((sharableColorBuffer.getSize() shr 32).toInt()) + 1.0f) / java.lang.Float.intBitsToFloat((sharableColorBuffer.getSize() shr 32).toInt())
                                    val transY = (java.lang.Float.intBitsToFloat((sharableColorBuffer.getSize() and 4294967295L).toInt()) + 1.0f) / java.lang.Float.intBitsToFloat((sharableColorBuffer.getSize() and 4294967295L).toInt())
                                    val layerPaint = sharableColorBuffer.getCenter()

                                    // The transform size is saved and the canvas is saved before
                                    // scaling, so the finally block can undo the scale without
                                    // touching the outer translate.
                                    val matrixBackup = contentBuilder.getSize()
                                    contentBuilder.getCanvas().save()

                                    try {
                                        (contentBuilder.transform as LayoutRef).scale(transX, transY, layerPaint)
                                        DrawTarget.drawPathDefaults(sharableColorBuffer, path, pathColor, 0.0f, null, null, 0, 28)
                                    } finally {
                                        contentBuilder.getCanvas().restore()
                                        contentBuilder.setSize(matrixBackup)
                                    }
                                } finally {
                                    (contentBuilder.transform as LayoutRef).translate(-translateX, -translateY)
                                }

                                // This restore pairs with the save made on the bitmap canvas
                                // before the first fill.
                                platformPaint.restore()
                                bufferContentState.density = previousDensity
                                bufferContentState.layoutDirection = previousLayoutDir
                                bufferContentState.canvas = previousCanvas
                                bufferContentState.size = previousSize

                                // Bitmap.prepareToDraw runs before the image is handed on; the
                                // ObjectRef carries the image into the PaintOp.
                                paintPair.bitmap.prepareToDraw()
                                pathPair.element = paintPair
                                layerState.onDraw(PaintOp(boundsRect, pathPair, packedBounds, composedQ0Shader))
                            }
                        }

                        is PathMeasure2 -> {
                            val pathColor = holder.brush
                            val configuredPath = platformPathObj.roundRect

                            // When this check on the round rect holds, a PaintOp2 is posted with
                            // the top-left corner radius, the offsets, the packed sizes and a
                            // stroke of the clamped radius, and no path is built.
                            if (com.facebook.imagepipeline.nativecode.c_2.o(configuredPath)) {
                                val cornerRadius = configuredPath.topLeftRadius
                                val strokeStyle = Shader(clampedRadius, 0.0f, 0, 0, 30)
                                layerState.onDraw(PaintOp2(isLargeRadius, pathColor, cornerRadius, blurOffset, clampedRadius, blurSize, expandedSize, strokeStyle))
                            } else {
                                // Otherwise the cached path gets the full round rect, and for a
                                // stroke that is not large it is combined with an inner round
                                // rect.
                                if (holder.frameHolder == null) holder.frameHolder = FrameHolder()
                                val frameHolder3 = holder.frameHolder!!

                                val path2 = frameHolder3.path ?: PathBuilder.newPath().also { frameHolder3.path = it }
                                path2.reset()
                                GraphicsPath.addRoundRect(path2, configuredPath)
                                if (!isLargeRadius) {
                                    val maskPath = PathBuilder.newPath()
                                    // The inner rect runs from (radius, radius) to (width −
                                    // radius, height − radius), and each corner radius is reduced
                                    // through CornerMath.shrink by the same amount.
                                    val innerRight = configuredPath.width() - clampedRadius
                                    val innerBottom = configuredPath.height() - clampedRadius
                                    val topLeft = CornerMath.shrink(configuredPath.topLeftRadius, clampedRadius)
                                    val topRight = CornerMath.shrink(configuredPath.topRightRadius, clampedRadius)
                                    val bottomLeft = CornerMath.shrink(configuredPath.bottomLeftRadius, clampedRadius)
                                    val bottomRight = CornerMath.shrink(configuredPath.bottomRightRadius, clampedRadius)
                                    GraphicsPath.addRoundRect(maskPath, RoundRect(clampedRadius, clampedRadius, innerRight, innerBottom, topLeft, topRight, bottomRight, bottomLeft))
                                    path2.op(path2, maskPath, 0)
                                }
                                // The path posted here is the cached one, so it is reset and
                                // rebuilt on the next call.
                                layerState.onDraw(ActionTarget(6, path2, pathColor))
                            }
                        }

                        is PathMeasure3 -> {
                            val pathColor = holder.brush
                            // A large stroke draws at the full layer size with zero offset and
                            // FillStyle; otherwise the half-radius offset, the reduced size and a
                            // stroke of the clamped radius are used.
                            val composedOffset = if (isLargeRadius) 0L else blurSize
                            val gradientSize = if (isLargeRadius) layerState.scope.getSize() else expandedSize
                            val shaderTile = if (isLargeRadius) FillStyle.INSTANCE else Shader(clampedRadius, 0.0f, 0, 0, 30)
                            layerState.onDraw(PaintOp3(pathColor, composedOffset, gradientSize, shaderTile))
                        }

                        else -> throw NoWhenBranchMatchedException()
                    }
                } else {
                    layerState.onDraw(SimpleAction(19))
                }
                return result
            }

            1 -> {
                // Kind 1 applies a float scroll delta to an integer position, keeping the
                // fractional part in the remainder so that sub-pixel deltas add up across calls.
                val scroll = target as ScrollBinding
                val delta = arg as Float
                val state = scroll.position

                // Example: position 100, delta 2.7 and remainder 0.4 give 103.1, which is inside
                // 0..max, so it is not clamped.
                val newPosition = state.getIntValue() + delta + scroll.remainder
                val clampedPosition = newPosition.coerceIn(0.0f, scroll.maxPosition.getIntValue().toFloat())
                val isStaying = (newPosition == clampedPosition)

                // Consumed includes the old remainder: 103.1 − 100 = 3.1 rounds to 3, the position
                // becomes 103 and the remainder 0.1 is kept.
                val consumed = clampedPosition - state.getIntValue()
                val pixels = Math.round(consumed)
                state.setIntValue(state.getIntValue() + pixels)

                scroll.remainder = consumed - pixels
                // When no clamping happened, the whole delta is reported; at an edge only the
                // consumed part is, for example 5 for position 195, delta 10 and maximum 200.
                return if (isStaying) delta else consumed
            }

            2 -> {
                val indexes = target as ColumnIndexes
                val cursor = arg as Cursor

                // Kind 2 maps the current cursor row to a MediaStoreFile; id and display name are
                // read directly, and the other columns go through the null-tolerant readers.
                val fileId = cursor.getLong(indexes.idColumn)
                val displayName = cursor.getString(indexes.displayNameColumn)
                val creationTime = CursorReaders.getLongOrNull(cursor, indexes.creationTimeColumn)
                val duration = CursorReaders.getLongOrNull(cursor, indexes.durationColumn)
                val width = CursorReaders.getIntOrNull(cursor, indexes.widthColumn)
                val height = CursorReaders.getIntOrNull(cursor, indexes.heightColumn)
                val orientation = CursorReaders.getIntOrNull(cursor, indexes.orientationColumn)
                // Modification time and flag columns are optional: a null index skips the read and
                // leaves the field null.
                val modificationTime = indexes.modificationTimeColumn?.let { CursorReaders.getLongOrNull(cursor, it.toInt()) }
                val mediaTypeCode = CursorReaders.getIntOrNull(cursor, indexes.mediaTypeColumn)
                val flagValue = indexes.flagColumn?.let { CursorReaders.getIntOrNull(cursor, it.toInt()) }

                return MediaStoreFile(fileId, displayName, creationTime, duration, width, height, orientation, modificationTime, mediaTypeCode, flagValue)
            }

            3 -> {
                val mediaStoreFile = arg as MediaStoreFile

                val width = mediaStoreFile.width
                val height = mediaStoreFile.height
                // Kind 3 ignores target and converts a MediaStoreFile to AssetMetadata, deriving
                // shape from width, height and orientation.
                val shape = MetadataConversions.toShape(width, height, mediaStoreFile.orientation)

                val mediaTypeCode = mediaStoreFile.mediaType
                val assetUri = AndroidUtils.getMediaContentUri(mediaStoreFile.id, mediaTypeCode)

                // Media type codes 1, 2 and 3 map to image, audio and video; any other code,
                // including null, maps to unknown.
                val type = when (mediaTypeCode) {
                    1 -> MediaType.IMAGE
                    2 -> MediaType.AUDIO
                    3 -> MediaType.VIDEO
                    else -> MediaType.UNKNOWN
                }

                // Dimensions from the shape win when one was derived; otherwise the raw cursor
                // values, which may be null, are used.
                val actualWidth = shape?.width ?: width
                val actualHeight = shape?.height ?: height

                val creationTime = MetadataConversions.toCreationTime(mediaStoreFile.creationTime)
                val duration = MetadataConversions.toDuration(mediaStoreFile.duration)
                val modificationTime = MetadataConversions.toModificationTime(mediaStoreFile.modificationTime)
                val displayName = mediaStoreFile.displayName
                val flag = MetadataConversions.isFlagSet(mediaStoreFile.flagValue)

                // AssetMetadata takes height before width in its parameter order.
                return AssetMetadata(assetUri, creationTime, modificationTime, displayName, actualHeight, actualWidth, type, duration, flag)
            }

            4 -> {
                val scrollHandle = target as ScrollSetup
                val handler = scrollHandle.handler
                // Kind 4 accepts every argument when no handler is set; otherwise the handler's
                // result decides.
                return if (handler != null) handler.test(arg) else true
            }

            5 -> {
                val dispatcher = target as EventDispatcher2
                // Kind 5 rounds the float before dispatching; Float.roundToInt throws
                // IllegalArgumentException for NaN.
                dispatcher.dispatch((arg as Float).roundToInt())
                return Unit
            }

            6 -> {
                val kFunction = target as KFunction<*>
                val params = arg as Array<*>
                // Kind 6 reads the first two array elements as the function's arguments, so an
                // array shorter than two throws ArrayIndexOutOfBoundsException.
                val arg0 = params[0]
                val arg1 = params[1]
                @Suppress("UNCHECKED_CAST")
                (kFunction as Function2<Any?, Any?, Any?>).invoke(arg0, arg1)
                return Unit
            }

            7 -> {
                val stateMachine = target as ItemState

                // Kind 7 records the argument while holding the state's lock, so the scope, key,
                // token and set are read and updated together.
                synchronized(stateMachine.lock) {
                    // Both the current scope and its key must be set here; a null in either throws
                    // NullPointerException inside the lock.
                    val task = stateMachine.currentScope!!
                    val transaction = task.currentKey!!
                    val boxCursor = task.currentToken
                    var boxStore = task.currentSet

                    // The first record under a key creates its ListBox, stores it as the current
                    // set and registers it under that key.
                    if (boxStore == null) {
                        boxStore = ListBox()
                        task.currentSet = boxStore
                        task.registry.put(transaction, boxStore)
                    }

                    task.record(arg, boxCursor, transaction, boxStore)
                }
                return Unit
            }

            8 -> {
                val binding = target as TextBinding
                val text = arg as String

                // prepare runs before the view and context are read, then a TextChangeEvent
                // carrying the view id and new text is dispatched.
                binding.prepare()
                val view = binding.view
                EventDispatch.dispatch(binding.reactContext, TextChangeEvent(binding.eventSourceId, view.id, 0, text))
                return Unit
            }

            9 -> {
                val clampFunction = target as OffsetHolder
                val offsetValue = arg as OffsetValue
                // Kind 9 constrains the packed offset against the holder's anchor and limit and
                // wraps the packed result again.
                val resultValue = clampFunction.constrain(clampFunction.anchor, offsetValue.packedValue, clampFunction.limit)
                return OffsetValue(resultValue)
            }

            10 -> {
                val batch = target as Batch

                val queue = batch.items
                val limit = batch.size
                // Kind 10 runs the first size queued items in order on the calling thread; entries
                // beyond size are not run.
                for (i in 0 until limit) {
                    val task = queue[i] as Runnable2
                    task.run()
                }
                return Unit
            }

            11 -> {
                val collection = target as kotlin.collections.AbstractCollection<*>
                val element = arg
                // Kind 11 prints "(this Collection)" for the collection itself, so printing a
                // collection that contains itself does not recurse; null prints as "null".
                return if (element === collection) "(this Collection)" else element.toString()
            }

            12 -> {
                val abstractMap = target as AbstractMap<*, *>
                val abstractEntry = arg as Map.Entry<*, *>

                val key = abstractEntry.key
                // Kind 12 formats an entry as key=value, applying the same self-reference guard to
                // key and value separately.
                val keyStr = if (key === abstractMap) "(this Map)" else key.toString()

                val value = abstractEntry.value
                val valueStr = if (value === abstractMap) "(this Map)" else value.toString()

                return "$keyStr=$valueStr"
            }

            13 -> {
                val className = target as Rail
                // Kind 13 builds the item at the given index with the rail's own item provider.
                return className.createItem(arg as Int, className.itemProvider)
            }

            14 -> {
                val pageControl = target as DragState
                // Kind 14 negates the drag delta and feeds it into the pager's pending scroll,
                // returning the negated part that was consumed.
                var raw = -(arg as Float)

                // A drag toward a side that cannot scroll consumes nothing and returns negative
                // zero, without touching the pending scroll.
                if (raw < 0 && !pageControl.canScrollBackward()) return -(0.0f)
                if (raw > 0 && !pageControl.canScrollForward()) return -(0.0f)

                // A pending scroll above 0.5 at this point is reported as an error, but handling
                // continues and adds to it.
                if (!(Math.abs(pageControl.pendingScroll) <= 0.5f)) {
                    Assertions.reportError("entered drag with non-zero pending scroll")
                }

                // dragStarted is set here and not in kind 16, which otherwise follows the same
                // steps.
                pageControl.dragStarted = true
                pageControl.pendingScroll += raw

                // Only a pending scroll above 0.5 moves pages, by the rounded amount; 3.2 shifts
                // by 3 and −0.4 shifts by nothing.
                if (Math.abs(pageControl.pendingScroll) > 0.5f) {
                    val displacement = pageControl.pendingScroll
                    val prefix = Math.round(displacement)

                    val nextPage = (pageControl.pagesState.value as Page).shifted(prefix, !pageControl.reverse)
                    // When a linked page exists, it must shift by the same amount as well; if it
                    // cannot, the move is dropped and handled as a failed transition.
                    val transitionPage = if (nextPage != null) {
                        val jumpControl = pageControl.linkedPage
                        if (jumpControl != null) {
                            val jumpPage = jumpControl.shifted(prefix, true)
                            if (jumpPage != null) {
                                pageControl.linkedPage = jumpPage
                                nextPage
                            } else null
                        } else nextPage
                    } else null

                    // On success the page is applied, the change signal is set to Unit and the
                    // scroll is reported as the displacement minus whatever pending scroll is
                    // left.
                    if (transitionPage != null) {
                        pageControl.applyPage(transitionPage, pageControl.reverse, true)
                        pageControl.changeSignal.value = Unit
                        pageControl.onScrolled(displacement - pageControl.pendingScroll, transitionPage)
                    } else {
                        // On failure the layout node, if any, is asked to remeasure, and the
                        // scroll is reported against the current page.
                        val layoutNode = pageControl.layoutNode
                        if (layoutNode != null) {
                            (layoutNode as MeasureNode).requestRemeasure()
                        }
                        pageControl.onScrolled(displacement - pageControl.pendingScroll, pageControl.currentPage())
                    }
                }

                // A leftover above 0.5 is removed from raw and cleared: if 3.2 is still pending,
                // raw becomes 0; if it dropped to 0.5 or less, all of the input is returned.
                if (!(Math.abs(pageControl.pendingScroll) <= 0.5f)) {
                    raw -= pageControl.pendingScroll
                    pageControl.pendingScroll = 0.0f
                }
                return -raw
            }

            15 -> {
                val accessor = target as Anchor
                val address = arg as Int
                return accessor.itemAt(address)
            }

            16 -> {
                val scrollSpring = target as ScrollContext
                // Kind 16 repeats kind 14 on a ScrollContext, with the same edge returns, the 0.5
                // threshold, the linked-page check and leftover handling, but without setting
                // dragStarted.
                var raw = -(arg as Float)

                if (raw < 0 && !scrollSpring.canScrollBackward()) return -(0.0f)
                if (raw > 0 && !scrollSpring.canScrollForward()) return -(0.0f)

                if (!(Math.abs(scrollSpring.pendingScroll) <= 0.5f)) {
                    Assertions.reportError("entered drag with non-zero pending scroll")
                }

                // The pending scroll accumulates raw before the threshold check, so several small
                // drags can add up to one page shift.
                scrollSpring.pendingScroll += raw

                if (Math.abs(scrollSpring.pendingScroll) > 0.5f) {
                    val displacement = scrollSpring.pendingScroll
                    val prefix = displacement.roundToInt()

                    val nextPage = (scrollSpring.pagesState.value as Page2).shifted(prefix, !scrollSpring.reverse)
                    val transitionPage = if (nextPage != null) {
                        val jumpControl = scrollSpring.linkedPage
                        if (jumpControl != null) {
                            val jumpPage = jumpControl.shifted(prefix, true)
                            if (jumpPage != null) {
                                scrollSpring.linkedPage = jumpPage
                                nextPage
                            } else null
                        } else nextPage
                    } else null

                    if (transitionPage != null) {
                        scrollSpring.applyPage(transitionPage, scrollSpring.reverse, true)
                        scrollSpring.changeSignal.value = Unit
                        scrollSpring.onScrolled(displacement - scrollSpring.pendingScroll, transitionPage)
                    } else {
                        val layoutNode = scrollSpring.layoutNode
                        if (layoutNode != null) {
                            (layoutNode as MeasureNode).requestRemeasure()
                        }
                        scrollSpring.onScrolled(displacement - scrollSpring.pendingScroll, scrollSpring.currentPage())
                    }
                }

                // As in kind 14, any leftover pending scroll above 0.5 is subtracted from the
                // returned amount and then cleared.
                if (!(Math.abs(scrollSpring.pendingScroll) <= 0.5f)) {
                    raw -= scrollSpring.pendingScroll
                    scrollSpring.pendingScroll = 0.0f
                }

                return -raw
            }

            17 -> {
                val activity = target as CropImageActivity
                // Kind 17 calls this method on the crop activity and ignores the argument.
                activity.m()
                return Unit
            }

            18 -> {
                val transition = target as TransitionHost
                // Kinds 18 and 19 ignore the argument and wrap the host in a DisposeHandle, using
                // a different mode value for each host type.
                return DisposeHandle(transition, 2)
            }

            19 -> {
                val transition = target as OverlayHost
                return DisposeHandle(transition, 4)
            }

            20 -> {
                // Kind 20 is like kind 4 but tolerates a null target, in which case every argument
                // is accepted.
                val handler = target as ItemFilter?
                return if (handler != null) handler.test(arg) else true
            }

            21 -> {
                val dragController = target as ScrollDrag
                val deltaX = arg as Float

                val srcRect = dragController.pagerState
                // Kind 21 turns the drag distance into a whole number of pages: pageSpan 400 and
                // deltaX 620 give 1.55, which rounds to 2; a zero span gives 0 and avoids dividing
                // by zero.
                val offset = (if (srcRect.pageSpan() != 0) deltaX / srcRect.pageSpan() else 0.0f).roundToInt()
                // The page to request is the current page plus the offset, passed through
                // coercePage, so current page 3 with offset 2 requests page 5 if that is within
                // range.
                val coercedPage = srcRect.coercePage((srcRect.scrollPosition.currentPageState as IntState).getIntValue() + offset)

                srcRect.pageRequest.setIntValue(coercedPage)
                return Unit
            }

            22 -> {
                val metadata = target as Ref.BooleanRef
                // Kind 22 returns false only for the first null argument, which also sets the
                // flag; later nulls and any non-null argument return true.
                val isComplete = arg == null
                var needsUpload = false

                if (!metadata.element && isComplete) {
                    metadata.element = true
                } else {
                    needsUpload = true
                }
                return needsUpload
            }

            23 -> {
                val regex = target as MatchGroupCollection
                val groupIndex = arg as Int
                // Kind 23 indexes the group collection, which yields null for a group that took no
                // part in the match.
                return regex[groupIndex]
            }

            24 -> {
                val painter = target as Painter
                val scope = arg as Sink

                // Kind 24 resolves the painter's layer properties once and copies all eleven of
                // them onto the sink.
                val props = Painter.resolveSpec(painter, 4)
                scope.setScaleX(props.scaleX)
                scope.setScaleY(props.scaleY)
                scope.setAlpha(props.alpha)
                scope.setTranslationX(props.translationX)
                scope.setTranslationY(props.translationY)
                scope.setShadowElevation(props.shadowElevation)
                scope.setRotationX(props.rotationX)
                scope.setRotationY(props.rotationY)
                scope.setRotationZ(props.rotationZ)
                scope.setCameraDistance(props.cameraDistance)
                scope.setTransformOrigin(props.transformOrigin)
                return Unit
            }

            25 -> {
                val a11y = target as Cue
                val props = arg as Semantics

                // Kind 25 stores under Tag.KEY a cue built from the target's current offset,
                // placed in the middle.
                val cueNode = Cue2(MediaType2.Cursor, a11y.offset(), Position.Middle, true)
                props.set(Tag.KEY, cueNode)
                return Unit
            }

            26 -> {
                val manager = target as Drag
                val scrollAmount = arg as Float

                val oldOffset = manager.offset
                // Kind 26 clamps the scroll so that the offset stays within 0..maxOffset and
                // returns the amount actually applied.
                val targetOffset = oldOffset.getFloatValue() + scrollAmount

                val maxScroll = manager.maxOffset
                // Example: offset 90, max 100 and amount 25 give 115, so only 10 is applied;
                // offset 5 and amount −8 apply −5, bringing the offset to 0.
                val allowedAmount = when {
                    targetOffset > maxScroll.getFloatValue() -> maxScroll.getFloatValue() - oldOffset.getFloatValue()
                    targetOffset < 0.0f -> -oldOffset.getFloatValue()
                    else -> scrollAmount
                }

                oldOffset.setFloatValue(oldOffset.getFloatValue() + allowedAmount)
                return allowedAmount
            }

            27 -> {
                val node = target as TreeNode
                @Suppress("UNCHECKED_CAST")
                val predicate = arg as (TreeNode) -> Boolean
                // Kind 27 applies the predicate in the argument to the target node and returns its
                // Boolean.
                val result = predicate.invoke(node)
                return result
            }

            28 -> {
                val resource = target as LayerRecorder
                // Kind 28 ignores the argument and triggers the recorder's onRecord.
                resource.onRecord()
                return Unit
            }

            else -> {
                // Every kind not matched above, including values past 28, writes the source's
                // semantics into the scope, so such a target must be a SemanticsSource.
                val holder = target as SemanticsSource
                val scope = arg as Semantics
                SemanticsWriter.write(scope, holder)
                return Unit
            }
        }
    }
}
