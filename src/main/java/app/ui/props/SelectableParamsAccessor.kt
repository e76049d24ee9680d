/*
 * Reads and writes the selected flag and the role string of a SelectableParams by numeric index,
 * and publishes a descriptor that describes both. Index 0 is selected and index 1 is role, both in
 * the TypeInfo entries and in both methods, and these must stay in step. Each property, like the
 * class, carries an AnnotationEntry with the same leading value 3.
 */
package app.ui.props

import component.ComponentAnnotation
import expo.modules.ui.SelectableParams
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
 * Indexed property access for [SelectableParams]; [descriptor] lists the
 * properties in index order.
 */
class SelectableParamsAccessor : PropertyAccessor {
    /**
     * Index 2 or above throws IndexOutOfBoundsException with the index as its message.
     */
    override fun getProperty(
        index: Int,
        obj: Any?,
    ): Any? =
        when (index) {
            0 -> (obj as SelectableParams).selected
            1 -> (obj as SelectableParams).role
            else -> throw IndexOutOfBoundsException(index.toString())
        }

    override fun setProperty(
        index: Int,
        obj: Any?,
        value: Any?,
    ) {
        when (index) {
            // selected is a non-null Boolean, so setting null throws; role is nullable and accepts
            // null.
            0 -> (obj as SelectableParams).selected = value as Boolean
            1 -> (obj as SelectableParams).role = value as String?
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    companion object {
        /**
         * Six flag entries for two properties, four more than the count, as in the other
         * accessors.
         */
        @JvmField
        val descriptor: ClassDescriptor2 =
            SelectableParamsAccessor().let { accessor ->
                ClassDescriptor2(
                    SelectableParams::class.java,
                    arrayOf(AnnotationEntry(3, ComponentAnnotation::class.java, AnnotationCategory.DEFAULT)),
                    arrayOf(
                        TypeInfo(
                            "selected",
                            Visibility.PUBLIC,
                            arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
                            TypeKeys.booleanKey,
                            0,
                            accessor,
                        ),
                        TypeInfo(
                            "role",
                            Visibility.PUBLIC,
                            arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
                            TypeKeys.nullableStringKey,
                            1,
                            accessor,
                        ),
                    ),
                    Array(6) { PropertyFlags(2) },
                )
            }
    }
}
