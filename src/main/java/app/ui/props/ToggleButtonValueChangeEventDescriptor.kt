/*
 * Gives a reflection cache index-based access to the single checked field of
 * ToggleButtonValueChangeEvent. The companion descriptor points that field at fieldIndex 0 and one
 * shared accessor.
 */
package app.ui.props

import app.args.AnnotationArgs
import app.fields.FieldAnnotation
import app.records.ComponentAnnotation
import expo.modules.ui.ToggleButtonValueChangeEvent
import reflection.annotations.AnnotationEntry
import reflection.cache.ClassDescriptor2
import reflection.cache.PropertyAccessor
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility
import reflection.flags.PropertyFlags

class ToggleButtonValueChangeEventDescriptor : PropertyAccessor {

    /**
     * Only index 0 exists, so index 1 throws IndexOutOfBoundsException with message "1"; the
     * instance must be a ToggleButtonValueChangeEvent.
     */
    override fun getProperty(index: Int, instance: Any?): Any? {
        return when (index) {
            0 -> (instance as ToggleButtonValueChangeEvent).checked
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    /**
     * value must be a non-null Boolean; null or another type throws before checked changes.
     */
    override fun setProperty(index: Int, instance: Any, value: Any?) {
        when (index) {
            0 -> (instance as ToggleButtonValueChangeEvent).checked = (value as Boolean)
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    companion object {
        // One accessor instance shared by all fields
        private val accessor = ToggleButtonValueChangeEventDescriptor()

        /**
         * Relies on accessor being initialized first. fieldIndex 0 must stay equal to the branch
         * number in getProperty and setProperty. propertyFlags lists five entries, each with value
         * 2.
         */
        val descriptor = ClassDescriptor2(
            clazz = ToggleButtonValueChangeEvent::class.java,
            annotations = arrayOf(
                AnnotationEntry(3, ComponentAnnotation::class.java, AnnotationArgs.DEFAULT)
            ),
            fields = arrayOf(
                TypeInfo(
                    name = "checked",
                    visibility = Visibility.PUBLIC,
                    annotations = arrayOf(
                        AnnotationEntry(3, FieldAnnotation::class.java, AnnotationArgs.DEFAULT)
                    ),
                    type = TypeKeys.booleanKey,
                    fieldIndex = 0,
                    accessor = accessor
                )
            ),
            propertyFlags = arrayOf(
                PropertyFlags(value = 2),
                PropertyFlags(value = 2),
                PropertyFlags(value = 2),
                PropertyFlags(value = 2),
                PropertyFlags(value = 2)
            )
        )
    }
}
