/*
 * Reads and writes the contentType string of a SemanticsParams by numeric index and publishes a
 * descriptor that describes it. The descriptor's single TypeInfo uses index 0 and this accessor
 * instance, which routes lookups back to getProperty and setProperty. Its key is
 * nullableStringKey, matching the nullable cast in setProperty.
 */
package app.ui.props

import component.ComponentAnnotation
import expo.modules.ui.SemanticsParams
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
 * Indexed property access for [SemanticsParams]; [descriptor] lists the
 * properties in index order.
 */
class SemanticsParamsAccessor : PropertyAccessor {
    override fun getProperty(
        index: Int,
        obj: Any?,
    ): Any? =
        when (index) {
            // Only index 0 is valid; an object that is not a SemanticsParams throws on the cast.
            0 -> (obj as SemanticsParams).contentType
            else -> throw IndexOutOfBoundsException(index.toString())
        }

    override fun setProperty(
        index: Int,
        obj: Any?,
        value: Any?,
    ) {
        when (index) {
            // Null is accepted and stored; a value that is not a String throws ClassCastException.
            0 -> (obj as SemanticsParams).contentType = value as String?
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    companion object {
        /**
         * Five flag entries for a single property, four more than the count.
         */
        @JvmField
        val descriptor: ClassDescriptor2 =
            SemanticsParamsAccessor().let { accessor ->
                ClassDescriptor2(
                    SemanticsParams::class.java,
                    arrayOf(AnnotationEntry(3, ComponentAnnotation::class.java, AnnotationCategory.DEFAULT)),
                    arrayOf(
                        TypeInfo(
                            "contentType",
                            Visibility.PUBLIC,
                            arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
                            TypeKeys.nullableStringKey,
                            0,
                            accessor,
                        ),
                    ),
                    Array(5) { PropertyFlags(2) },
                )
            }
    }
}
