/*
 * Reads and writes the shape of a ClipParams by numeric index and publishes a descriptor that
 * describes it. The shape's type key carries BuiltinShapeRecordAccessor.descriptor, which links
 * this descriptor to the one for the nested record type. Each TypeInfo index must match the branch
 * that handles it in both getProperty and setProperty.
 */
package app.ui.props

import component.ComponentAnnotation
import expo.modules.ui.BuiltinShapeRecord
import expo.modules.ui.ClipParams
import fields.FieldAnnotation
import flags.PropertyFlags
import meta.AnnotationCategory
import reflection.cache.ClassDescriptor2
import reflection.cache.PropertyAccessor
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility
import shared.AnnotationEntry

/**
 * Indexed property access for [ClipParams]; [descriptor] lists the
 * properties in index order.
 */
class ClipParamsAccessor : PropertyAccessor {
    /**
     * Index 0 is the only valid one; any other, such as 1, throws IndexOutOfBoundsException with
     * the message "1".
     */
    override fun getProperty(
        index: Int,
        obj: Any?,
    ): Any? =
        when (index) {
            0 -> (obj as ClipParams).shape
            else -> throw IndexOutOfBoundsException(index.toString())
        }

    override fun setProperty(
        index: Int,
        obj: Any?,
        value: Any?,
    ) {
        when (index) {
            // The nullable cast lets null clear the shape; a non-null value of another type throws
            // ClassCastException.
            0 -> (obj as ClipParams).shape = value as BuiltinShapeRecord?
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    companion object {
        /**
         * Reading BuiltinShapeRecordAccessor.descriptor while this value is built initializes that
         * class first if it is not yet loaded.
         */
        @JvmField
        val descriptor: ClassDescriptor2 =
            ClipParamsAccessor().let { accessor ->
                ClassDescriptor2(
                    ClipParams::class.java,
                    arrayOf(AnnotationEntry(3, ComponentAnnotation::class.java, AnnotationCategory.DEFAULT)),
                    arrayOf(
                        TypeInfo(
                            "shape",
                            Visibility.PUBLIC,
                            arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
                            TypeKeys.getKey(BuiltinShapeRecord::class.java, true, BuiltinShapeRecordAccessor.descriptor),
                            0,
                            accessor,
                        ),
                    ),
                    Array(5) { PropertyFlags(2) },
                )
            }
    }
}
