/*
 * Provides top-level helpers for a view layer: it registers border, background and shadow property
 * bindings into a view's property map, converts insets and subscription records into other forms,
 * and builds pooled touch events. Touch events get coalescing keys from a per-gesture counter in a
 * SparseIntArray, keyed by the gesture start time, so a down event must come before moves or
 * pointer changes for that gesture. Animated WebP detection walks RIFF chunks through readChunk,
 * and each call leaves the reader positioned at the next chunk. Two volatile string fields start
 * as null.
 */
package app.ui.button

import android.content.Context
import android.os.Bundle
import android.util.SparseIntArray
import android.view.MotionEvent
import app.anytype.TypeCache
import app.anytype.TypeDescriptor
import app.checks.NullChecks
import app.chunk.AlphaChunk
import app.chunk.AnimChunk
import app.chunk.AnimFrameChunk
import app.chunk.Chunk
import app.chunk.ExifChunk
import app.chunk.FormatException
import app.chunk.IccChunk
import app.chunk.UnknownChunk
import app.chunk.Vp8xChunk
import app.chunk.VpxChunk
import app.chunk.XmpChunk
import app.classifier.Classifiers
import app.descriptor.Insets
import app.drawing.DrawingKey
import app.image.UpdateCallback
import app.keyevent.IndexedSetter
import app.keyevent.PropertyRegistry
import app.keyevent.StyleConverter
import app.keyevent.ViewConverter
import app.keys.KeySerializer
import app.ktype.KTypes
import app.lambda.dispatch.CaseDispatcher
import app.lazytype.LazyType
import app.pixel.toDp
import app.props.PropertyBinding
import reflection.cache.TypeKeys
import app.support.TaggedHolder
import app.touch.TouchEvent
import app.touch.TouchEventType
import app.webp.ChunkReader
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.SoftAssertions
import com.facebook.react.bridge.WritableMap
import com.github.penfeizhou.animation.io.Reader
import java.io.IOException
import kotlin.reflect.typeOf
import screens.util.Platform
import screens.util.Subscription
import screens.util.SubscriptionSource
import screens.util.SubscriptionType

/**
 * Volatile and exposed as a plain Java field, so a write on one thread is visible to reads on any
 * other; starts as null.
 */
@Volatile
@JvmField
var primaryCache: String? = null

/**
 * Same visibility rules as primaryCache; also starts as null.
 */
@Volatile
@JvmField
var secondaryCache: String? = null

/**
 * The view's holder is cast to a mutable map and filled with one binding per prop name, so a name
 * registered again replaces the earlier binding. Each binding's type comes from TypeCache for the
 * nullable class when cached, otherwise from a new TypeDescriptor.
 */
