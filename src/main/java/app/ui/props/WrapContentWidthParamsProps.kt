/*
 * Gives read and write access by index to the alignment field of WrapContentWidthParams, and
 * describes it in a ClassDescriptor2 that the companion builds once. The one TypeInfo carries
 * index 0 and the shared accessor, and callers pass that index back to getProperty or setProperty.
 */
package app.ui.props

import expo.modules.ui.WrapContentWidthParams
import expo.modules.ui.convertibles.AlignmentType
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

class WrapContentWidthParamsProps : PropertyAccessor {
    /**
     * Index 0 returns alignment, which may be null. Any other index throws
     * IndexOutOfBoundsException.
     */
    override fun getProperty(i: Int, thisObj: Any?): Any? = when(i) {
        0 -> (thisObj as WrapContentWidthParams).alignment
        else -> throw IndexOutOfBoundsException(i.toString())
    }
    override fun setProperty(i: Int, thisObj: Any?, arg: Any?): Unit = run {
        when(i) {
            0 -> (thisObj as WrapContentWidthParams).apply {
                // The nullable cast lets null clear alignment. A non-null value of another type
                // fails with ClassCastException.
                alignment = arg as AlignmentType?
            }
            else -> throw IndexOutOfBoundsException(i.toString())
        }
    }
    companion object {
        @JvmField
        val wrapContentWidthParamsDescriptor: ClassDescriptor2 = run {
            val componentAccessor = WrapContentWidthParamsProps()
            val cat = AnnotationCategory
            val classAnnotations = arrayOf(AnnotationEntry(3, ComponentAnnotation::class.java, cat))
            // The key is built with true, matching the nullable AlignmentType? field. It passes
            // null as the third argument.
            val type1 = TypeInfo(
                "alignment",
                Visibility.PUBLIC,
                arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, cat)),
                TypeKeys.getKey(AlignmentType::class.java, true, null),
                0,
                componentAccessor,
            )
            // The single TypeInfo sits at position 0, equal to its index.
            ClassDescriptor2(
                WrapContentWidthParams::class.java,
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
