/*
 * Describes the single duration property of ImageTransition to a reflection cache and reads or
 * writes it at position 0, the index recorded in its TypeInfo.
 */
package belrerix.descriptors

import annotations.AnnotationEntry
import categories.AnnotationCategory
import components.ComponentAnnotation
import expo.modules.image.records.ImageTransition
import fields.FieldAnnotation
import properties.PropertyFlags
import reflection.cache.ClassDescriptor2
import reflection.cache.PropertyAccessor
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility

/** Property descriptor and index-based accessor for [ImageTransition] records. */
object ImageTransitionDescriptor : PropertyAccessor {

    private val durationTypeInfo = TypeInfo(
        "duration",
        Visibility.PUBLIC,
        arrayOf(
            AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)
        ),
        TypeKeys.intKey,
        0,
        this
    )

    /**
     * Index 0 is the only valid position, and any other index throws IndexOutOfBoundsException. A
     * null or non-ImageTransition instance makes the cast fail.
     */
    override fun getProperty(index: Int, instance: Any?): Any? {
        return when (index) {
            0 -> (instance as ImageTransition).duration
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    override fun setProperty(index: Int, instance: Any?, value: Any?) {
        when (index) {
            // A null value or a non-Int number such as 1.5 makes the cast throw before the
            // assignment, so duration keeps its old value.
            0 -> (instance as ImageTransition).duration = value as Int
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    /**
     * This must stay below durationTypeInfo because the object's properties initialize in
     * declaration order.
     */
    @JvmField
    val descriptor = ClassDescriptor2(
        ImageTransition::class.java,
        arrayOf(
            AnnotationEntry(3, ComponentAnnotation::class.java, AnnotationCategory.DEFAULT)
        ),
        arrayOf(
            durationTypeInfo
        ),
        Array(5) { PropertyFlags(2) }
    )
}
