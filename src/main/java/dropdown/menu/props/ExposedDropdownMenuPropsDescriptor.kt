/*
 * Provides index-based getters and setters for the expanded flag, container color and modifier
 * list of ExposedDropdownMenuProps, and publishes a ClassDescriptor2 that lists them. Each
 * TypeInfo carries the index its property uses in getProperty and setProperty: 0 expanded, 1
 * containerColor, 2 modifiers. All three entries share the accessor instance built in the
 * companion, so these numbers must change together.
 */
package dropdown.menu.props

import metadata.AnnotationCategory
import android.graphics.Color
import flags.PropertyFlags
import expo.modules.ui.menu.ExposedDropdownMenuProps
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

public class ExposedDropdownMenuPropsDescriptor : PropertyAccessor {
    /**
     * Dispatches on i. containerColor at index 1 can come back null, and an index outside 0 to 2
     * throws IndexOutOfBoundsException with the index as its message.
     */
    override fun getProperty(i: Int, `object`: Any?): Any? {
        when (i) {
            0 -> return (`object` as ExposedDropdownMenuProps).expanded
            1 -> return (`object` as ExposedDropdownMenuProps).containerColor
            2 -> return (`object` as ExposedDropdownMenuProps).modifiers
            else -> throw IndexOutOfBoundsException(i.toString())
        }
    }

    /**
     * Casts each value to its property's type before assigning. Null is accepted only for
     * containerColor, so passing null for expanded throws. A value that is not a Color, passed for
     * index 1, throws ClassCastException.
     */
    override fun setProperty(
        i: Int,
        `object`: Any?,
        value: Any?
    ) {
        when (i) {
            0 -> (`object` as ExposedDropdownMenuProps).expanded = (value as Boolean)
            1 -> (`object` as ExposedDropdownMenuProps).containerColor = (value as Color?)
            // The generic cast is unchecked beyond the List type itself, so malformed entries
            // reach later readers unchanged.
            2 -> (`object` as ExposedDropdownMenuProps).modifiers =
                (value as List<Map<String, Any?>>)
            else -> throw IndexOutOfBoundsException(i.toString())
        }
    }

    /**
     * containerColor uses the same getKey(Color, true, null) form as the color keys in
     * DropdownMenuItemColorsDescriptor and DropdownMenuPropsDescriptor. booleanKey and stringKey
     * are ready-made keys taken directly from TypeKeys rather than built with getKey.
     */
    companion object {
        // All properties share a single accessor instance.
        @JvmField
        public val descriptor: ClassDescriptor2 = ExposedDropdownMenuPropsDescriptor().let { accessor ->
            ClassDescriptor2(
                ExposedDropdownMenuProps::class.java,
                arrayOf(AnnotationEntry(3, ComposeView::class.java, AnnotationCategory.DEFAULT)),
                arrayOf(
                    TypeInfo(
                        "expanded",
                        Visibility.PUBLIC,
                        EmptyAnnotations.ENTRIES,
                        TypeKeys.booleanKey,
                        0,
                        accessor
                    ),
                    TypeInfo(
                        "containerColor",
                        Visibility.PUBLIC,
                        EmptyAnnotations.ENTRIES,
                        TypeKeys.getKey(Color::class.java, true, null),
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
