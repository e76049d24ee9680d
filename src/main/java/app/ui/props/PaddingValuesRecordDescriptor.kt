/*
 * Lets a property cache read and write the four nullable Float edges of PaddingValuesRecord by
 * number: 0 is start, 1 top, 2 end and 3 bottom. The companion pairs each field name with
 * nullableFloatKey, a FieldAnnotation entry, its index and the one shared accessor. The class
 * itself carries ComponentAnnotation. setProperty and getProperty switch on the same index, so the
 * two lists must stay aligned.
 */
package app.ui.props

import annotations.AnnotationEntry
import categories.AnnotationCategory
import components.ComponentAnnotation
import expo.modules.ui.PaddingValuesRecord
import fields.FieldAnnotation
import flags.PropertyFlags
import reflection.cache.ClassDescriptor2
import reflection.cache.PropertyAccessor
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility

// Index-based accessor for the PaddingValuesRecord fields, in the order of the descriptor below.
class PaddingValuesRecordDescriptor : PropertyAccessor {
    override fun setProperty(index: Int, target: Any, value: Any?) {
        val o = target
        when (index) {
            // Each cast is to Float?, so passing null stores null for that edge. An Int or Double
            // value is not converted and throws ClassCastException.
            0 -> {
                (o as PaddingValuesRecord).start = value as Float?
                return
            }
            1 -> {
                (o as PaddingValuesRecord).top = value as Float?
                return
            }
            2 -> {
                (o as PaddingValuesRecord).end = value as Float?
                return
            }
            3 -> {
                (o as PaddingValuesRecord).bottom = value as Float?
                return
            }
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    /**
     * Returns the stored value as it is, so a null field comes back as null rather than as a
     * default.
     */
    override fun getProperty(index: Int, target: Any): Any? {
        val o = target
        when (index) {
            0 -> {
                return (o as PaddingValuesRecord).start
            }
            1 -> {
                return (o as PaddingValuesRecord).top
            }
            2 -> {
                return (o as PaddingValuesRecord).end
            }
            3 -> {
                return (o as PaddingValuesRecord).bottom
            }
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    /**
     * Unlike the Int-based PaddingParams descriptor, the type keys here come from
     * nullableFloatKey, matching the Float? casts in setProperty.
     */
    companion object {
        // All properties share a single accessor instance.
        @JvmField
        val paddingValuesRecordDescriptor = PaddingValuesRecordDescriptor().let { accessor ->
            ClassDescriptor2(
                (PaddingValuesRecord::class.java).kotlin.java,
                arrayOf(AnnotationEntry(3, ComponentAnnotation::class.java, AnnotationCategory.common)),
                arrayOf(
                    TypeInfo("start", Visibility.PUBLIC, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.common)), TypeKeys.nullableFloatKey, 0, accessor),
                    TypeInfo("top", Visibility.PUBLIC, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.common)), TypeKeys.nullableFloatKey, 1, accessor),
                    TypeInfo("end", Visibility.PUBLIC, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.common)), TypeKeys.nullableFloatKey, 2, accessor),
                    TypeInfo("bottom", Visibility.PUBLIC, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.common)), TypeKeys.nullableFloatKey, 3, accessor),
                ),
                arrayOf(
                    PropertyFlags(2),
                ),
            )
        }
    }
}
