/*
 * Exposes the eight nullable color fields of InputChipColors to a reflection cache through
 * index-based access. The companion builds a ClassDescriptor2 whose TypeInfo entries carry a
 * fieldIndex from 0 to 7, and getProperty and setProperty switch on that number to reach the
 * matching property. Indices 0 to 3 cover the unselected colors and 4 to 7 their selected
 * counterparts in the same order, so each selected field sits four above its plain one. All fields
 * share one stateless accessor and the default property flags.
 */
package app.ui.props

import android.graphics.Color
import app.args.AnnotationArgs
import app.fields.FieldAnnotation
import app.records.ComponentAnnotation
import expo.modules.ui.InputChipColors
import reflection.annotations.AnnotationEntry
import reflection.cache.ClassDescriptor2
import reflection.cache.DescriptorDefaults
import reflection.cache.PropertyAccessor
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility

/**
 * Holds no state; a single instance handles every field of every InputChipColors object passed to
 * it.
 */
class InputChipColorsDescriptor : PropertyAccessor {

    /**
     * Returns the Color stored at index, which may be null since every field is a Color?. The
     * instance must be an InputChipColors. An index outside 0 to 7 throws
     * IndexOutOfBoundsException carrying the index as text.
     */
    override fun getProperty(index: Int, instance: Any?): Any? {
        return when (index) {
            0 -> (instance as InputChipColors).containerColor
            1 -> (instance as InputChipColors).labelColor
            2 -> (instance as InputChipColors).leadingIconColor
            3 -> (instance as InputChipColors).trailingIconColor
            // From here the selected colors follow, four above their plain forms:
            // selectedLabelColor at 5 pairs with labelColor at 1.
            4 -> (instance as InputChipColors).selectedContainerColor
            5 -> (instance as InputChipColors).selectedLabelColor
            6 -> (instance as InputChipColors).selectedLeadingIconColor
            7 -> (instance as InputChipColors).selectedTrailingIconColor
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    /**
     * Assigns value to the field at index. The cast to Color? lets null through and stores it,
     * while any non-Color value throws ClassCastException before the assignment.
     */
    override fun setProperty(index: Int, instance: Any, value: Any?) {
        when (index) {
            0 -> (instance as InputChipColors).containerColor = (value as Color?)
            1 -> (instance as InputChipColors).labelColor = (value as Color?)
            2 -> (instance as InputChipColors).leadingIconColor = (value as Color?)
            3 -> (instance as InputChipColors).trailingIconColor = (value as Color?)
            4 -> (instance as InputChipColors).selectedContainerColor = (value as Color?)
            5 -> (instance as InputChipColors).selectedLabelColor = (value as Color?)
            6 -> (instance as InputChipColors).selectedLeadingIconColor = (value as Color?)
            7 -> (instance as InputChipColors).selectedTrailingIconColor = (value as Color?)
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    /**
     * Companion properties initialize top to bottom when the companion is first touched, so
     * accessor is ready before descriptor references it.
     */
    companion object {
        // One accessor instance shared by all fields
        private val accessor = InputChipColorsDescriptor()

        /**
         * Each type key is built with true, matching the nullable Color? cast in setProperty, and
         * with null where ToggleButtonPropsDescriptor passes a nested descriptor for a structured
         * type. Every field repeats the same public visibility and FieldAnnotation marker.
         * propertyFlags reuses the shared DescriptorDefaults array rather than a local list.
         */
        val descriptor = ClassDescriptor2(
            clazz = InputChipColors::class.java,
            annotations = arrayOf(
                AnnotationEntry(3, ComponentAnnotation::class.java, AnnotationArgs.DEFAULT)
            ),
            fields = arrayOf(
                TypeInfo(
                    name = "containerColor",
                    visibility = Visibility.PUBLIC,
                    annotations = arrayOf(
                        AnnotationEntry(3, FieldAnnotation::class.java, AnnotationArgs.DEFAULT)
                    ),
                    type = TypeKeys.getKey(Color::class.java, true, null),
                    fieldIndex = 0,
                    accessor = accessor
                ),
                TypeInfo(
                    name = "labelColor",
                    visibility = Visibility.PUBLIC,
                    annotations = arrayOf(
                        AnnotationEntry(3, FieldAnnotation::class.java, AnnotationArgs.DEFAULT)
                    ),
                    type = TypeKeys.getKey(Color::class.java, true, null),
                    fieldIndex = 1,
                    accessor = accessor
                ),
                TypeInfo(
                    name = "leadingIconColor",
                    visibility = Visibility.PUBLIC,
                    annotations = arrayOf(
                        AnnotationEntry(3, FieldAnnotation::class.java, AnnotationArgs.DEFAULT)
                    ),
                    type = TypeKeys.getKey(Color::class.java, true, null),
                    fieldIndex = 2,
                    accessor = accessor
                ),
                TypeInfo(
                    name = "trailingIconColor",
                    visibility = Visibility.PUBLIC,
                    annotations = arrayOf(
                        AnnotationEntry(3, FieldAnnotation::class.java, AnnotationArgs.DEFAULT)
                    ),
                    type = TypeKeys.getKey(Color::class.java, true, null),
                    fieldIndex = 3,
                    accessor = accessor
                ),
                TypeInfo(
                    name = "selectedContainerColor",
                    visibility = Visibility.PUBLIC,
                    annotations = arrayOf(
                        AnnotationEntry(3, FieldAnnotation::class.java, AnnotationArgs.DEFAULT)
                    ),
                    type = TypeKeys.getKey(Color::class.java, true, null),
                    fieldIndex = 4,
                    accessor = accessor
                ),
                TypeInfo(
                    name = "selectedLabelColor",
                    visibility = Visibility.PUBLIC,
                    annotations = arrayOf(
                        AnnotationEntry(3, FieldAnnotation::class.java, AnnotationArgs.DEFAULT)
                    ),
                    type = TypeKeys.getKey(Color::class.java, true, null),
                    fieldIndex = 5,
                    accessor = accessor
                ),
                TypeInfo(
                    name = "selectedLeadingIconColor",
                    visibility = Visibility.PUBLIC,
                    annotations = arrayOf(
                        AnnotationEntry(3, FieldAnnotation::class.java, AnnotationArgs.DEFAULT)
                    ),
                    type = TypeKeys.getKey(Color::class.java, true, null),
                    fieldIndex = 6,
                    accessor = accessor
                ),
                TypeInfo(
                    name = "selectedTrailingIconColor",
                    visibility = Visibility.PUBLIC,
                    annotations = arrayOf(
                        AnnotationEntry(3, FieldAnnotation::class.java, AnnotationArgs.DEFAULT)
                    ),
                    type = TypeKeys.getKey(Color::class.java, true, null),
                    fieldIndex = 7,
                    accessor = accessor
                )
            ),
            propertyFlags = DescriptorDefaults.propertyFlags
        )
    }
}