fun registerStyleProps(targetView: UpdateCallback<*>) {
    val props = targetView.holder as MutableMap<String, PropertyBinding>
    // Pairs each prop name with the edge argument handed to the shared color setter, for example
    // borderTopColor passes 1 and borderColor passes 8.
    val borderColors = arrayOf(
        "borderColor" to 8,
        "borderLeftColor" to 0,
        "borderRightColor" to 2,
        "borderTopColor" to 1,
        "borderBottomColor" to 3,
        "borderStartColor" to 4,
        "borderEndColor" to 5,
        "borderBlockColor" to 9,
        "borderBlockEndColor" to 10,
        "borderBlockStartColor" to 11
    )
    // One converter instance is shared by every color setter, and each dispatcher adds only its
    // own edge value.
    val borderColorSetter = ViewConverter(0)
    for ((key, edge) in borderColors) {
        val setter = CaseDispatcher(3, borderColorSetter, edge)
        // Cached type for a nullable Int, else a lazily resolved one
        val type = TypeCache.types[Int::class to true] ?: TypeDescriptor(
            runCatching {
                // runCatching turns any failure in resolving or wrapping the lazy type into null,
                // so the plain Kotlin type Int? is used instead.
                LazyType(Classifiers.resolve(TypeKeys.nullableInt), PropertyRegistry.borderColor)
            }.getOrNull() ?: KTypes.wrap(typeOf<Int?>()),
            null
        )
        props[key] = PropertyBinding(key, type, setter)
    }
    val borderWidths = arrayOf(
        "borderWidth",
        "borderLeftWidth",
        "borderRightWidth",
        "borderTopWidth",
        "borderBottomWidth",
        "borderStartWidth",
        "borderEndWidth"
    )
    val borderRadiuses = arrayOf(
        "borderRadius",
        "borderTopLeftRadius",
        "borderTopRightRadius",
        "borderBottomRightRadius",
        "borderBottomLeftRadius",
        "borderTopStartRadius",
        "borderTopEndRadius",
        "borderBottomStartRadius",
        "borderBottomEndRadius",
        "borderEndEndRadius",
        "borderEndStartRadius",
        "borderStartEndRadius",
        "borderStartStartRadius"
    )
    // Width setters share one converter, and each one differs only by its position in
    // borderWidths.
    val borderWidthSetter = ViewConverter(2)
    for ((index, key) in borderWidths.withIndex()) {
        // The index is the array position, so borderTopWidth passes 3 and borderWidth passes 0.
        val setter = IndexedSetter(borderWidthSetter, index, 1)
        // The cache lookup and any fallback descriptor are repeated on every iteration, so each
        // width key may get its own descriptor instance.
        val type = TypeCache.types[Float::class to true] ?: TypeDescriptor(
            runCatching {
                LazyType(Classifiers.resolve(TypeKeys.nullableFloat), PropertyRegistry.borderWidth)
            }.getOrNull() ?: KTypes.wrap(typeOf<Float?>()),
            null
        )
        props[key] = PropertyBinding(key, type, setter)
    }
    val borderRadiusSetter = ViewConverter(1)
    for ((index, key) in borderRadiuses.withIndex()) {
        // The radius index is also the array position, for example borderTopLeftRadius is 1 and
        // borderStartStartRadius is 12.
        val setter = IndexedSetter(borderRadiusSetter, index, 0)
        val type = TypeCache.types[Float::class to true] ?: TypeDescriptor(
            runCatching {
                LazyType(Classifiers.resolve(TypeKeys.nullableFloat), PropertyRegistry.borderRadius)
            }.getOrNull() ?: KTypes.wrap(typeOf<Float?>()),
            null
        )
        props[key] = PropertyBinding(key, type, setter)
    }
    // The single-value style props use StyleConverter with 1 for borderStyle, 0 for
    // backgroundColor and 2 for boxShadow.
    val borderStyleSetter = StyleConverter(1)
    val borderStyleType = TypeCache.types[String::class to true] ?: TypeDescriptor(
        runCatching {
            LazyType(Classifiers.resolve(TypeKeys.nullableString), PropertyRegistry.borderStyle)
        }.getOrNull() ?: KTypes.wrap(typeOf<String?>()),
        null
    )
    props["borderStyle"] = PropertyBinding("borderStyle", borderStyleType, borderStyleSetter)
    val backgroundColorSetter = StyleConverter(0)
    val backgroundColorType = TypeCache.types[Int::class to true] ?: TypeDescriptor(
        runCatching {
            LazyType(Classifiers.resolve(TypeKeys.nullableInt), PropertyRegistry.backgroundColor)
        }.getOrNull() ?: KTypes.wrap(typeOf<Int?>()),
        null
    )
    props["backgroundColor"] = PropertyBinding("backgroundColor", backgroundColorType, backgroundColorSetter)
    val boxShadowSetter = StyleConverter(2)
    val boxShadowType = TypeCache.types[ReadableArray::class to true] ?: TypeDescriptor(
        runCatching {
            // ReadableArray has no predefined key, so one is built for the class with the nullable
            // flag set to true.
            LazyType(
                Classifiers.resolve(TypeKeys.forClass(ReadableArray::class.java, true, null)),
                PropertyRegistry.boxShadow
            )
        }.getOrNull() ?: KTypes.wrap(typeOf<ReadableArray?>()),
        null
    )
    props["boxShadow"] = PropertyBinding("boxShadow", boxShadowType, boxShadowSetter)
}

/**
 * Each edge is converted with toDp and stored as a double under top, right, bottom and left.
 */
fun insetsToMap(insets: Insets): WritableMap {
    val map = Arguments.createMap()
    map.putDouble("top", insets.top.toDp())
    map.putDouble("right", insets.right.toDp())
    map.putDouble("bottom", insets.bottom.toDp())
    map.putDouble("left", insets.left.toDp())
    return map
}

