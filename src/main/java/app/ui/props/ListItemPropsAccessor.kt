/*
 * Reads and writes the four properties of a ListItemProps by numeric index and publishes a
 * descriptor giving each property's name, type key and index. A caller takes an index from a
 * TypeInfo in descriptor and passes it with the object to getProperty or setProperty. The index in
 * each TypeInfo must equal the branch that handles that property in both methods. The colors key
 * embeds ListItemColorsDescriptor.descriptor, and modifiers uses a nested parameterized key for a
 * list of string-keyed maps.
 */
package app.ui.props

import expo.modules.ui.ListItemColors
import expo.modules.ui.ListItemProps
import flags.PropertyFlags
import meta.AnnotationCategory
import reflection.cache.ClassDescriptor2
import reflection.cache.EmptyAnnotations
import reflection.cache.PropertyAccessor
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility
import shared.AnnotationEntry
import util.ArrayUtils
import views.ComposeView

/**
 * Indexed property access for [ListItemProps]; [descriptor] lists the
 * properties in index order.
 */
class ListItemPropsAccessor : PropertyAccessor {
    /**
     * Returns the raw property value; the elevations and colors can be null, since their setters
     * accept null.
     */
    override fun getProperty(
        index: Int,
        obj: Any?,
    ): Any? =
        when (index) {
            0 -> (obj as ListItemProps).tonalElevation
            1 -> (obj as ListItemProps).shadowElevation
            2 -> (obj as ListItemProps).colors
            3 -> (obj as ListItemProps).modifiers
            else -> throw IndexOutOfBoundsException(index.toString())
        }

    /**
     * For example, setProperty(1, props, 4f) sets shadowElevation; index 4 or higher, or any
     * negative index, throws IndexOutOfBoundsException.
     */
    override fun setProperty(
        index: Int,
        obj: Any?,
        value: Any?,
    ) {
        when (index) {
            // The elevation and colors casts are nullable, so null clears them. The modifiers cast
            // checks only that the value is a List, because generic arguments are erased, so the
            // map entries are not checked here.
            0 -> (obj as ListItemProps).tonalElevation = value as Float?
            1 -> (obj as ListItemProps).shadowElevation = value as Float?
            2 -> (obj as ListItemProps).colors = value as ListItemColors?
            3 -> (obj as ListItemProps).modifiers = value as List<Map<String, Any?>>
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    companion object {
        /**
         * In these keys the boolean argument is true for each nullable type (colors, Any?) and
         * false for the non-null List and Map. The flags array has eight entries, four more than
         * the properties listed, the same offset used by the other accessors here.
         */
        @JvmField
        val descriptor: ClassDescriptor2 =
            ListItemPropsAccessor().let { accessor ->
                ClassDescriptor2(
                    ListItemProps::class.java,
                    arrayOf(AnnotationEntry(3, ComposeView::class.java, AnnotationCategory.DEFAULT)),
                    arrayOf(
                        TypeInfo(
                            "tonalElevation",
                            Visibility.PUBLIC,
                            EmptyAnnotations,
                            TypeKeys.nullableFloatKey,
                            0,
                            accessor,
                        ),
                        TypeInfo(
                            "shadowElevation",
                            Visibility.PUBLIC,
                            EmptyAnnotations,
                            TypeKeys.nullableFloatKey,
                            1,
                            accessor,
                        ),
                        TypeInfo(
                            "colors",
                            Visibility.PUBLIC,
                            EmptyAnnotations,
                            TypeKeys.getKey(ListItemColors::class.java, true, ListItemColorsDescriptor.descriptor),
                            2,
                            accessor,
                        ),
                        // List<Map<String, Any?>>
                        TypeInfo(
                            "modifiers",
                            Visibility.PUBLIC,
                            EmptyAnnotations,
                            TypeKeys.getParameterizedKey(
                                List::class.java,
                                false,
                                ArrayUtils.asList(
                                    TypeKeys.getParameterizedKey(
                                        Map::class.java,
                                        false,
                                        ArrayUtils.asList(
                                            TypeKeys.stringKey,
                                            TypeKeys.getKey(Any::class.java, true, null),
                                        ),
                                    ),
                                ),
                            ),
                            3,
                            accessor,
                        ),
                    ),
                    Array(8) { PropertyFlags(2) },
                )
            }
    }
}
