/*
 * Describes ExpoDialogProperties to a reflection cache. The companion's descriptor lists four
 * Boolean fields, and each field's fieldIndex routes reads and writes through one shared accessor.
 * That accessor's getProperty and setProperty switch on the index. The descriptor must be built
 * after the accessor, since every TypeInfo holds a reference to it.
 */
package app.ui.props

import app.args.AnnotationArgs
import app.fields.FieldAnnotation
import app.records.ComponentAnnotation
import expo.modules.ui.ExpoDialogProperties
import reflection.annotations.AnnotationEntry
import reflection.cache.ClassDescriptor2
import reflection.cache.PropertyAccessor
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility
import reflection.flags.PropertyFlags

/**
 * Serves as the PropertyAccessor for all four fields; it holds no state, so one instance can
 * answer for every ExpoDialogProperties object.
 */
class DialogPropertiesDescriptor : PropertyAccessor {

    /**
     * Reads the field whose fieldIndex matches index and returns the Boolean boxed as Any?. A null
     * or non-ExpoDialogProperties instance fails the cast and throws. Any index outside 0 to 3
     * throws IndexOutOfBoundsException with the index as its message.
     */
    override fun getProperty(index: Int, instance: Any?): Any? {
        return when (index) {
            0 -> (instance as ExpoDialogProperties).dismissOnBackPress
            1 -> (instance as ExpoDialogProperties).dismissOnClickOutside
            2 -> (instance as ExpoDialogProperties).usePlatformDefaultWidth
            3 -> (instance as ExpoDialogProperties).decorFitsSystemWindows
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    /**
     * Writes value into the field numbered index. Value must be a non-null Boolean, so null or
     * another type throws before the field changes; for example, index 1 with true sets
     * dismissOnClickOutside.
     */
    override fun setProperty(index: Int, instance: Any, value: Any?) {
        when (index) {
            0 -> (instance as ExpoDialogProperties).dismissOnBackPress = (value as Boolean)
            1 -> (instance as ExpoDialogProperties).dismissOnClickOutside = (value as Boolean)
            2 -> (instance as ExpoDialogProperties).usePlatformDefaultWidth = (value as Boolean)
            3 -> (instance as ExpoDialogProperties).decorFitsSystemWindows = (value as Boolean)
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    /**
     * Companion properties initialize in textual order, so accessor exists before descriptor is
     * built; swapping the two would hand each TypeInfo a null accessor.
     */
    companion object {
        // One accessor instance shared by all fields
        private val accessor = DialogPropertiesDescriptor()

        /**
         * Each TypeInfo's fieldIndex matches the branch number in getProperty and setProperty, so
         * reordering fields or branches means keeping both sides in step. The propertyFlags array
         * here holds eight entries, each with value 2.
         */
        val descriptor = ClassDescriptor2(
            clazz = ExpoDialogProperties::class.java,
            annotations = arrayOf(
                AnnotationEntry(3, ComponentAnnotation::class.java, AnnotationArgs.DEFAULT)
            ),
            fields = arrayOf(
                TypeInfo(
                    name = "dismissOnBackPress",
                    visibility = Visibility.PUBLIC,
                    annotations = arrayOf(
                        AnnotationEntry(3, FieldAnnotation::class.java, AnnotationArgs.DEFAULT)
                    ),
                    type = TypeKeys.booleanKey,
                    fieldIndex = 0,
                    accessor = accessor
                ),
                TypeInfo(
                    name = "dismissOnClickOutside",
                    visibility = Visibility.PUBLIC,
                    annotations = arrayOf(
                        AnnotationEntry(3, FieldAnnotation::class.java, AnnotationArgs.DEFAULT)
                    ),
                    type = TypeKeys.booleanKey,
                    fieldIndex = 1,
                    accessor = accessor
                ),
                TypeInfo(
                    name = "usePlatformDefaultWidth",
                    visibility = Visibility.PUBLIC,
                    annotations = arrayOf(
                        AnnotationEntry(3, FieldAnnotation::class.java, AnnotationArgs.DEFAULT)
                    ),
                    type = TypeKeys.booleanKey,
                    fieldIndex = 2,
                    accessor = accessor
                ),
                TypeInfo(
                    name = "decorFitsSystemWindows",
                    visibility = Visibility.PUBLIC,
                    annotations = arrayOf(
                        AnnotationEntry(3, FieldAnnotation::class.java, AnnotationArgs.DEFAULT)
                    ),
                    type = TypeKeys.booleanKey,
                    fieldIndex = 3,
                    accessor = accessor
                )
            ),
            propertyFlags = arrayOf(
                PropertyFlags(value = 2),
                PropertyFlags(value = 2),
                PropertyFlags(value = 2),
                PropertyFlags(value = 2),
                PropertyFlags(value = 2),
                PropertyFlags(value = 2),
                PropertyFlags(value = 2),
                PropertyFlags(value = 2)
            )
        )
    }
}
