/*
 * Describes ImageErrorEvent for a reflection cache. The companion descriptor lists the class
 * annotation and the single string property, and an accessor instance reads and writes that
 * property by index without reflection. The descriptor's property index and the accessor's when
 * branches must stay in step.
 */
package descriptors

import annotations.AnnotationEntry
import components.ComponentAnnotation
import expo.modules.ui.image.ImageErrorEvent
import fields.FieldAnnotation
import flags.PropertyFlags
import metadata.AnnotationCategory
import reflection.cache.ClassDescriptor2
import reflection.cache.PropertyAccessor
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility

class ImageErrorEventDescriptor : PropertyAccessor {
    /**
     * Index 0 is the error field, and any other index throws IndexOutOfBoundsException with the
     * index as its message.
     */
    override fun getProperty(index: Int, instance: Any): Any = when (index) {
        0 -> (instance as ImageErrorEvent).error
        else -> throw IndexOutOfBoundsException(index.toString())
    }

    override fun setProperty(index: Int, instance: Any, value: Any?) {
        when (index) {
            // A value that is not a String makes the cast throw, and because the target type is
            // non-null, a null value throws as well.
            0 -> (instance as ImageErrorEvent).error = value as String
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    companion object {
        /**
         * The property's index 0 here must match the branches in getProperty and setProperty. The
         * accessor created alongside it handles every lookup for that property.
         */
        @JvmField
        val DESCRIPTOR: ClassDescriptor2 = ClassDescriptor2(
            kClass = ImageErrorEvent::class.java,
            annotations = arrayOf(
                AnnotationEntry(3, ComponentAnnotation::class.java, AnnotationCategory.DEFAULT)
            ),
            properties = arrayOf(
                TypeInfo(
                    name = "error",
                    visibility = Visibility.PUBLIC,
                    annotations = arrayOf(
                        AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)
                    ),
                    typeKey = TypeKeys.stringKey,
                    index = 0,
                    accessor = ImageErrorEventDescriptor(),
                )
            ),
            propertyFlags = arrayOf(
                PropertyFlags(2),
                PropertyFlags(2),
                PropertyFlags(2),
                PropertyFlags(2),
                PropertyFlags(2)
            )
        )
    }
}
