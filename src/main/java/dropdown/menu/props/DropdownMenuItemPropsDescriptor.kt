/*
 * Exposes the enabled flag, the nested item colors and the modifier list of DropdownMenuItemProps
 * through index-based getters and setters, and describes those three properties in a
 * ClassDescriptor2. The elementColors entry links to DropdownMenuItemColorsDescriptor.descriptor,
 * so code walking this descriptor can descend into the colors object with the same index scheme.
 * Indexes 0 to 2 must stay aligned across the TypeInfo list and both when blocks.
 */
package dropdown.menu.props

import metadata.AnnotationCategory
import flags.PropertyFlags
import expo.modules.ui.menu.DropdownMenuItemColors
import expo.modules.ui.menu.DropdownMenuItemProps
import views.ComposeView
import reflection.cache.ClassDescriptor2
import reflection.cache.EmptyAnnotations
import reflection.cache.PropertyAccessor
import reflection.cache.TypeArgument
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility
import collections.ArrayUtils
import annotations.AnnotationEntry

public class DropdownMenuItemPropsDescriptor : PropertyAccessor {
    /**
     * Maps index to property: 0 returns enabled as a boxed Boolean, 1 the DropdownMenuItemColors
     * object and 2 the modifiers list. Index 3 or higher, or a negative index, throws
     * IndexOutOfBoundsException.
     */
    override fun getProperty(i: Int, `object`: Any?): Any? {
        when (i) {
            0 -> return (`object` as DropdownMenuItemProps).enabled
            1 -> return (`object` as DropdownMenuItemProps).elementColors
            2 -> return (`object` as DropdownMenuItemProps).modifiers
            else -> throw IndexOutOfBoundsException(i.toString())
        }
    }

    /**
     * Setting index 1 replaces the whole colors object. Changing a single color goes through
     * DropdownMenuItemColorsDescriptor on the object that getProperty(1, ...) returns.
     */
    override fun setProperty(
        i: Int,
        `object`: Any?,
        value: Any?
    ) {
        when (i) {
            // The cast to non-null Boolean means a null value throws here instead of being stored.
            0 -> (`object` as DropdownMenuItemProps).enabled = (value as Boolean)
            1 -> (`object` as DropdownMenuItemProps).elementColors =
                (value as DropdownMenuItemColors)
            // Because of type erasure, this cast checks only that value is a List. Wrong element
            // types are not caught here and surface only when an element is later used as a
            // Map<String, Any?>.
            2 -> (`object` as DropdownMenuItemProps).modifiers =
                (value as List<Map<String, Any?>>)
            else -> throw IndexOutOfBoundsException(i.toString())
        }
    }

    /**
     * The modifiers key nests a parameterized Map key, with String keys and a nullable Any value,
     * inside a List key. This mirrors the List<Map<String, Any?>> type that setProperty casts to.
     */
    companion object {
        // All properties share a single accessor instance.
        @JvmField
        public val descriptor: ClassDescriptor2 = DropdownMenuItemPropsDescriptor().let { accessor ->
            ClassDescriptor2(
                DropdownMenuItemProps::class.java,
                arrayOf(AnnotationEntry(3, ComposeView::class.java, AnnotationCategory.DEFAULT)),
                arrayOf(
                    TypeInfo(
                        "enabled",
                        Visibility.PUBLIC,
                        EmptyAnnotations.ENTRIES,
                        TypeKeys.booleanKey,
                        0,
                        accessor
                    ),
                    TypeInfo(
                        "elementColors",
                        Visibility.PUBLIC,
                        EmptyAnnotations.ENTRIES,
                        TypeKeys.getKey(
                            DropdownMenuItemColors::class.java,
                            false,
                            DropdownMenuItemColorsDescriptor.descriptor
                        ),
                        1,
                        accessor
                    ),
                    TypeInfo(
                        "modifiers",
                        Visibility.PUBLIC,
                        EmptyAnnotations.ENTRIES,
                        TypeKeys.getParameterizedKey(
                            List::class.java,
                            false,
                            ArrayUtils.asList(
                                arrayOf<TypeArgument>(
                                    TypeKeys.getParameterizedKey(
                                        Map::class.java,
                                        false,
                                        ArrayUtils.asList(
                                            arrayOf<TypeArgument>(
                                                TypeKeys.stringKey,
                                                TypeKeys.getKey(Any::class.java, true, null)
                                            )
                                        )
                                    )
                                )
                            )
                        ),
                        2,
                        accessor
                    )
                ),
                arrayOf(
                    PropertyFlags(2),
                    PropertyFlags(2),
                    PropertyFlags(2),
                    PropertyFlags(2),
                    PropertyFlags(2),
                    PropertyFlags(2),
                    PropertyFlags(2)
                )
            )
        }
    }
}