fun DrawingKey.publicKeyBytes(): ByteArray? {
    // The private-key check sits outside the try, so a private key throws IllegalArgumentException
    // while a serialization failure returns null.
    require(!isPrivate) { "private key found" }
    return try {
        KeySerializer.serialize(this).toByteArray()
    } catch (e: Exception) {
        null
    }
}

/**
 * Retrieves a [Bundle] from [bundle] using the provided [key].
 *
 * This function attempts to get a [Bundle] value associated with the given [key] from [bundle].
 * If a [Bundle] with the specified [key] is found, it is returned. If the key does not exist or the value
 * is not a [Bundle], an [IllegalArgumentException] is thrown.
 *
 * @param key The key for the [Bundle] to retrieve.
 * @param bundle The Bundle to read from.
 * @return The [Bundle] associated with the key.
 * @throws IllegalArgumentException If no valid [Bundle] is found for the specified [key].
 */
fun requireBundle(key: String, bundle: Bundle): Bundle = requireNotNull(bundle.getBundle(key)) {
    "No valid saved state was found for the key '$key'. " +
            "It may be missing, null, or not of the expected type. " +
            "This can occur if the value was saved with a different type or if the saved state was modified unexpectedly."
}

/**
 * Returns true only for a RIFF stream tagged WEBP whose first VP8X chunk has the 2 bit set in its
 * flags, and false in every other case.
 */
fun isWebp(reader: Reader): Boolean {
    // An existing ChunkReader is reused, so its position moves forward as chunks are read.
    val reader8 = if (reader is ChunkReader) reader else ChunkReader(reader)
    try {
        if (reader8.matches("RIFF")) {
            // Skips the 4-byte RIFF size field that sits between the RIFF and WEBP tags.
            reader8.skip(4)
            if (reader8.matches("WEBP")) {
                // Only the first VP8X chunk is inspected
                var chunk: Chunk
                do {
                    // Running out of input before any VP8X chunk appears means the stream is not
                    // treated as animated.
                    if (reader8.available() <= 0) {
                        return false
                    }
                    chunk = reader8.readChunk()
                } while (chunk !is Vp8xChunk)
                // Bit 1 of the VP8X flags marks an animation
                if (((chunk as Vp8xChunk).flags and 2) == 2) {
                    return true
                }
            }
        }
    } catch (e: IOException) {
        // Format errors end quietly with false, while other I/O errors are printed before
        // returning false.
        if (e !is FormatException) {
            e.printStackTrace()
        }
    }
    return false
}

/**
 * Obtains a pooled [TouchEvent] for the given motion event and updates the coalescing key
 * kept for the gesture start time.
 *
 * @param surfaceId the surfaceId the event occurred on
 * @param touchEventType the type of the touch event
 * @param motionEvent the original event, which is copied
 */
