/*
 * Lets a property cache read and write the four Int fields of PaddingParams by number: 0 is start,
 * 1 top, 2 end and 3 bottom. The companion describes the class and each field. Every field is
 * tagged with FieldAnnotation, typed with intKey and given the shared accessor and the index that
 * setProperty and getProperty switch on. Reordering either side without the other would send
 * values to the wrong edge.
 */
package app.ui.props

import annotations.AnnotationEntry
import categories.AnnotationCategory
import components.ComponentAnnotation
import expo.modules.ui.PaddingParams
import fields.FieldAnnotation
import flags.PropertyFlags
import reflection.cache.ClassDescriptor2
import reflection.cache.PropertyAccessor
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility

// Index-based accessor for the PaddingParams fields, in the order of the descriptor below.
class PaddingParamsDescriptor : PropertyAccessor {
    override fun setProperty(index: Int, target: Any, value: Any?) {
        val o = target
        when (index) {
            // Every branch casts to a non-null Int, so a null value or a Number that is not an
            // Int, such as a Long or Float, fails the cast instead of being converted.
            0 -> {
                (o as PaddingParams).start = value as Int
                return
            }
            1 -> {
                (o as PaddingParams).top = value as Int
                return
            }
            2 -> {
                (o as PaddingParams).end = value as Int
                return
            }
            3 -> {
                (o as PaddingParams).bottom = value as Int
                return
            }
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    /**
     * Reads the field named by index. Index 3 returns bottom, and index 4 or any negative index
     * throws IndexOutOfBoundsException.
     */
    override fun getProperty(index: Int, target: Any): Any? {
        val o = target
        when (index) {
            0 -> {
                return (o as PaddingParams).start
            }
            1 -> {
                return (o as PaddingParams).top
            }
            2 -> {
                return (o as PaddingParams).end
            }
            3 -> {
                return (o as PaddingParams).bottom
            }
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    /**
     * ComponentAnnotation marks the class itself, while FieldAnnotation is attached to each field
     * separately, so both levels carry metadata for the cache.
     */
    companion object {
        // All properties share a single accessor instance.
        @JvmField
        val paddingParamsDescriptor = PaddingParamsDescriptor().let { accessor ->
            ClassDescriptor2(
                (PaddingParams::class.java).kotlin.java,
                arrayOf(AnnotationEntry(3, ComponentAnnotation::class.java, AnnotationCategory.common)),
                arrayOf(
                    TypeInfo("start", Visibility.PUBLIC, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.common)), TypeKeys.intKey, 0, accessor),
                    TypeInfo("top", Visibility.PUBLIC, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.common)), TypeKeys.intKey, 1, accessor),
                    TypeInfo("end", Visibility.PUBLIC, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.common)), TypeKeys.intKey, 2, accessor),
                    TypeInfo("bottom", Visibility.PUBLIC, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.common)), TypeKeys.intKey, 3, accessor),
                ),
                arrayOf(
                    PropertyFlags(2), PropertyFlags(2), PropertyFlags(2), PropertyFlags(2), PropertyFlags(2), PropertyFlags(2), PropertyFlags(2), PropertyFlags(2),
                ),
            )
        }
    }
}
