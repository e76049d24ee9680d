/*
 * Lets generic code read and write the four OutlinedCardProps properties by integer index. The
 * companion's init builds one shared accessor and a ClassDescriptor2 that lists each property's
 * name, type key and index. Code holding the descriptor calls getProperty or setProperty with that
 * index and an OutlinedCardProps instance. The index in each TypeInfo must equal the branch number
 * in both when-expressions, so adding or reordering a property means changing all three together.
 */
package app.ui.props

import expo.modules.ui.CardBorder
import expo.modules.ui.CardColors
import expo.modules.ui.OutlinedCardProps
import categories.AnnotationCategory
import flags.PropertyFlags
import arrays.ArrayUtils
import annotations.AnnotationEntry
import markers.PropsMarker
import reflection.cache.ClassDescriptor2
import reflection.cache.EmptyAnnotations
import reflection.cache.PropertyAccessor
import reflection.cache.TypeArgument
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility

/*
 * Reads and writes OutlinedCardProps properties by index.
 */
class OutlinedCardPropsAccessor : PropertyAccessor {
    /**
     * Casts handle to OutlinedCardProps in every branch, so a handle of another type throws
     * ClassCastException. Any index outside 0 to 3 throws IndexOutOfBoundsException with the index
     * as its message; for example, i = 4 gives "4".
     */
    override fun getProperty(i: Int, handle: Any?): Any? {
        return when (i) {
            0 -> (handle as OutlinedCardProps).colors
            1 -> (handle as OutlinedCardProps).elevation
            2 -> (handle as OutlinedCardProps).border
            3 -> (handle as OutlinedCardProps).modifiers
            else -> throw IndexOutOfBoundsException(i.toString())
        }
    }

    /**
     * elevation and border accept null. colors and modifiers are non-null, so a null value for
     * index 0 or 3 fails the cast and throws before anything is assigned.
     */
    override fun setProperty(i: Int, handle: Any?, value: Any?) {
        when (i) {
            0 -> (handle as OutlinedCardProps).colors = value as CardColors
            1 -> (handle as OutlinedCardProps).elevation = value as Float?
            2 -> (handle as OutlinedCardProps).border = value as CardBorder?
            3 -> (handle as OutlinedCardProps).modifiers = value as List<Map<String, Any?>>
            else -> throw IndexOutOfBoundsException(i.toString())
        }
    }

    companion object {
        @JvmField
        val descriptor: ClassDescriptor2

        /**
         * Runs once, on first use of the companion. The single accessor created here is shared by
         * every TypeInfo entry.
         */
        init {
            val accessor = OutlinedCardPropsAccessor()
            val cls = OutlinedCardProps::class.java
            val annEntries = arrayOf<AnnotationEntry?>(
                AnnotationEntry(
                    3,
                    PropsMarker::class.java,
                    AnnotationCategory.COMPOSABLE
                )
            )
            // The nested types colors and border pass their own descriptors, CardColorsDescriptor
            // and CardBorderDescriptor, to their keys. The boolean follows each property's
            // nullability in setProperty: false for the non-null CardColors and true for
            // CardBorder?.
            val props = arrayOf<TypeInfo?>(
                TypeInfo(
                    "colors", Visibility.PUBLIC,
                    EmptyAnnotations.entries,
                    TypeKeys.getKey(CardColors::class.java, false, CardColorsDescriptor.descriptor),
                    0,
                    accessor
                ),
                TypeInfo(
                    "elevation", Visibility.PUBLIC,
                    EmptyAnnotations.entries,
                    TypeKeys.nullableFloatKey, 1,
                    accessor
                ),
                TypeInfo(
                    "border", Visibility.PUBLIC,
                    EmptyAnnotations.entries,
                    TypeKeys.getKey(CardBorder::class.java, true, CardBorderDescriptor.descriptor),
                    2,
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
                    ), 3,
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
                    PropertyFlags(2),
                    PropertyFlags(2)
                )
            )
        }
    }
}
