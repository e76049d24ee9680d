/*
 * Reads and writes the indication flag of a ClickableParams by numeric index and publishes a
 * descriptor that describes it. Callers find the property in descriptor, then pass its index and
 * the object to getProperty or setProperty on the accessor stored beside it. Each TypeInfo index
 * must match the branch that handles it in both methods.
 */
package app.ui.props

import component.ComponentAnnotation
import expo.modules.ui.ClickableParams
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
 * Indexed property access for [ClickableParams]; [descriptor] lists the
 * properties in index order.
 */
class ClickableParamsAccessor : PropertyAccessor {
    override fun getProperty(
        index: Int,
        obj: Any?,
    ): Any? =
        when (index) {
            // The cast is unchecked, so an object of another type throws ClassCastException.
            0 -> (obj as ClickableParams).indication
            else -> throw IndexOutOfBoundsException(index.toString())
        }

    override fun setProperty(
        index: Int,
        obj: Any?,
        value: Any?,
    ) {
        when (index) {
            // Casts to a non-null Boolean, so a null value throws instead of being stored.
            0 -> (obj as ClickableParams).indication = value as Boolean
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    companion object {
        @JvmField
        val descriptor: ClassDescriptor2 =
            ClickableParamsAccessor().let { accessor ->
                ClassDescriptor2(
                    ClickableParams::class.java,
                    arrayOf(AnnotationEntry(3, ComponentAnnotation::class.java, AnnotationCategory.DEFAULT)),
                    arrayOf(
                        TypeInfo(
                            "indication",
                            Visibility.PUBLIC,
                            arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
                            TypeKeys.booleanKey,
                            0,
                            accessor,
                        ),
                    ),
                    Array(5) { PropertyFlags(2) },
                )
            }
    }
}
