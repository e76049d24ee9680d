/*
 * Decoder is an abstract base whose single untyped `target` field plays a different role depending
 * on which constructor built the instance and on `mode`. `target` can be a Service whose monitor
 * is readied, a React Native view manager that receives props by name, a Class that decoded
 * objects are checked against, a little-endian byte buffer, a bounded pool queue, or an
 * index-keyed cache of measured items. Each open method casts `target` to the type it needs, so it
 * only works on an instance built the matching way; any other instance fails with
 * ClassCastException. Subclasses supply the abstract stream reading and writing operations.
 * `readTagged` combines explicitness checks with those reads and `checkType`, and the companion
 * resolves a tree document from a content URI.
 */
package codec

import allocation.ConstructorIdAllocator
import allocation.ReflectiveAllocator
import analytics.event.CollectionHeader
import analytics.event.FieldHeader
import analytics.event.MapHeader
import analytics.event.ProtocolException
import anchors.Anchor
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.provider.DocumentsContract
import android.view.View
import checks.NullChecks
import collection.IntKeyMap
import collection.IntKeyMaps
import com.facebook.react.bridge.ColorPropConverter
import com.facebook.react.bridge.DynamicFromObject
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.BaseViewManager
import com.facebook.react.uimanager.W_2
import com.github.penfeizhou.animation.io.c_2
import com.horcrux.svg.G0_2
import common.SourceHandle
import descriptors.TypeDescriptor
import documents.TreeDocument
import graph.Node
import guards.Args
import java.io.ObjectStreamClass
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.ArrayDeque
import kotlin.reflect.KClass
import layout.MeasurableItem
import lazylayout.ItemMeasurables
import measurement.Monitor
import measurement.Service
import measurement.ServiceScope
import measurement.TypeInfo
import metadata.Annotations
import org.json.JSONObject
import pool.Poolable
import props.PropertyFlags
import reflection.Instantiator
import strings.StringException
import styles.StyleSpec
import typing.TypeScope
import util.CharTables
import widget.HostView

/**
 * `target` holds the role-specific object described by the constructor used, and `mode` selects
 * behaviour in the int constructor, `equals` and `toString`; `target` is a var because several
 * constructors and `reset` replace it after delegation.
 */
