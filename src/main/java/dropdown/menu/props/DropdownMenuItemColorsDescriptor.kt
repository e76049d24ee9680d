/*
 * Gives index-based read and write access to the six color properties of DropdownMenuItemColors,
 * and publishes a ClassDescriptor2 that describes them. The companion builds the descriptor once.
 * It lists each property's name, visibility, annotations, type key and index, and pairs every
 * entry with one shared instance of this class as its accessor. Code holding a TypeInfo calls
 * getProperty or setProperty with that entry's index, so the index in each TypeInfo must equal the
 * branch for the same property in both when blocks.
 */
package dropdown.menu.props

import android.graphics.Color
import expo.modules.ui.menu.DropdownMenuItemColors
import metadata.AnnotationCategory
import records.FieldAnnotation
import components.ComponentAnnotation
import reflection.cache.ClassDescriptor2
import reflection.cache.EmptyAnnotations
import reflection.cache.PropertyAccessor
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility
import annotations.AnnotationEntry

/**
 * Holds no state, so the single instance created in the companion can serve every property of
 * every DropdownMenuItemColors object.
 */
public class DropdownMenuItemColorsDescriptor : PropertyAccessor {
    /**
     * Returns the property whose TypeInfo carries index i. For example, getProperty(2, colors)
     * yields colors.trailingIconColor, which may be null because setProperty stores Color? values.
     * A null object, or one that is not DropdownMenuItemColors, makes the cast throw. An index
     * outside 0 to 5 throws IndexOutOfBoundsException with the index as its message, so
     * getProperty(6, colors) fails with "6".
     */
    override fun getProperty(i: Int, `object`: Any?): Any? {
        when (i) {
            0 -> return (`object` as DropdownMenuItemColors).textColor
            1 -> return (`object` as DropdownMenuItemColors).leadingIconColor
            2 -> return (`object` as DropdownMenuItemColors).trailingIconColor
            3 -> return (`object` as DropdownMenuItemColors).disabledTextColor
            4 -> return (`object` as DropdownMenuItemColors).disabledLeadingIconColor
            5 -> return (`object` as DropdownMenuItemColors).disabledTrailingIconColor
            else -> throw IndexOutOfBoundsException(i.toString())
        }
    }

    /**
     * Writes value into the property at index i, using the same index order as getProperty. Each
     * branch casts to Color?, so null clears a color. A value of any other type throws
     * ClassCastException before anything is assigned, which leaves the object unchanged.
     */
    override fun setProperty(
        i: Int,
        `object`: Any?,
        value: Any?
    ) {
        when (i) {
            0 -> (`object` as DropdownMenuItemColors).textColor = (value as Color?)
            1 -> (`object` as DropdownMenuItemColors).leadingIconColor = (value as Color?)
            2 -> (`object` as DropdownMenuItemColors).trailingIconColor = (value as Color?)
            3 -> (`object` as DropdownMenuItemColors).disabledTextColor = (value as Color?)
            4 -> (`object` as DropdownMenuItemColors).disabledLeadingIconColor =
                (value as Color?)
            5 -> (`object` as DropdownMenuItemColors).disabledTrailingIconColor =
                (value as Color?)
            else -> throw IndexOutOfBoundsException(i.toString())
        }
    }

    /**
     * DropdownMenuItemPropsDescriptor passes this descriptor as the nested descriptor of its
     * elementColors key, so initializing that class reads this static field and initializes this
     * class first. Every color key here passes true to TypeKeys.getKey. The other descriptors use
     * the same true setting wherever setProperty accepts null, and use false for non-null casts.
     */
    companion object {
        // All properties share a single accessor instance.
        @JvmField
        public val descriptor: ClassDescriptor2 = DropdownMenuItemColorsDescriptor().let { accessor ->
            ClassDescriptor2(
                DropdownMenuItemColors::class.java,
                arrayOf(AnnotationEntry(3, ComponentAnnotation::class.java, AnnotationCategory.DEFAULT)),
                arrayOf(
                    TypeInfo(
                        "textColor",
                        Visibility.PUBLIC,
                        arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
                        TypeKeys.getKey(Color::class.java, true, null),
                        0,
                        accessor
                    ),
                    TypeInfo(
                        "leadingIconColor",
                        Visibility.PUBLIC,
                        arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
                        TypeKeys.getKey(Color::class.java, true, null),
                        1,
                        accessor
                    ),
                    TypeInfo(
                        "trailingIconColor",
                        Visibility.PUBLIC,
                        arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
                        TypeKeys.getKey(Color::class.java, true, null),
                        2,
                        accessor
                    ),
                    TypeInfo(
                        "disabledTextColor",
                        Visibility.PUBLIC,
                        arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
                        TypeKeys.getKey(Color::class.java, true, null),
                        3,
                        accessor
                    ),
                    TypeInfo(
                        "disabledLeadingIconColor",
                        Visibility.PUBLIC,
                        arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
                        TypeKeys.getKey(Color::class.java, true, null),
                        4,
                        accessor
                    ),
                    TypeInfo(
                        "disabledTrailingIconColor",
                        Visibility.PUBLIC,
                        arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
                        TypeKeys.getKey(Color::class.java, true, null),
                        5,
                        accessor
                    )
                ),
                EmptyAnnotations.FLAGS
            )
        }
    }
}
