/*
 * Reads and writes the four properties of DropdownMenuProps by integer index, and publishes a
 * ClassDescriptor2 naming them with their type keys. The companion creates one accessor instance
 * and hands it to every TypeInfo. Each TypeInfo is tagged with the index that getProperty and
 * setProperty switch on: 0 activationMethod, 1 expanded, 2 color, 3 modifiers. Adding or
 * reordering a property means updating the TypeInfo index and both when blocks together.
 */
package dropdown.menu.props

import metadata.AnnotationCategory
import flags.PropertyFlags
import android.graphics.Color
import expo.modules.ui.menu.ActivationMethod
import expo.modules.ui.menu.DropdownMenuProps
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

public class DropdownMenuPropsDescriptor : PropertyAccessor {
    /**
     * Indexes outside 0 to 3 throw IndexOutOfBoundsException carrying the index, so getProperty(4,
     * props) fails with message "4". A null object fails the cast before any property is read.
     * Index 2 can return null, since color is assigned from a Color? cast.
     */
    override fun getProperty(i: Int, `object`: Any?): Any? {
        when (i) {
            0 -> return (`object` as DropdownMenuProps).activationMethod
            1 -> return (`object` as DropdownMenuProps).expanded
            2 -> return (`object` as DropdownMenuProps).color
            3 -> return (`object` as DropdownMenuProps).modifiers
            else -> throw IndexOutOfBoundsException(i.toString())
        }
    }

    /**
     * Uses the same index order as getProperty. Only color accepts null here. activationMethod and
     * expanded use non-null casts, so a null for either throws rather than resetting the property.
     */
    override fun setProperty(
        i: Int,
        `object`: Any?,
        value: Any?
    ) {
        when (i) {
            // The cast requires an ActivationMethod instance, so any conversion of raw input into
            // that type has to happen before setProperty is called.
            0 -> (`object` as DropdownMenuProps).activationMethod = (value as ActivationMethod)
            1 -> (`object` as DropdownMenuProps).expanded = (value as Boolean)
            2 -> (`object` as DropdownMenuProps).color = (value as Color?)
            // As in the other descriptors, only the outer List type is checked at runtime. The map
            // entries inside are not verified.
            3 -> (`object` as DropdownMenuProps).modifiers = (value as List<Map<String, Any?>>)
            else -> throw IndexOutOfBoundsException(i.toString())
        }
    }

    /**
     * The ActivationMethod key passes null as its nested descriptor and false for the flag,
     * matching the non-null cast in setProperty. By contrast, elementColors in
     * DropdownMenuItemPropsDescriptor passes DropdownMenuItemColorsDescriptor.descriptor.
     */
    companion object {
        // All properties share a single accessor instance.
        @JvmField
        public val descriptor: ClassDescriptor2 = DropdownMenuPropsDescriptor().let { accessor ->
            ClassDescriptor2(
                DropdownMenuProps::class.java,
                arrayOf(AnnotationEntry(3, ComposeView::class.java, AnnotationCategory.DEFAULT)),
                arrayOf(
                    TypeInfo(
                        "activationMethod",
                        Visibility.PUBLIC,
                        EmptyAnnotations.ENTRIES,
                        TypeKeys.getKey(ActivationMethod::class.java, false, null),
                        0,
                        accessor
                    ),
                    TypeInfo(
                        "expanded",
                        Visibility.PUBLIC,
                        EmptyAnnotations.ENTRIES,
                        TypeKeys.booleanKey,
                        1,
                        accessor
                    ),
                    TypeInfo(
                        "color",
                        Visibility.PUBLIC,
                        EmptyAnnotations.ENTRIES,
                        TypeKeys.getKey(Color::class.java, true, null),
                        2,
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
                        3,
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
                    PropertyFlags(2),
                    PropertyFlags(2)
                )
            )
        }
    }
}
