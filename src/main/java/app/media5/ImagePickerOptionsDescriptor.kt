/*
 * Maps each property of ImagePickerOptions to an index so generic code can read and write it by
 * number. Each TypeInfo carries the property's name, visibility, annotations, type key and index,
 * and names this object as its accessor. The init block gathers them into DESCRIPTOR, and
 * getProperty and setProperty switch on the same index to reach the matching property. The index
 * in each TypeInfo, its place in the DESCRIPTOR array and its branch in both when blocks must all
 * agree, so adding or reordering a property means changing all four.
 */
package app.media5

import component.ComponentAnnotation
import fields.FieldAnnotation
import category.AnnotationCategory
import annotations.AnnotationEntry
import flags.PropertyFlags
import util.ArrayUtils
import reflection.cache.ClassDescriptor2
import reflection.cache.EmptyAnnotations
import reflection.cache.PropertyAccessor
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility

import expo.modules.imagepicker.CameraType
import expo.modules.imagepicker.CropShape
import expo.modules.imagepicker.DefaultTab
import expo.modules.imagepicker.ImagePickerOptions
import expo.modules.imagepicker.JSMediaTypes
import expo.modules.imagepicker.MediaTypes

// Describes the properties of ImagePickerOptions; the index passed to getProperty/setProperty
// is the position of the property in DESCRIPTOR.
object ImagePickerOptionsDescriptor : PropertyAccessor {
    @JvmField
    val DESCRIPTOR: ClassDescriptor2

    /**
     * Index 0; the boolean key matches the Boolean cast in setProperty.
     */
    private val ALLOWS_EDITING = TypeInfo(
        "allowsEditing",
        Visibility.PUBLIC,
        arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
        TypeKeys.booleanKey,
        0,
        ImagePickerOptionsDescriptor
    )
    private val ALLOWS_MULTIPLE_SELECTION = TypeInfo(
        "allowsMultipleSelection",
        Visibility.PUBLIC,
        arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
        TypeKeys.booleanKey,
        1,
        ImagePickerOptionsDescriptor
    )
    /**
     * quality is the only double-typed property; setProperty casts to Double, so a boxed Float or
     * Int from a caller fails the cast rather than being widened.
     */
    private val QUALITY = TypeInfo(
        "quality",
        Visibility.PUBLIC,
        arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
        TypeKeys.doubleKey,
        2,
        ImagePickerOptionsDescriptor
    )
    /**
     * Int key, so a Long written at index 3 fails the cast in setProperty.
     */
    private val SELECTION_LIMIT = TypeInfo(
        "selectionLimit",
        Visibility.PUBLIC,
        arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
        TypeKeys.intKey,
        3,
        ImagePickerOptionsDescriptor
    )
    private val BASE64 = TypeInfo(
        "base64",
        Visibility.PUBLIC,
        arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
        TypeKeys.booleanKey,
        4,
        ImagePickerOptionsDescriptor
    )
    private val EXIF = TypeInfo(
        "exif",
        Visibility.PUBLIC,
        arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
        TypeKeys.booleanKey,
        5,
        ImagePickerOptionsDescriptor
    )
    /**
     * Array key parameterised by JSMediaTypes; the false argument sits where the setter's cast is
     * non-nullable, unlike aspect below.
     */
    private val MEDIA_TYPES = TypeInfo(
        "mediaTypes",
        Visibility.PUBLIC,
        arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
        TypeKeys.getParameterizedKey(
            Array<Any>::class.java,
            false,
            ArrayUtils.asList(arrayOf(TypeKeys.getKey(JSMediaTypes::class.java, false, null)))
        ),
        6,
        ImagePickerOptionsDescriptor
    )
    /**
     * One of two properties with NO_ANNOTATIONS instead of the FieldAnnotation entry the others
     * carry; it is still readable and writable at index 7.
     */
    private val VIDEO_MAX_DURATION = TypeInfo(
        "videoMaxDuration",
        Visibility.PUBLIC,
        EmptyAnnotations.NO_ANNOTATIONS,
        TypeKeys.intKey,
        7,
        ImagePickerOptionsDescriptor
    )
    /**
     * Pair of two Int keys; the true argument pairs with the nullable Pair cast in setProperty, so
     * null is an accepted value. Generic arguments are erased at run time, so that cast checks
     * only for Pair, not that both parts are Int.
     */
    private val ASPECT = TypeInfo(
        "aspect",
        Visibility.PUBLIC,
        arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
        TypeKeys.getParameterizedKey(
            Pair::class.java,
            true,
            ArrayUtils.asList(arrayOf(TypeKeys.intKey, TypeKeys.intKey))
        ),
        8,
        ImagePickerOptionsDescriptor
    )
    private val SHAPE = TypeInfo(
        "shape",
        Visibility.PUBLIC,
        arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
        TypeKeys.getKey(CropShape::class.java, false, null),
        9,
        ImagePickerOptionsDescriptor
    )
    private val CAMERA_TYPE = TypeInfo(
        "cameraType",
        Visibility.PUBLIC,
        arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
        TypeKeys.getKey(CameraType::class.java, false, null),
        10,
        ImagePickerOptionsDescriptor
    )
    private val ORDERED_SELECTION = TypeInfo(
        "orderedSelection",
        Visibility.PUBLIC,
        arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
        TypeKeys.booleanKey,
        11,
        ImagePickerOptionsDescriptor
    )
    private val DEFAULT_TAB = TypeInfo(
        "defaultTab",
        Visibility.PUBLIC,
        arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
        TypeKeys.getKey(DefaultTab::class.java, false, null),
        12,
        ImagePickerOptionsDescriptor
    )
    private val LEGACY = TypeInfo(
        "legacy",
        Visibility.PUBLIC,
        arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
        TypeKeys.booleanKey,
        13,
        ImagePickerOptionsDescriptor
    )
    /**
     * Also without annotations, and read-only: setProperty throws UnsupportedOperationException
     * for index 14, so callers that write every property must skip it.
     */
    private val NATIVE_MEDIA_TYPES = TypeInfo(
        "nativeMediaTypes",
        Visibility.PUBLIC,
        EmptyAnnotations.NO_ANNOTATIONS,
        TypeKeys.getKey(MediaTypes::class.java, false, null),
        14,
        ImagePickerOptionsDescriptor
    )

