/*
 * Describes the five properties of ImageSource to a reflection cache and reads or writes them by
 * position. Each TypeInfo pairs a name, a type key and an index with this object. getProperty and
 * setProperty switch on that same index, and descriptor gathers the TypeInfo entries in index
 * order.
 */
package belrerix.descriptors

import annotations.AnnotationEntry
import categories.AnnotationCategory
import components.ComponentAnnotation
import expo.modules.image.records.ImageSource
import fields.FieldAnnotation
import properties.PropertyFlags
import reflection.cache.ClassDescriptor2
import reflection.cache.PropertyAccessor
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility

/** Property descriptor and index-based accessor for [ImageSource] records. */
object ImageSourceDescriptor : PropertyAccessor {

    /**
     * url uses the non-null string key, and its index 0 ties it to the first branch of getProperty
     * and setProperty.
     */
    private val urlTypeInfo = TypeInfo(
        "url",
        Visibility.PUBLIC,
        arrayOf(
            AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)
        ),
        TypeKeys.stringKey,
        0,
        this
    )

    private val widthTypeInfo = TypeInfo(
        "width",
        Visibility.PUBLIC,
        arrayOf(
            AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)
        ),
        TypeKeys.intKey,
        1,
        this
    )

    private val heightTypeInfo = TypeInfo(
        "height",
        Visibility.PUBLIC,
        arrayOf(
            AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)
        ),
        TypeKeys.intKey,
        2,
        this
    )

    /**
     * mediaType uses the nullable string key, which matches the String? cast in setProperty, so
     * null may be stored at index 3.
     */
    private val mediaTypeTypeInfo = TypeInfo(
        "mediaType",
        Visibility.PUBLIC,
        arrayOf(
            AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)
        ),
        TypeKeys.nullableStringKey,
        3,
        this
    )

    private val isAnimatedTypeInfo = TypeInfo(
        "isAnimated",
        Visibility.PUBLIC,
        arrayOf(
            AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)
        ),
        TypeKeys.booleanKey,
        4,
        this
    )

    /**
     * Every branch casts instance, so a null or non-ImageSource argument throws before any value
     * is read. Indices outside 0..4 throw IndexOutOfBoundsException with the index as its message;
     * for example, 5 gives "5".
     */
    override fun getProperty(index: Int, instance: Any?): Any? {
        return when (index) {
            0 -> (instance as ImageSource).url
            1 -> (instance as ImageSource).width
            2 -> (instance as ImageSource).height
            3 -> (instance as ImageSource).mediaType
            4 -> (instance as ImageSource).isAnimated
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    /**
     * Only mediaType accepts null. A null value for url, width, height or isAnimated makes the
     * non-null cast throw, and a boxed Long for width fails the Int cast instead of being
     * converted.
     */
    override fun setProperty(index: Int, instance: Any?, value: Any?) {
        when (index) {
            0 -> (instance as ImageSource).url = value as String
            1 -> (instance as ImageSource).width = value as Int
            2 -> (instance as ImageSource).height = value as Int
            3 -> (instance as ImageSource).mediaType = value as String?
            4 -> (instance as ImageSource).isAnimated = value as Boolean
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    /**
     * This must stay below the TypeInfo fields because object properties initialize top to bottom;
     * moved above them, the array would be built from fields not yet assigned.
     */
    @JvmField
    val descriptor = ClassDescriptor2(
        ImageSource::class.java,
        arrayOf(
            AnnotationEntry(3, ComponentAnnotation::class.java, AnnotationCategory.DEFAULT)
        ),
        arrayOf(
            urlTypeInfo,
            widthTypeInfo,
            heightTypeInfo,
            mediaTypeTypeInfo,
            isAnimatedTypeInfo
        ),
        Array(9) { PropertyFlags(2) }
    )
}
