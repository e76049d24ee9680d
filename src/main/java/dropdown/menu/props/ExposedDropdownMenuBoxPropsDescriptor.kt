/*
 * Gives index-based access to the expanded flag and the modifier list of
 * ExposedDropdownMenuBoxProps, and publishes a ClassDescriptor2 describing both. Index 0 is
 * expanded and index 1 is modifiers, in the TypeInfo list and in both when blocks. The single
 * accessor created in the companion handles every read and write through those indexes.
 */
package dropdown.menu.props

import metadata.AnnotationCategory
import flags.PropertyFlags
import expo.modules.ui.menu.ExposedDropdownMenuBoxProps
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

public class ExposedDropdownMenuBoxPropsDescriptor : PropertyAccessor {
    /**
     * Returns expanded, boxed as a Boolean, for 0 and the modifiers list for 1. Any other index,
     * such as 2, throws IndexOutOfBoundsException with message "2".
     */
    override fun getProperty(i: Int, `object`: Any?): Any? {
        when (i) {
            0 -> return (`object` as ExposedDropdownMenuBoxProps).expanded
            1 -> return (`object` as ExposedDropdownMenuBoxProps).modifiers
            else -> throw IndexOutOfBoundsException(i.toString())
        }
    }

    /**
     * Mirrors the indexes of getProperty. A null for expanded fails the non-null Boolean cast. An
     * object that is not ExposedDropdownMenuBoxProps fails the cast before any field changes.
     */
    override fun setProperty(
        i: Int,
        `object`: Any?,
        value: Any?
    ) {
        when (i) {
            0 -> (`object` as ExposedDropdownMenuBoxProps).expanded = (value as Boolean)
            // This cast verifies only that value is a List, since generic arguments are erased at
            // runtime.
            1 -> (`object` as ExposedDropdownMenuBoxProps).modifiers =
                (value as List<Map<String, Any?>>)
            else -> throw IndexOutOfBoundsException(i.toString())
        }
    }

    /**
     * The modifiers type key is built from the inside out. A Map key over String and nullable Any
     * becomes the single type argument of a List key, and each argument array is wrapped with
     * ArrayUtils.asList before it is passed to getParameterizedKey.
     */
    companion object {
        // All properties share a single accessor instance.
        @JvmField
        public val descriptor: ClassDescriptor2 = ExposedDropdownMenuBoxPropsDescriptor().let { accessor ->
            ClassDescriptor2(
                ExposedDropdownMenuBoxProps::class.java,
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
                        1,
                        accessor
                    )
                ),
                arrayOf(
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
