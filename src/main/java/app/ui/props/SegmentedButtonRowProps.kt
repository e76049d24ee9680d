/*
 * Exposes the single modifiers list of SingleChoiceSegmentedButtonRowProps for reading and writing
 * by index, and describes it in a ClassDescriptor2 that the companion builds once. The
 * descriptor's one TypeInfo pairs the name and a nested type key with index 0 and the shared
 * accessor, and callers pass that index back to getProperty or setProperty. Unlike the other
 * descriptors here, the class entry names ComposeView, and the field gets EmptyAnnotations rather
 * than FieldAnnotation.
 */
package app.ui.props

import app.compose.ComposeView
import app.util.ArrayUtils
import expo.modules.ui.SingleChoiceSegmentedButtonRowProps
import reflection.cache.ClassDescriptor2
import reflection.cache.EmptyAnnotations
import reflection.cache.PropertyAccessor
import reflection.cache.TypeInfo
import reflection.cache.TypeKey
import reflection.cache.TypeKeys
import reflection.cache.Visibility
import reflection.categories.AnnotationCategory
import reflection.entries.AnnotationEntry
import reflection.flags.PropertyFlags

class SegmentedButtonRowProps : PropertyAccessor {
    override fun getProperty(i: Int, thisObj: Any?): Any? = when(i) {
        // Only index 0 exists. Any other index throws IndexOutOfBoundsException.
        0 -> (thisObj as SingleChoiceSegmentedButtonRowProps).modifiers
        else -> throw IndexOutOfBoundsException(i.toString())
    }
    override fun setProperty(i: Int, thisObj: Any?, arg: Any?): Unit = run {
        when(i) {
            0 -> (thisObj as SingleChoiceSegmentedButtonRowProps).apply {
                // At runtime the generic cast checks only that arg is a List. The maps and their
                // entries are not inspected, so wrong element types are stored and fail only when
                // an element is used. null fails the cast because the property is non-null.
                modifiers = arg as List<Map<String, Any?>>
            }
            else -> throw IndexOutOfBoundsException(i.toString())
        }
    }
    companion object {
        @JvmField
        val segmentedButtonRowPropsDescriptor: ClassDescriptor2 = run {
            val componentAccessor = SegmentedButtonRowProps()
            val cat = AnnotationCategory
            val classAnnotations = arrayOf(AnnotationEntry(3, ComposeView::class.java, cat))
            // The key spells out List<Map<String, Any?>>. The false flags go with the non-null
            // List and Map, and true on the Any key goes with the nullable map values. In every
            // key in these files, that boolean is true exactly where the Kotlin type is nullable.
            val type1 = TypeInfo(
                "modifiers",
                Visibility.PUBLIC,
                EmptyAnnotations.annotations,
                TypeKeys.getParameterizedKey(
                    List::class.java,
                    false,
                    ArrayUtils.asList(
                        arrayOf<TypeKey>(
                            TypeKeys.getParameterizedKey(
                                Map::class.java,
                                false,
                                ArrayUtils.asList(
                                arrayOf<TypeKey>(
                                TypeKeys.stringKey,
                                    TypeKeys.getKey(
                                        Any::class.java,
                                        true,
                                        null,
                                    ),
                                    ),
                                ),
                            ),
                        ),
                    ),
                ),
                0,
                componentAccessor,
            )
            // The single TypeInfo sits at position 0, equal to its index.
            ClassDescriptor2(
                SingleChoiceSegmentedButtonRowProps::class.java,
                classAnnotations,
                arrayOf(type1),
                arrayOf(
                    PropertyFlags(2),
                    PropertyFlags(2),
                    PropertyFlags(2),
                    PropertyFlags(2),
                    PropertyFlags(2),
                ),
            )
        }
    }
}
