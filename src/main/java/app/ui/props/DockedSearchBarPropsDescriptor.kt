/*
 * Maps DockedSearchBarProps' single property to index 0 and builds a lazy class descriptor that
 * points back at this object as its accessor. The only valid index is 0, which must agree with the
 * TypeInfo ordinal. The type key nests a map key inside a list key, and the map's value type is
 * marked nullable. Like the alert dialog descriptor, the class entry is tagged with ComposeView
 * and the property has no annotations.
 */
package app.ui.props

import app.views.ComposeView
import expo.modules.ui.DockedSearchBarProps
import reflection.annotation.AnnotationCategory
import reflection.annotation.AnnotationEntry
import reflection.cache.ClassDescriptor2
import reflection.cache.EmptyAnnotations
import reflection.cache.PropertyAccessor
import reflection.cache.PropertyFlags
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility
import reflection.util.ArrayUtils

/**
 * Property accessor and class descriptor for [DockedSearchBarProps]
 * (`modifiers: List<Map<String, Any?>>`).
 */
object DockedSearchBarPropsDescriptor : PropertyAccessor {
    /**
     * Returns the modifiers list for index 0. Any other index throws IndexOutOfBoundsException,
     * and a non-DockedSearchBarProps obj throws ClassCastException.
     */
    override fun getProperty(index: Int, obj: Any): Any? =
        when (index) {
            0 -> (obj as DockedSearchBarProps).modifiers
            else -> throw IndexOutOfBoundsException(index.toString())
        }

    /**
     * Only index 0 can be written.
     */
    override fun setProperty(index: Int, obj: Any, value: Any?): Unit =
        when (index) {
            // Erasure means the cast checks only that value is a List, and a null value throws.
            // Wrong element types go unnoticed here.
            0 -> { (obj as DockedSearchBarProps).modifiers = value as List<Map<String, Any?>> }
            else -> throw IndexOutOfBoundsException(index.toString())
        }

    /**
     * Created once on first read and then shared. The accessor reference ties reads and writes
     * through the descriptor to the methods above.
     */
    val descriptor: ClassDescriptor2 by lazy {
        // Five propertyOrder entries, each 1 shl 1 = 2, accompany a single property.
        ClassDescriptor2(
            clazz = DockedSearchBarProps::class.java,
            classAnnotations = arrayOf(
                AnnotationEntry(
                    initialCapacity = 3,
                    annotationClass = ComposeView::class.java,
                    category = AnnotationCategory.DEFAULT
                )
            ),
            properties = arrayOf(
                TypeInfo(
                    name = "modifiers",
                    visibility = Visibility.PUBLIC,
                    annotations = EmptyAnnotations.NONE,
                    key = TypeKeys.getParameterizedKey(
                        List::class.java,
                        false,
                        ArrayUtils.asList(
                            arrayOf(
                                TypeKeys.getParameterizedKey(
                                    Map::class.java,
                                    false,
                                    ArrayUtils.asList(arrayOf(TypeKeys.STRING, TypeKeys.getKey(Any::class.java, true, null)))
                                )
                            )
                        )
                    ),
                    ordinal = 0,
                    accessor = this
                )
            ),
            propertyOrder = arrayOf(
                PropertyFlags(1 shl 1), PropertyFlags(1 shl 1),
                PropertyFlags(1 shl 1), PropertyFlags(1 shl 1),
                PropertyFlags(1 shl 1)
            )
        )
    }
}
