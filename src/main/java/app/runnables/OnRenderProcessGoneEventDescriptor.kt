/*
 * Gives a reflection cache index-based access to the url, title and didCrash properties of
 * OnRenderProcessGoneEvent. The companion's ClassDescriptor2 lists each property as a TypeInfo
 * with its name, annotation, type key, descriptorIndex and the shared accessor. getProperty and
 * setProperty map that index back to the property. Here url is index 0 and title is index 1, the
 * reverse of OnMessageEventDescriptor, so indexes must not be copied between the two.
 */
package app.runnables

import app.tasks.AnnotationCategory
import components.ComponentAnnotation
import expo.modules.webview.OnRenderProcessGoneEvent
import fields.FieldAnnotation
import flags.PropertyFlags
import metadata.AnnotationEntry
import reflection.cache.ClassDescriptor2
import reflection.cache.PropertyAccessor
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility

class OnRenderProcessGoneEventDescriptor : PropertyAccessor {
    /**
     * Indexes 0-2 map to url, title and didCrash. Any other index throws IndexOutOfBoundsException
     * with the index as its message.
     */
    override fun getProperty(index: Int, instance: Any?): Any? = when (index) {
        0 -> (instance as OnRenderProcessGoneEvent).url
        1 -> (instance as OnRenderProcessGoneEvent).title
        // didCrash comes back boxed as a Boolean because the return type is Any?.
        2 -> (instance as OnRenderProcessGoneEvent).didCrash
        else -> throw IndexOutOfBoundsException("$index")
    }

    override fun setProperty(index: Int, instance: Any?, value: Any?) {
        when (index) {
            // The string casts are non-null, so a null url or title throws instead of being
            // stored.
            0 -> (instance as OnRenderProcessGoneEvent).url = value as String
            1 -> (instance as OnRenderProcessGoneEvent).title = value as String
            // Only a boxed Boolean is accepted, matching booleanKey. Null or any other type
            // throws.
            2 -> (instance as OnRenderProcessGoneEvent).didCrash = value as Boolean
            else -> throw IndexOutOfBoundsException("$index")
        }
    }

    companion object {
        /**
         * All three TypeInfo entries share this one field-free instance.
         */
        private val accessor = OnRenderProcessGoneEventDescriptor()

        @JvmField
        val descriptor = ClassDescriptor2(
            clazz = OnRenderProcessGoneEvent::class.java,
            annotations = arrayOf(
                AnnotationEntry(3, ComponentAnnotation::class.java, AnnotationCategory.DEFAULT),
            ),
            properties = arrayOf(
                TypeInfo(
                    name = "url",
                    visibility = Visibility.PUBLIC,
                    annotations = arrayOf(
                        AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT),
                    ),
                    type = TypeKeys.stringKey,
                    descriptorIndex = 0,
                    descriptor = accessor,
                ),
                TypeInfo(
                    name = "title",
                    visibility = Visibility.PUBLIC,
                    annotations = arrayOf(
                        AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT),
                    ),
                    type = TypeKeys.stringKey,
                    descriptorIndex = 1,
                    descriptor = accessor,
                ),
                TypeInfo(
                    name = "didCrash",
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
