/*
 * Maps the four properties of ToggleButtonProps onto index-based access for a reflection cache:
 * two Booleans, a nested colors object and a list of modifier maps. The companion's descriptor
 * ties each field name to a fieldIndex and a type key. getProperty and setProperty switch on that
 * index through one shared accessor. The colors key embeds
 * ToggleButtonColorsDescriptor.descriptor, so building this descriptor also initializes that one.
 */
package app.ui.props

import app.args.AnnotationArgs
import app.compose.ComposeView
import app.util.ArrayUtils
import expo.modules.ui.ToggleButtonColors
import expo.modules.ui.ToggleButtonProps
import reflection.annotations.AnnotationEntry
import reflection.cache.ClassDescriptor2
import reflection.cache.DescriptorDefaults
import reflection.cache.PropertyAccessor
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility
import reflection.flags.PropertyFlags

class ToggleButtonPropsDescriptor : PropertyAccessor {

    /**
     * Returns the value stored at index 0 to 3, in the same order as the descriptor's fields.
     * Other indices throw IndexOutOfBoundsException, and a non-ToggleButtonProps instance fails
     * the cast.
     */
    override fun getProperty(index: Int, instance: Any?): Any? {
        return when (index) {
            0 -> (instance as ToggleButtonProps).checked
            1 -> (instance as ToggleButtonProps).enabled
            2 -> (instance as ToggleButtonProps).colors
            3 -> (instance as ToggleButtonProps).modifiers
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    /**
     * Writes value to the field at index; the Booleans and colors must be non-null values of the
     * exact type, or the cast throws.
     */
    override fun setProperty(index: Int, instance: Any, value: Any?) {
        when (index) {
            0 -> (instance as ToggleButtonProps).checked = (value as Boolean)
            1 -> (instance as ToggleButtonProps).enabled = (value as Boolean)
            2 -> (instance as ToggleButtonProps).colors = (value as ToggleButtonColors)
            // Type arguments are erased at runtime, so this cast checks only that value is a List;
            // the maps and their String keys are not checked until elements are read.
            3 -> (instance as ToggleButtonProps).modifiers = (value as List<Map<String, Any?>>)
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    /**
     * accessor is declared first so it is already set when descriptor's field entries capture it.
     */
    companion object {
        // One accessor instance shared by all fields
        private val accessor = ToggleButtonPropsDescriptor()

        /**
         * Unlike the plain data descriptors, this class carries a ComposeView annotation and its
         * fields use DescriptorDefaults.annotations. The modifiers key nests a Map key, with a
         * String key and a nullable Any value, inside a List key, mirroring List<Map<String,
         * Any?>>.
         */
        val descriptor = ClassDescriptor2(
            clazz = ToggleButtonProps::class.java,
            annotations = arrayOf(
                AnnotationEntry(3, ComposeView::class.java, AnnotationArgs.DEFAULT)
            ),
            fields = arrayOf(
                TypeInfo(
                    name = "checked",
                    visibility = Visibility.PUBLIC,
                    annotations = DescriptorDefaults.annotations,
                    type = TypeKeys.booleanKey,
                    fieldIndex = 0,
                    accessor = accessor
                ),
                TypeInfo(
                    name = "enabled",
                    visibility = Visibility.PUBLIC,
                    annotations = DescriptorDefaults.annotations,
                    type = TypeKeys.booleanKey,
                    fieldIndex = 1,
                    accessor = accessor
                ),
                TypeInfo(
                    name = "colors",
                    visibility = Visibility.PUBLIC,
                    annotations = DescriptorDefaults.annotations,
                    type = TypeKeys.getKey(ToggleButtonColors::class.java, false, ToggleButtonColorsDescriptor.descriptor),
                    fieldIndex = 2,
                    accessor = accessor
                ),
                TypeInfo(
                    name = "modifiers",
                    visibility = Visibility.PUBLIC,
                    annotations = DescriptorDefaults.annotations,
                    type = TypeKeys.getParameterizedKey(
                        cls = List::class.java,
                        isNullable = false,
                        typeArguments = ArrayUtils.asList(
                            arrayOf(
                                TypeKeys.getParameterizedKey(
                                    cls = Map::class.java,
                                    isNullable = false,
                                    typeArguments = ArrayUtils.asList(
                                        arrayOf(
                                            TypeKeys.stringKey,
                                            TypeKeys.getKey(Any::class.java, true, null)
                                        )
                                    )
                                )
                            )
                        )
                    ),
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