fun obtain(
    surfaceId: Int,
    viewTag: Int,
    touchEventType: TouchEventType,
    motionEvent: MotionEvent,
    gestureStartTime: Long,
    pixelX: Float,
    pixelY: Float,
    touchEventCoalescingKeyHelper: TaggedHolder<out SparseIntArray>
): TouchEvent {
    // Keys are the gesture start time truncated to Int, so two gestures whose times match in their
    // low 32 bits share one counter.
    val coalescingKeys = touchEventCoalescingKeyHelper.value
    // A pooled instance is reused when one is available, and a new one is created when the pool is
    // empty.
    val touchEvent = TouchEvent.POOL.acquire() ?: TouchEvent()

    NullChecks.checkNotNull(motionEvent)
    touchEvent.init(surfaceId, viewTag, motionEvent.eventTime)
    SoftAssertions.assertCondition(
        gestureStartTime != Long.MIN_VALUE, "Gesture start time must be initialized")

    val coalescingKey: Short
    // DOWN stores 0 and pointer changes raise the stored count, which MOVE then uses as its key.
    // For example, DOWN stores 0, POINTER_DOWN stores 1, the next MOVE gets key 1, POINTER_UP
    // stores 2, and later moves get key 2.
    when (motionEvent.action and MotionEvent.ACTION_MASK) {
        MotionEvent.ACTION_DOWN -> {
            coalescingKey = 0
            coalescingKeys.put(gestureStartTime.toInt(), 0)
        }
        MotionEvent.ACTION_UP -> {
            coalescingKey = 0
            coalescingKeys.delete(gestureStartTime.toInt())
        }
        MotionEvent.ACTION_MOVE -> {
            // A MOVE with no prior DOWN for the same start time throws.
            val coalescingKeyIndex = coalescingKeys.get(gestureStartTime.toInt(), -1)
            if (coalescingKeyIndex == -1) {
                throw RuntimeException("Tried to get non-existent cookie")
            }
            // Counts above Short.MAX_VALUE wrap when converted to Short.
            coalescingKey = coalescingKeyIndex.toShort()
        }
        MotionEvent.ACTION_CANCEL -> {
            coalescingKey = 0
            coalescingKeys.delete(gestureStartTime.toInt())
        }
        MotionEvent.ACTION_POINTER_DOWN,
        MotionEvent.ACTION_POINTER_UP -> {
            coalescingKey = 0
            // Pointer changes themselves always carry key 0 and only advance the stored counter,
            // which must already exist.
            val coalescingKeyIndex = coalescingKeys.get(gestureStartTime.toInt(), -1)
            if (coalescingKeyIndex == -1) {
                throw RuntimeException("Tried to increment non-existent cookie")
            }
            coalescingKeys.put(gestureStartTime.toInt(), coalescingKeyIndex + 1)
        }
        else -> {
            coalescingKey = 0
        }
    }

    // The event stores a copy from MotionEvent.obtain, so the caller can recycle its own event.
    touchEvent.event = MotionEvent.obtain(motionEvent)
    touchEvent.type = touchEventType
    touchEvent.coalescingKey = coalescingKey
    touchEvent.x = pixelX
    touchEvent.y = pixelY
    return touchEvent
}

@Throws(IOException::class)
fun ChunkReader.readChunk(): Chunk {
    // The offset is recorded before the type and length are read, so it points at the chunk
    // header.
    val start = position()
    val type = readFourCc()
    val length = readUInt32()
    // Unrecognized types become a base Chunk, which parse still receives before the remaining
    // payload is skipped.
    val chunk: Chunk = when (type) {
        Vp8xChunk.TYPE -> Vp8xChunk()
        AnimChunk.TYPE -> AnimChunk()
        AnimFrameChunk.TYPE -> AnimFrameChunk()
        AlphaChunk.TYPE -> AlphaChunk()
        IccChunk.TYPE -> IccChunk()
        ExifChunk.TYPE -> ExifChunk()
        XmpChunk.TYPE -> XmpChunk()
        UnknownChunk.TYPE -> UnknownChunk()
        VpxChunk.TYPE -> VpxChunk()
        else -> Chunk()
    }
    chunk.payloadSize = length
    chunk.offset = start
    val start1 = available()
    chunk.parse(this)
    // Bytes consumed by parse, measured as the drop in available().
    val end1 = start1 - available()
    // Chunk payloads are padded to an even size
    val chunkLength = chunk.payloadSize + (chunk.payloadSize and 1)
    if (end1 > chunkLength) {
        throw IOException("Out of chunk area")
    } else if (end1 < chunkLength) {
        skip((chunkLength - end1).toLong())
    }
    return chunk
}

/**
 * A null context returns at once; otherwise applicationContext is read and the value is discarded.
 */
fun touchApplicationContext(context: Context?) {
    if (context == null) {
        return
    }
    context.applicationContext
}

/**
 * Fields are passed in constructor order, with null in the fourth and twelfth positions, the
 * Android platform and the Subs subscription type.
 */
fun SubscriptionSource.toSubscription(): Subscription = Subscription(
    id,
    productId,
    purchaseToken,
    null,
    orderId,
    purchaseTime,
    expiryTime,
    autoRenewing,
    acknowledged,
    Platform.Android,
    price,
    null,
    currency,
    offerToken,
    SubscriptionType.Subs
)

/**
 * Maps ordinals 0, 1 and 2 to 1, 2 and 3; any other ordinal, including a negative one, gives 1, so
 * for example 5 maps to 1.
 */
fun ordinalToValue(ordinal: Int): Int {
    val values = intArrayOf(1, 2, 3)
    for (value in values) {
        val index = value - 1
        if (value == 0) {
            throw NullPointerException()
        }
        if (index == ordinal) {
            return value
        }
    }
    return 1
}
