/*
 * Lets generic code read and write the three BadgeProps properties by integer index. The
 * companion's init builds one shared accessor and a ClassDescriptor2 that lists each property's
 * name, type key and index. Code holding the descriptor calls getProperty or setProperty with that
 * index. Each TypeInfo index must match the branch numbers in both when-expressions, so a change
 * to one needs a change to all three.
 */
package app.ui.props

import android.graphics.Color
import expo.modules.ui.BadgeProps
import markers.PropsMarker
import categories.AnnotationCategory
import flags.PropertyFlags
import arrays.ArrayUtils
import annotations.AnnotationEntry
import reflection.cache.ClassDescriptor2
import reflection.cache.EmptyAnnotations
import reflection.cache.PropertyAccessor
import reflection.cache.TypeArgument
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility

/*
 * Reads and writes BadgeProps properties by index.
 */
class BadgePropsAccessor : PropertyAccessor {
    /**
     * Each branch casts handle to BadgeProps, so a handle of another type throws
     * ClassCastException. An index outside 0 to 2 throws IndexOutOfBoundsException with the index
     * as its message; for example, i = 3 gives "3".
     */
    override fun getProperty(i: Int, handle: Any?): Any? {
        return when (i) {
            0 -> (handle as BadgeProps).containerColor
            1 -> (handle as BadgeProps).contentColor
            2 -> (handle as BadgeProps).modifiers
            else -> throw IndexOutOfBoundsException(i.toString())
        }
    }

    /**
     * A null value is accepted for the two Color? fields. A null for modifiers fails the non-null
     * List cast and throws before any assignment.
     */
    override fun setProperty(i: Int, handle: Any?, value: Any?) {
        when (i) {
            0 -> (handle as BadgeProps).containerColor = value as Color?
            1 -> (handle as BadgeProps).contentColor = value as Color?
            2 -> (handle as BadgeProps).modifiers = value as List<Map<String, Any?>>
            else -> throw IndexOutOfBoundsException(i.toString())
        }
    }

    companion object {
        @JvmField
        val descriptor: ClassDescriptor2

        /**
         * Runs once, on first use of the companion, so descriptor is built before anyone can read
         * it.
         */
        init {
            val accessor = BadgePropsAccessor()
            val cls = BadgeProps::class.java
            val annEntries = arrayOf<AnnotationEntry?>(
                AnnotationEntry(
                    3,
                    PropsMarker::class.java,
                    AnnotationCategory.COMPOSABLE
                )
            )
            // The boolean given to TypeKeys follows each property's nullability in setProperty:
            // true for the Color? fields and false for the List, whose element key nests a Map of
            // String to nullable Any.
            val props = arrayOf<TypeInfo?>(
                TypeInfo(
                    "containerColor", Visibility.PUBLIC,
                    EmptyAnnotations.entries,
                    TypeKeys.getKey(Color::class.java, true, null), 0,
                    accessor
                ),
                TypeInfo(
                    "contentColor", Visibility.PUBLIC,
                    EmptyAnnotations.entries,
                    TypeKeys.getKey(Color::class.java, true, null), 1,
                    accessor
                ),
                TypeInfo(
                    "modifiers", Visibility.PUBLIC,
                    EmptyAnnotations.entries,
                    TypeKeys.getParameterizedKey(
                        MutableList::class.java, false,
                        ArrayUtils.wrap<TypeArgument?>(
                            TypeKeys.getParameterizedKey(
                                MutableMap::class.java, false, ArrayUtils.wrap<TypeArgument?>(
                                    TypeKeys.stringKey,
                                    TypeKeys.getKey(Any::class.java, true, null)
                                )
                            )
                        )
                    ), 2,
                    accessor
                )
            )
            descriptor = ClassDescriptor2(
                cls,
                annEntries,
                props,
                arrayOf<PropertyFlags?>(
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
