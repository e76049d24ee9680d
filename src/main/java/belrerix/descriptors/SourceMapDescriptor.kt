/*
 * Describes the seven properties of SourceMap to a reflection cache and reads or writes them by
 * position. Six public fields carry the field annotation, while the private parsedUri at index 6
 * carries none. Each TypeInfo holds this object and an index that getProperty and setProperty
 * switch on, and descriptor lists the entries in that index order, so a field added here needs a
 * matching branch in both methods.
 */
package belrerix.descriptors

import android.net.Uri
import annotations.AnnotationEntry
import categories.AnnotationCategory
import components.ComponentAnnotation
import expo.modules.image.records.SourceMap
import fields.FieldAnnotation
import properties.PropertyFlags
import reflection.cache.ClassDescriptor2
import reflection.cache.EmptyAnnotations
import reflection.cache.PropertyAccessor
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility
import utils.ArrayUtils

/** Property descriptor and index-based accessor for [SourceMap] records. */
object SourceMapDescriptor : PropertyAccessor {

    /**
     * Unlike url in ImageSource, uri here uses the nullable string key, which matches the String?
     * cast in setProperty.
     */
    private val uriTypeInfo = TypeInfo(
        "uri",
        Visibility.PUBLIC,
        arrayOf(
            AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)
        ),
        TypeKeys.nullableStringKey,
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
     * scale is the only Double key here. The Double cast in setProperty rejects a boxed Int such
     * as 2, so callers must pass 2.0.
     */
    private val scaleTypeInfo = TypeInfo(
        "scale",
        Visibility.PUBLIC,
        arrayOf(
            AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)
        ),
        TypeKeys.doubleKey,
        3,
        this
    )

    // Nullable Map<String, String>
    private val headersType = TypeKeys.getParameterizedKey(
        Map::class.java,
        true,
        ArrayUtils.listOf(
            TypeKeys.stringKey,
            TypeKeys.stringKey
        )
    )

    private val headersTypeInfo = TypeInfo(
        "headers",
        Visibility.PUBLIC,
        arrayOf(
            AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)
        ),
        headersType,
        4,
        this
    )

    private val cacheKeyTypeInfo = TypeInfo(
        "cacheKey",
        Visibility.PUBLIC,
        arrayOf(
            AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)
        ),
        TypeKeys.nullableStringKey,
        5,
        this
    )

    /**
     * parsedUri is the only private property and the only one with no annotations, yet getProperty
     * and setProperty still expose it at index 6.
     */
    private val parsedUriTypeInfo = TypeInfo(
        "parsedUri",
        Visibility.PRIVATE,
        EmptyAnnotations.ARRAY,
        TypeKeys.getKey(Uri::class.java, true, null),
        6,
        this
    )

    /**
     * Every branch casts instance first, so a wrong or null instance throws. Indices outside 0..6
     * throw IndexOutOfBoundsException.
     */
    override fun getProperty(index: Int, instance: Any?): Any? {
        return when (index) {
            0 -> (instance as SourceMap).uri
            1 -> (instance as SourceMap).width
            2 -> (instance as SourceMap).height
            3 -> (instance as SourceMap).scale
            4 -> (instance as SourceMap).headers
            5 -> (instance as SourceMap).cacheKey
            6 -> (instance as SourceMap).parsedUri
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    override fun setProperty(index: Int, instance: Any?, value: Any?) {
        when (index) {
            // uri, headers, cacheKey and parsedUri accept null, while width, height and scale
            // throw on a null value.
            0 -> (instance as SourceMap).uri = value as String?
            1 -> (instance as SourceMap).width = value as Int
            2 -> (instance as SourceMap).height = value as Int
            3 -> (instance as SourceMap).scale = value as Double
            // Generics are erased, so this cast checks only that the value is a Map. A map with
            // non-String keys or values is stored without error, because its entries are not
            // checked here.
            4 -> (instance as SourceMap).headers = value as Map<String, String>?
            5 -> (instance as SourceMap).cacheKey = value as String?
            6 -> (instance as SourceMap).parsedUri = value as Uri?
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    /**
     * Lists the seven TypeInfo entries in index order, after their declarations, because object
     * properties initialize top to bottom.
     */
    @JvmField
    val descriptor = ClassDescriptor2(
        SourceMap::class.java,
        arrayOf(
            AnnotationEntry(3, ComponentAnnotation::class.java, AnnotationCategory.DEFAULT)
        ),
        arrayOf(
            uriTypeInfo,
            widthTypeInfo,
            heightTypeInfo,
            scaleTypeInfo,
            headersTypeInfo,
            cacheKeyTypeInfo,
            parsedUriTypeInfo
        ),
        Array(24) { PropertyFlags(2) }
    )
}
