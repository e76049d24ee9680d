/*
 * Gives generic code read and write access to the two Boolean fields of
 * ModalBottomSheetPropertiesRecord by number, and describes those fields in a ClassDescriptor2.
 * Each TypeInfo in the descriptor carries a field's name, type key and index, plus the shared
 * accessor. A caller holding a TypeInfo passes its index to getProperty or setProperty, which pick
 * the field from it.
 */
package app.ui.props

import expo.modules.ui.ModalBottomSheetPropertiesRecord
import reflection.cache.ClassDescriptor2
import reflection.cache.PropertyAccessor
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility
import reflection.categories.AnnotationCategory
import reflection.components.ComponentAnnotation
import reflection.entries.AnnotationEntry
import reflection.fields.FieldAnnotation
import reflection.flags.PropertyFlags

class ModalBottomSheetPropertiesProps : PropertyAccessor {
    /**
     * Index 0 is shouldDismissOnBackPress and 1 is shouldDismissOnClickOutside, the same numbers
     * the TypeInfo entries below carry. Any other index throws IndexOutOfBoundsException. A
     * thisObj of another class fails the cast.
     */
    override fun getProperty(i: Int, thisObj: Any?): Any? = when(i) {
        0 -> (thisObj as ModalBottomSheetPropertiesRecord).shouldDismissOnBackPress
        1 -> (thisObj as ModalBottomSheetPropertiesRecord).shouldDismissOnClickOutside
        else -> throw IndexOutOfBoundsException(i.toString())
    }
    /**
     * arg must be a Boolean. Another type fails the cast, and so does null, because the field type
     * is non-null. The record that apply returns is dropped, and the call returns Unit.
     */
    override fun setProperty(i: Int, thisObj: Any?, arg: Any?): Unit = run {
        when(i) {
            0 -> (thisObj as ModalBottomSheetPropertiesRecord).apply {
                shouldDismissOnBackPress = arg as Boolean
            }
            1 -> (thisObj as ModalBottomSheetPropertiesRecord).apply {
                shouldDismissOnClickOutside = arg as Boolean
            }
            else -> throw IndexOutOfBoundsException(i.toString())
        }
    }
    companion object {
        @JvmField
        val modalBottomSheetPropertiesDescriptor: ClassDescriptor2 = run {
            // One accessor instance, with no state of its own, is shared by both TypeInfo entries.
            val componentAccessor = ModalBottomSheetPropertiesProps()
            val cat = AnnotationCategory
            val classAnnotations = arrayOf(AnnotationEntry(3, ComponentAnnotation::class.java, cat))
            val type1 = TypeInfo(
                "shouldDismissOnBackPress",
                Visibility.PUBLIC,
                arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, cat)),
                TypeKeys.booleanKey,
                0,
                componentAccessor,
            )
            val type2 = TypeInfo(
                "shouldDismissOnClickOutside",
                Visibility.PUBLIC,
                arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, cat)),
                TypeKeys.booleanKey,
                1,
                componentAccessor,
            )
            // type1 and type2 sit at positions 0 and 1, equal to their indices.
            ClassDescriptor2(
                ModalBottomSheetPropertiesRecord::class.java,
                classAnnotations,
                arrayOf(type1, type2),
                arrayOf(
                    PropertyFlags(2),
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
