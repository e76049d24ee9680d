/*
 * Gives a reflection cache index-based access to the three string properties of OnMessageEvent.
 * Each TypeInfo in the companion's ClassDescriptor2 pairs a property name, annotation and type key
 * with the shared accessor and a descriptorIndex. Callers pass that index to getProperty or
 * setProperty, so the when branches and the descriptorIndex values must stay in the same order: 0
 * title, 1 url, 2 data.
 */
package app.runnables

import app.tasks.AnnotationCategory
import components.ComponentAnnotation
import expo.modules.webview.OnMessageEvent
import fields.FieldAnnotation
import flags.PropertyFlags
import metadata.AnnotationEntry
import reflection.cache.ClassDescriptor2
import reflection.cache.PropertyAccessor
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility

class OnMessageEventDescriptor : PropertyAccessor {
    /**
     * An index outside 0-2, negatives included, throws IndexOutOfBoundsException whose message is
     * the index. An instance of the wrong type throws ClassCastException.
     */
    override fun getProperty(index: Int, instance: Any?): Any? = when (index) {
        0 -> (instance as OnMessageEvent).title
        1 -> (instance as OnMessageEvent).url
        2 -> (instance as OnMessageEvent).data
        else -> throw IndexOutOfBoundsException("$index")
    }

    override fun setProperty(index: Int, instance: Any?, value: Any?) {
        when (index) {
            // Each cast is to non-null String, so storing null throws rather than clearing the
            // property. This matches stringKey rather than a nullable key.
            0 -> (instance as OnMessageEvent).title = value as String
            1 -> (instance as OnMessageEvent).url = value as String
            2 -> (instance as OnMessageEvent).data = value as String
            else -> throw IndexOutOfBoundsException("$index")
        }
    }

    companion object {
        /**
         * All three TypeInfo entries refer to this one field-free instance, which chooses a
         * property from the index alone.
         */
        private val accessor = OnMessageEventDescriptor()

        @JvmField
        val descriptor = ClassDescriptor2(
            clazz = OnMessageEvent::class.java,
            annotations = arrayOf(
                AnnotationEntry(3, ComponentAnnotation::class.java, AnnotationCategory.DEFAULT),
            ),
            properties = arrayOf(
                TypeInfo(
                    name = "title",
                    visibility = Visibility.PUBLIC,
                    annotations = arrayOf(
                        AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT),
                    ),
                    type = TypeKeys.stringKey,
                    descriptorIndex = 0,
                    descriptor = accessor,
                ),
                TypeInfo(
                    name = "url",
                    visibility = Visibility.PUBLIC,
                    annotations = arrayOf(
                        AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT),
                    ),
                    type = TypeKeys.stringKey,
                    descriptorIndex = 1,
                    descriptor = accessor,
                ),
                TypeInfo(
                    name = "data",
                    visibility = Visibility.PUBLIC,
                    annotations = arrayOf(
                        AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT),
                    ),
                    type = TypeKeys.stringKey,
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