    /**
     * Runs after the TypeInfo initialisers above because object members initialise in textual
     * order; placed before them, the array would hold nulls. The order of this array defines each
     * property's index.
     */
    init {
        DESCRIPTOR = ClassDescriptor2(
            ImagePickerOptions::class.java,
            arrayOf(AnnotationEntry(3, ComponentAnnotation::class.java, AnnotationCategory.DEFAULT)),
            arrayOf(
                ALLOWS_EDITING,
                ALLOWS_MULTIPLE_SELECTION,
                QUALITY,
                SELECTION_LIMIT,
                BASE64,
                EXIF,
                MEDIA_TYPES,
                VIDEO_MAX_DURATION,
                ASPECT,
                SHAPE,
                CAMERA_TYPE,
                ORDERED_SELECTION,
                DEFAULT_TAB,
                LEGACY,
                NATIVE_MEDIA_TYPES
            ),
            arrayOf(PropertyFlags(2), PropertyFlags(2))
        )
    }

    /**
     * Casts obj on every branch, so a null or non-ImagePickerOptions object makes the cast throw,
     * and an index outside 0..14 throws IndexOutOfBoundsException carrying the index. Primitive
     * values come back boxed as Any?.
     */
    override fun getProperty(i: Int, obj: Any?): Any? {
        return when (i) {
            0 -> (obj as ImagePickerOptions).allowsEditing
            1 -> (obj as ImagePickerOptions).allowsMultipleSelection
            2 -> (obj as ImagePickerOptions).quality
            3 -> (obj as ImagePickerOptions).selectionLimit
            4 -> (obj as ImagePickerOptions).base64
            5 -> (obj as ImagePickerOptions).exif
            6 -> (obj as ImagePickerOptions).mediaTypes
            7 -> (obj as ImagePickerOptions).videoMaxDuration
            8 -> (obj as ImagePickerOptions).aspect
            9 -> (obj as ImagePickerOptions).shape
            10 -> (obj as ImagePickerOptions).cameraType
            11 -> (obj as ImagePickerOptions).orderedSelection
            12 -> (obj as ImagePickerOptions).defaultTab
            13 -> (obj as ImagePickerOptions).legacy
            // nativeMediaTypes can be read here even though setProperty refuses to write it.
            14 -> (obj as ImagePickerOptions).nativeMediaTypes
            else -> throw IndexOutOfBoundsException(i.toString())
        }
    }

    /**
     * Each branch casts value to the property's type; a null for a non-nullable type, or a value
     * of another type, makes the cast throw before the property changes. Only aspect at index 8
     * accepts null.
     */
    override fun setProperty(i: Int, obj: Any?, value: Any?) {
        when (i) {
            0 -> (obj as ImagePickerOptions).allowsEditing = value as Boolean
            1 -> (obj as ImagePickerOptions).allowsMultipleSelection = value as Boolean
            2 -> (obj as ImagePickerOptions).quality = value as Double
            3 -> (obj as ImagePickerOptions).selectionLimit = value as Int
            4 -> (obj as ImagePickerOptions).base64 = value as Boolean
            5 -> (obj as ImagePickerOptions).exif = value as Boolean
            6 -> (obj as ImagePickerOptions).mediaTypes = value as Array<JSMediaTypes>
            7 -> (obj as ImagePickerOptions).videoMaxDuration = value as Int
            8 -> (obj as ImagePickerOptions).aspect = value as Pair<Int, Int>?
            9 -> (obj as ImagePickerOptions).shape = value as CropShape
            10 -> (obj as ImagePickerOptions).cameraType = value as CameraType
            11 -> (obj as ImagePickerOptions).orderedSelection = value as Boolean
            12 -> (obj as ImagePickerOptions).defaultTab = value as DefaultTab
            13 -> (obj as ImagePickerOptions).legacy = value as Boolean
            // Writing is refused rather than ignored, so the attempt fails at the call.
            14 -> throw UnsupportedOperationException("Property 'nativeMediaTypes' does not have a backing field and cannot be set.")
            else -> throw IndexOutOfBoundsException(i.toString())
        }
    }
}
