/*
 * Gives read and write access by index to the single Float field, index, of ZIndexParams. The
 * companion builds one ClassDescriptor2, once, whose single TypeInfo names the field, gives it the
 * float key and index 0, and points at the shared accessor.
 */
package app.ui.props

import expo.modules.ui.ZIndexParams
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

class ZIndexParamsProps : PropertyAccessor {
    override fun getProperty(i: Int, thisObj: Any?): Any? = when(i) {
        // Index 0 is the only valid property. Others throw IndexOutOfBoundsException. The Float
        // comes back boxed.
        0 -> (thisObj as ZIndexParams).index
        else -> throw IndexOutOfBoundsException(i.toString())
    }
    override fun setProperty(i: Int, thisObj: Any?, arg: Any?): Unit = run {
        when(i) {
            0 -> (thisObj as ZIndexParams).apply {
                // arg must already be a boxed Float. An Int such as 2 or a Double such as 2.0
                // fails the cast, and so does null.
                index = arg as Float
            }
            else -> throw IndexOutOfBoundsException(i.toString())
        }
    }
    companion object {
        @JvmField
        val zIndexParamsDescriptor: ClassDescriptor2 = run {
            val componentAccessor = ZIndexParamsProps()
            val cat = AnnotationCategory
            val classAnnotations = arrayOf(AnnotationEntry(3, ComponentAnnotation::class.java, cat))
            val type1 = TypeInfo(
                "index",
                Visibility.PUBLIC,
                arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, cat)),
                TypeKeys.floatKey,
                0,
                componentAccessor,
            )
            // The single entry sits at position 0, equal to its TypeInfo index.
            ClassDescriptor2(
                ZIndexParams::class.java,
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
