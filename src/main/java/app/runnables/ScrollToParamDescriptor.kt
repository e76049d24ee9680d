/*
 * Gives a reflection cache index-based access to the x, y and animated properties of
 * ScrollToParam. Each TypeInfo in the companion's ClassDescriptor2 names a property, its
 * annotation and type key, and the descriptorIndex that getProperty and setProperty switch on. One
 * shared accessor serves all three. The order 0 x, 1 y, 2 animated in the when branches must match
 * those indexes.
 */
package app.runnables

import app.tasks.AnnotationCategory
import components.ComponentAnnotation
import expo.modules.webview.ScrollToParam
import fields.FieldAnnotation
import flags.PropertyFlags
import metadata.AnnotationEntry
import reflection.cache.ClassDescriptor2
import reflection.cache.PropertyAccessor
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility

class ScrollToParamDescriptor : PropertyAccessor {
    /**
     * Any index outside 0-2 throws IndexOutOfBoundsException with the index as its message. x and
     * y come back boxed as Double.
     */
    override fun getProperty(index: Int, instance: Any?): Any? = when (index) {
        0 -> (instance as ScrollToParam).x
        1 -> (instance as ScrollToParam).y
        2 -> (instance as ScrollToParam).animated
        else -> throw IndexOutOfBoundsException("$index")
    }

    override fun setProperty(index: Int, instance: Any?, value: Any?) {
        when (index) {
            // value as Double needs a boxed Double. An Int 5 or a Float 5f throws
            // ClassCastException rather than converting to 5.0, and null throws too.
            0 -> (instance as ScrollToParam).x = value as Double
            1 -> (instance as ScrollToParam).y = value as Double
            // animated accepts only a non-null Boolean, matching booleanKey.
            2 -> (instance as ScrollToParam).animated = value as Boolean
            else -> throw IndexOutOfBoundsException("$index")
        }
    }

    companion object {
        /**
         * All three TypeInfo entries refer to this shared, field-free accessor.
         */
        private val accessor = ScrollToParamDescriptor()

        @JvmField
        val descriptor = ClassDescriptor2(
            clazz = ScrollToParam::class.java,
            annotations = arrayOf(
                AnnotationEntry(3, ComponentAnnotation::class.java, AnnotationCategory.DEFAULT),
            ),
            properties = arrayOf(
                TypeInfo(
                    name = "x",
                    visibility = Visibility.PUBLIC,
                    annotations = arrayOf(
                        AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT),
                    ),
                    type = TypeKeys.doubleKey,
                    descriptorIndex = 0,
                    descriptor = accessor,
                ),
                TypeInfo(
                    name = "y",
                    visibility = Visibility.PUBLIC,
                    annotations = arrayOf(
                        AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT),
                    ),
                    type = TypeKeys.doubleKey,
                    descriptorIndex = 1,
                    descriptor = accessor,
                ),
                TypeInfo(
                    name = "animated",
                    visibility = Visibility.PUBLIC,
                    annotations = arrayOf(
                        AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT),
                    ),
                    type = TypeKeys.booleanKey,
                    descriptorIndex = 2,
                    descriptor = accessor,
                ),
            ),
            parcelProperties = arrayOf(
                PropertyFlags(2),
                PropertyFlags(2),
                PropertyFlags(2),
                PropertyFlags(2),
                PropertyFlags(2),
                PropertyFlags(2),
                PropertyFlags(2),
            ),
        )
    }
}