abstract class Decoder(
    @JvmField var target: Any?,
    @JvmField val mode: Int,
) : ServiceScope, W_2, c_2 {

    /**
     * Delegates with a null target first, then rejects a null service before storing it, so a
     * Service-built instance never carries a null target into `ensureReady`.
     */
    constructor(service: Service) : this(null, 4) {
        Args.checkNotNull(service)
        target = service
    }

    /**
     * Stores the view manager as `target` with mode 5; `p` later casts `target` back to a
     * BaseViewManager to apply props.
     */
    constructor(mViewManager: BaseViewManager<*, *>) : this(mViewManager, 5)

    /**
     * The scope argument is not kept; only the descriptor becomes `target`, under mode 2.
     */
    constructor(scope: TypeScope, typeDescriptor: TypeDescriptor) : this(typeDescriptor, 2)

    /**
     * Builds the mode-specific target, for example mode 6 calls `reset(10240)`, which finds
     * `target` null and allocates a 10240-byte little-endian buffer. Mode 9 stores a plain object,
     * mode 10 a pool queue, and every other mode an IntKeyMap cache for `measureItem`.
     */
    constructor(mode: Int) : this(null, mode) {
        when (mode) {
            6 -> reset(10240)
            9 -> target = Any()
            10 -> {
                // reading the table makes sure its class is initialized
                val chars = CharTables.chars
                // An initial capacity of 20 matches the cap enforced in `offer`, so the deque
                // never needs to grow.
                target = ArrayDeque<Poolable>(20)
            }
            else -> {
                // reading the shared map makes sure its class is initialized
                val empty = IntKeyMaps.empty
                target = IntKeyMap()
            }
        }
    }

    /**
     * Each of these five properties throws NullPointerException whenever it is read, so any caller
     * that reads them on an instance that does not override them fails at once.
     */
    override val source: SourceHandle
        get() = throw NullPointerException()
    override val delegate: Monitor
        get() = throw NullPointerException()
    override val context2: Context
        get() = throw NullPointerException()
    override val annotations: Annotations
        get() = throw NullPointerException()
    override val typeInfo: TypeInfo
        get() = throw NullPointerException()

    @Throws(ProtocolException::class)
    abstract fun readEnd()
    abstract fun getUri(): Uri
    @Throws(ProtocolException::class)
    abstract fun readBoolean(): Boolean
    abstract val stream: PropertyFlags?
    @get:Throws(ProtocolException::class)
    abstract val buffer: ByteBuffer

    @Throws(ProtocolException::class)
    abstract fun readFieldHeader(): FieldHeader
    @Throws(ProtocolException::class)
    abstract fun readMessage(): MapHeader
    /**
     * Returns child decoders, typed with `out` so a subclass may return an array of its own
     * subtype.
     */
    abstract fun readArray(): Array<out Decoder>
    @Throws(ProtocolException::class)
    abstract fun readByte(): Byte

    @Throws(ProtocolException::class)
    abstract fun readShort(): Short
    @Throws(ProtocolException::class)
    abstract fun readInt(): Int
    abstract fun readInt64(): Long
    @Throws(ProtocolException::class)
    abstract fun readLong(): Long
    abstract fun readUnsignedLong(): Long
    @Throws(ProtocolException::class)
    abstract fun readDouble(): Double
    @Throws(StringException::class)
    abstract fun readText(): String
    abstract fun readName(): String
    abstract fun readKey(): String
    abstract val isNull: Boolean
    abstract val hasRemaining: Boolean
    @Throws(ProtocolException::class)
    abstract fun readHeader(): CollectionHeader
    @Throws(ProtocolException::class)
    abstract fun readFooter(): CollectionHeader
    @Throws(ProtocolException::class)
    abstract fun writeInt(value: Int)
    @Throws(ProtocolException::class)
    abstract fun skipBytes(number: Long)
    @Throws(ProtocolException::class)
    abstract fun writeMessage(messages: MapHeader)
    @Throws(ProtocolException::class)
    abstract fun writeObject(callbacks: FieldHeader)
    @Throws(ProtocolException::class)
    abstract fun writeHeader(headers: CollectionHeader)
    @Throws(StringException::class)
    abstract fun writeString(value: String)
    @Throws(ProtocolException::class)
    abstract fun writeBuffer(value: ByteBuffer)
    abstract fun begin()
    abstract fun finish()
    abstract fun close()
    abstract fun flush()
    abstract fun release()
    abstract val isReady: Boolean
    abstract val isClosed: Boolean
    abstract val isReadable: Boolean
    abstract val isWritable: Boolean
    /**
     * Returns an untyped function for the given node, so callers must cast its input and output
     * themselves.
     */
    abstract fun handlerFor(node: Node): Function1<*, *>
    abstract fun attach(node: Node)
    abstract fun getChild(name: String): Decoder?
    abstract fun getChildNamed(name: String?, namespaceURI: String?): Decoder?
    abstract fun convertReadableMap(readableMap: ReadableMap, anchorOffset: Anchor, paragraph: Boolean): StyleSpec
    abstract fun convertMap(value: Map<*, *>, anchorOffset: Anchor, paragraph: Boolean): StyleSpec

    /**
     * Default refusal used by `readTagged` when content is implicitly encoded as constructed; only
     * subclasses that accept such encodings override it.
     */
    open fun readConstructed(element: ConstructedObject): EncodedObject {
        throw IllegalStateException("unexpected implicit constructed encoding")
    }

    /**
     * Same as `readConstructed` for primitive content; reached from `readTagged` only on the
     * explicitness-4 path.
     */
    open fun readPrimitive(element: PrimitiveObject): EncodedObject {
        throw IllegalStateException("unexpected implicit primitive encoding")
    }

    /**
     * With `explicit` true, the element must report itself explicit, and its content is returned
     * after a type check. With `explicit` false, explicitness 1 is refused. Explicitness 3 wraps
     * the content in a sequence chosen by `element.encoding` and passes it to `readConstructed`.
     * Explicitness 4 sends the content to `readConstructed` or `readPrimitive` by its runtime
     * type, and any other value is only type-checked. Every path ends with `checkType`, so the
     * explicit path and the default branch are checked twice.
     */
    open fun readTagged(element: TaggedObject, explicit: Boolean): EncodedObject {
        NullChecks.requireNonNull(element)
        val explicitness = element.explicitness
        val content = element.content
        var result: EncodedObject
        if (explicit) {
            if (!element.isExplicit()) {
                throw IllegalStateException("object implicit - explicit expected.")
            }
            // The explicitness value is not consulted on this path; only `isExplicit()` decides
            // whether the element is accepted.
            result = content.toEncodedObject()
            checkType(result)
        } else {
            if (1 == explicitness) {
                throw IllegalStateException("object explicit - implicit expected.")
            }
            result = content.toEncodedObject()
            if (explicitness != 3) {
                if (explicitness != 4) {
                    checkType(result)
                } else if (result is ConstructedObject) {
                    result = readConstructed(result)
                } else {
                    // Content that is neither constructed nor primitive fails this cast with
                    // ClassCastException before `readPrimitive` runs.
                    result = readPrimitive(result as PrimitiveObject)
                }
            } else {
                val sequence: ConstructedObject
                // Encoding 0 gets a WrappedSequence, encoding 1 a CountedSequence built with 0,
                // and every other encoding a CountedSequence built with 1. Both counted forms have
                // `cachedLength` set to -1 before `readConstructed` sees them.
                when (element.encoding) {
                    0 -> sequence = WrappedSequence(result)
                    1 -> {
                        val counted = CountedSequence(result, 0)
                        sequence = counted
                        counted.cachedLength = -1
                    }
                    else -> {
                        val counted = CountedSequence(result, 1)
                        sequence = counted
                        counted.cachedLength = -1
                    }
                }
                result = readConstructed(sequence)
            }
        }
        // This runs after any override of `readConstructed` or `readPrimitive`, so an override
        // cannot return an object outside the type held in `target`.
        checkType(result)
        return result
    }

    /**
     * Treats `target` as a Class and accepts any instance of it, including subclasses; a non-Class
     * target throws ClassCastException, and a mismatch names the rejected object's runtime class.
     */
    open fun checkType(tag: EncodedObject) {
        if (!(target as Class<*>).isInstance(tag)) {
            throw IllegalStateException("unexpected object: " + tag.javaClass.name)
        }
    }

    /**
     * Tries three strategies in order. It first looks for a declared no-argument constructor,
     * forcing it accessible. Next it takes the single Kotlin constructor whose parameters are all
     * optional. Last, it wraps a constructor-bypassing allocator. A private no-argument
     * constructor is therefore still used before any fallback.
     */
    open fun createInstantiator(clazz: KClass<*>): Instantiator {
        val c = clazz.java
        var instantiator: Instantiator? = null
        try {
            // NoSuchMethodException is swallowed so that a class without a no-argument constructor
            // falls through to the next strategy instead of failing.
            val declaredConstructor = c.getDeclaredConstructor()
            if (!declaredConstructor.isAccessible) {
                declaredConstructor.isAccessible = true
            }
            instantiator = Instantiator(declaredConstructor, 2)
        } catch (e: NoSuchMethodException) {
        }
        if (instantiator == null) {
            // the one constructor whose parameters are all optional, if there is exactly one
            val function = clazz.constructors.singleOrNull { constructor ->
                constructor.parameters.all { it.isOptional }
            }
            // `singleOrNull` yields null both when no constructor qualifies and when more than one
            // does, so either case falls through to allocation.
            instantiator = if (function == null) null else Instantiator(function, 3)
            if (instantiator == null) {
                val javaClass = clazz.java
                // Each attempt catches Throwable, so a missing private method, a refused access
                // change or an invocation failure moves on to the next allocator rather than
                // escaping.
                val allocator: Any = try {
                    // Both ObjectStreamClass members are looked up by name and made accessible;
                    // the constructor id is fetched for Any and paired with `newInstance` for the
                    // target class.
                    val constructorIdMethod = ObjectStreamClass::class.java.getDeclaredMethod("getConstructorId", Class::class.java)
                    constructorIdMethod.isAccessible = true
                    val intValue = constructorIdMethod.invoke(null, Any::class.java) as Int
                    val newInstanceMethod = ObjectStreamClass::class.java.getDeclaredMethod(
                        "newInstance",
                        Class::class.java,
                        Int::class.javaPrimitiveType
                    )
                    newInstanceMethod.isAccessible = true
                    ConstructorIdAllocator(intValue, newInstanceMethod, javaClass)
                } catch (e1: Throwable) {
                    try {
                        // Falls back to `sun.misc.Unsafe.allocateInstance`, read through the
                        // static `theUnsafe` field, which creates an object without running any of
                        // its constructors.
                        val unsafeClass = Class.forName("sun.misc.Unsafe")
                        val declaredField = unsafeClass.getDeclaredField("theUnsafe")
                        declaredField.isAccessible = true
                        val unsafe = declaredField.get(null)
                        val method = unsafeClass.getMethod("allocateInstance", Class::class.java)
                        ReflectiveAllocator(0, method, unsafe, javaClass)
                    } catch (e2: Throwable) {
                        // Reached only when both reflective allocators fail; this value is itself
                        // an Instantiator and still gets wrapped again below.
                        Instantiator(javaClass, 4)
                    }
                }
                // Whichever allocator object was produced is wrapped with kind 1.
                instantiator = Instantiator(allocator, 1)
            }
            return instantiator
        }
        return instantiator
    }

    /**
     * Returns the cached placeable list for `index` when one exists; otherwise it measures every
     * measurable at that index with `constraints` and caches the result. A cache hit ignores
     * `constraints`, so a second call for index 3 with different constraints returns the list
     * measured the first time.
     */
    open fun measureItem(itemMeasurables: ItemMeasurables, index: Int, constraints: Long): List<*> {
        val cache = target as IntKeyMap
        val cached = cache.get(index) as List<*>?
        if (cached != null) {
            return cached
        }
        val measurables = itemMeasurables.get(index)
        val size = measurables.size
        val placeables = ArrayList<Any?>(size)
        for (i in 0 until size) {
            placeables.add((measurables[i] as MeasurableItem).measure(constraints))
        }
        cache.set(index, placeables)
        return placeables
    }

    /**
     * Keeps the pool bounded: once 20 items are queued, further items are dropped silently rather
     * than retained.
     */
    open fun offer(item: Poolable) {
        @Suppress("UNCHECKED_CAST")
        val queue = target as ArrayDeque<Poolable>
        if (queue.size < 20) {
            queue.offer(item)
        }
    }

    /**
     * Writes at the buffer's current position and advances it; when the position reaches the
     * limit, ByteBuffer throws BufferOverflowException.
     */
    open fun putByte(value: Byte) {
        (target as ByteBuffer).put(value)
    }

    /**
     * Reuses the current buffer when it can hold `size` and allocates a new one only when none
     * exists or it is too small. For example, a 10240-byte buffer survives `reset(4096)`, but
     * `reset(20000)` replaces it with a 20000-byte buffer. Only newly allocated buffers have their
     * order set here, and `clear` resets position and limit without erasing the bytes.
     */
    open fun reset(size: Int) {
        val current = target as ByteBuffer?
        if (current == null || size > current.capacity()) {
            val allocated = ByteBuffer.allocate(size)
            // `target` is assigned before the order is set, so the buffer stored is the same
            // object whose order becomes little-endian.
            target = allocated
            allocated.order(ByteOrder.LITTLE_ENDIAN)
        }
        (target as ByteBuffer as Buffer).clear()
    }

    /**
     * Requires a Service target; the monitor must pass `Service.checkInitialized` before
     * `ensureReady` is called on it.
     */
    open fun ensureReady() {
        val monitor = (target as Service).monitor
        Service.checkInitialized(monitor)
        monitor.ensureReady()
    }

    /**
     * Mode 0 compares by identity only; every other mode defers to the inherited equality.
     */
    override fun equals(other: Any?): Boolean {
        return when (mode) {
            0 -> this === other
            else -> super.equals(other)
        }
    }

    /**
     * Mode 7 renders the held JSONObject as its JSON text; other modes use the inherited form.
     */
    override fun toString(): String {
        return when (mode) {
            7 -> (target as JSONObject).toString()
            else -> super.toString()
        }
    }

    /**
     * Forwards to `d`, passing the HostView as a plain View.
     */
    override fun i(view: HostView, commandName: String, args: ReadableArray) {
        d(view, commandName, args)
    }

    /**
     * Intentionally empty, so view commands reaching this base class, including those forwarded by
     * `i`, have no effect.
     */
    override fun d(view: View, commandName: String, args: ReadableArray) {
    }

    /**
     * Applies one React prop to `view` through the view manager held in `target`. Numeric props
     * arrive as Double and are narrowed to Float, so a value of another numeric type fails with
     * ClassCastException.
     */
    override fun p(view: View, propName: String, value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val viewManager = target as BaseViewManager<View, *>
        // A null value falls back to a per-prop default: 1 for opacity and scale, 0 for rotation,
        // translation, zIndex and elevation, NaN for outline offset, outline width and border
        // radii, and false for the boolean flags. Colors go through ColorPropConverter with
        // Resources.ID_NULL, and unknown prop names fall to the empty branch and are ignored.
        return when (propName) {
            "importantForAccessibility" -> viewManager.setImportantForAccessibility(
                view,
                value?.let { it as String })

            "screenReaderFocusable" -> viewManager.setScreenReaderFocusable(
                view,
                value?.let { it as Boolean } ?: false)

            "accessibilityState" -> viewManager.setViewState(view, value as ReadableMap?)
            "outlineOffset" -> viewManager.setOutlineOffset(
                view,
                value?.let { (it as Double).toFloat() } ?: Float.NaN)

            "accessibilityLabelledBy" -> viewManager.setAccessibilityLabelledBy(
                view,
                DynamicFromObject(value)
            )

            "outlineColor" -> viewManager.setOutlineColor(view, value as Int?)
            "outlineStyle" -> viewManager.setOutlineStyle(view, value as String?)
            "outlineWidth" -> viewManager.setOutlineWidth(
                view,
                value?.let { (it as Double).toFloat() } ?: Float.NaN)

            "opacity" ->
                viewManager.setOpacity(view, value?.let { (it as Double).toFloat() } ?: 1f)

            "rotation" -> viewManager.setRotation(
                view,
                value?.let { (it as Double).toFloat() } ?: 0f)

            "scaleX" ->
                viewManager.setScaleX(view, value?.let { (it as Double).toFloat() } ?: 1f)

            "scaleY" ->
                viewManager.setScaleY(view, value?.let { (it as Double).toFloat() } ?: 1f)

            "translateX" -> viewManager.setTranslateX(
                view,
                value?.let { (it as Double).toFloat() } ?: 0f)

            "translateY" -> viewManager.setTranslateY(
                view,
                value?.let { (it as Double).toFloat() } ?: 0f)

            "backgroundColor" -> viewManager.setBackgroundColor(
                view, ColorPropConverter.getColor(
                    value, view.context, Resources.ID_NULL
                )
            )

            "borderRadius" -> viewManager.setBorderRadius(
                view,
                value?.let { (it as Double).toFloat() } ?: Float.NaN)

            "borderTopLeftRadius" -> viewManager.setBorderTopLeftRadius(
                view,
                value?.let { (it as Double).toFloat() } ?: Float.NaN)

            "borderTopRightRadius" -> viewManager.setBorderTopRightRadius(
                view,
                value?.let { (it as Double).toFloat() } ?: Float.NaN)

            "borderBottomLeftRadius" -> viewManager.setBorderBottomLeftRadius(
                view,
                value?.let { (it as Double).toFloat() } ?: Float.NaN)

            "borderBottomRightRadius" -> viewManager.setBorderBottomRightRadius(
                view,
                value?.let { (it as Double).toFloat() } ?: Float.NaN)

            "nativeID" -> viewManager.setNativeId(view, value as String?)
            "testID" -> viewManager.setTestId(view, value as String?)
            "renderToHardwareTextureAndroid" -> viewManager.setRenderToHardwareTexture(
                view, value?.let { it as Boolean } ?: false)

            "shadowColor" -> viewManager.setShadowColor(
                view, ColorPropConverter.getColor(
                    value, view.context, Resources.ID_NULL
                )
            )

            "onClick" -> viewManager.setClick(view, value?.let { it as Boolean } ?: false)
            "onClickCapture" -> viewManager.setClickCapture(
                view,
                value?.let { it as Boolean } ?: false)

            "mixBlendMode" -> viewManager.setMixBlendMode(view, value as String?)
            "zIndex" -> viewManager.setZIndex(view, value?.let { (it as Double).toFloat() } ?: 0f)
            "elevation" -> viewManager.setElevation(
                view,
                value?.let { (it as Double).toFloat() } ?: 0f)

            "accessibilityRole" -> viewManager.setAccessibilityRole(
                view,
                value?.let { it as String })

            "role" -> viewManager.setRole(view, value?.let { it as String })
            "boxShadow" -> viewManager.setBoxShadow(view, value as ReadableArray?)
            "filter" -> viewManager.setFilter(view, value as ReadableArray?)
            "transform" -> viewManager.setTransform(view, value as ReadableArray?)
            "transformOrigin" -> viewManager.setTransformOrigin(
                view, value as ReadableArray?)

            "accessibilityLabel" -> viewManager.setAccessibilityLabel(
                view, value as String?)

            "accessibilityLiveRegion" -> viewManager.setAccessibilityLiveRegion(
                view, value as String?)

            "accessibilityHint" -> viewManager.setAccessibilityHint(
                view,
                value?.let { it as String })

            "accessibilityActions" -> viewManager.setAccessibilityActions(
                view, value as ReadableArray?)

            "accessibilityValue" -> viewManager.setAccessibilityValue(
                view, value as ReadableMap?)

            "accessibilityCollection" -> viewManager.setAccessibilityCollection(
                view, value as ReadableMap?)

            "accessibilityCollectionItem" -> viewManager.setAccessibilityCollectionItem(
                view, value as ReadableMap?)

            "onPointerEnterCapture" -> viewManager.setPointerEnterCapture(
                view, value?.let { it as Boolean } ?: false)

            "onPointerEnter" -> viewManager.setPointerEnter(view, value?.let { it as Boolean } ?: false)
            "onPointerLeaveCapture" -> viewManager.setPointerLeaveCapture(
                view, value?.let { it as Boolean } ?: false)

            "onPointerLeave" -> viewManager.setPointerLeave(view, value?.let { it as Boolean } ?: false)
            "onPointerMoveCapture" -> viewManager.setPointerMoveCapture(
                view, value?.let { it as Boolean } ?: false)

            "onPointerMove" -> viewManager.setPointerMove(view, value?.let { it as Boolean } ?: false)
            "onPointerOverCapture" -> viewManager.setPointerOverCapture(
                view, value?.let { it as Boolean } ?: false)

            "onPointerOver" -> viewManager.setPointerOver(view, value?.let { it as Boolean } ?: false)
            "onPointerOutCapture" -> viewManager.setPointerOutCapture(
                view, value?.let { it as Boolean } ?: false)

            "onPointerOut" -> viewManager.setPointerOut(view, value?.let { it as Boolean } ?: false)
            else -> {}
        }
    }

    companion object {
        @JvmStatic
        fun documentFromTreeUri(context: ReactApplicationContext, uri: Uri): TreeDocument {
            // Starts from the tree's root document id, then replaces it with the URI's own
            // document id when the URI also names a document, so a URI pointing inside a tree
            // resolves to that document rather than the root.
            var treeDocumentId: String? = DocumentsContract.getTreeDocumentId(uri)
            if (DocumentsContract.isDocumentUri(context, uri)) {
                treeDocumentId = DocumentsContract.getDocumentId(uri)
            }
            // A missing id is reported with IllegalArgumentException, with a message built from
            // the URI.
            if (treeDocumentId == null) {
                throw IllegalArgumentException(G0_2.g(uri, "Could not get document ID from Uri: "))
            }
            // Rebuilds a document URI under the same tree grant; a null result becomes
            // NullPointerException.
            val documentUri = DocumentsContract.buildDocumentUriUsingTree(uri, treeDocumentId)
                ?: throw NullPointerException(G0_2.g(uri, "Failed to build documentUri from a tree: "))
            // The TreeDocument is created with no first argument, from the context and the
            // resolved document URI.
            return TreeDocument(null, context, documentUri)
        }
    }
}
