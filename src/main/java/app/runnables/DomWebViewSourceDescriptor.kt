/*
 * Gives a reflection cache index-based access to the single nullable uri property of
 * DomWebViewSource. The companion's ClassDescriptor2 records the class annotation and one
 * TypeInfo, whose descriptorIndex 0 and shared accessor route every read and write of uri through
 * getProperty and setProperty.
 */
package app.runnables

import app.tasks.AnnotationCategory
import components.ComponentAnnotation
import expo.modules.webview.DomWebViewSource
import fields.FieldAnnotation
import flags.PropertyFlags
import metadata.AnnotationEntry
import reflection.cache.ClassDescriptor2
import reflection.cache.PropertyAccessor
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility

class DomWebViewSourceDescriptor : PropertyAccessor {
    /**
     * Only index 0 is valid: any other index throws IndexOutOfBoundsException carrying the index.
     * An instance that is not a DomWebViewSource throws ClassCastException.
     */
    override fun getProperty(index: Int, instance: Any?): Any? = when (index) {
        0 -> (instance as DomWebViewSource).uri
        else -> throw IndexOutOfBoundsException("$index")
    }

    override fun setProperty(index: Int, instance: Any?, value: Any?) {
        when (index) {
            // The cast to String? accepts null, matching nullableStringKey. A non-string value
            // throws ClassCastException.
            0 -> (instance as DomWebViewSource).uri = value as String?
            else -> throw IndexOutOfBoundsException("$index")
        }
    }

    companion object {
        /**
         * The TypeInfo entry uses this one field-free instance.
         */
        private val accessor = DomWebViewSourceDescriptor()

        @JvmField
        val descriptor = ClassDescriptor2(
            clazz = DomWebViewSource::class.java,
            annotations = arrayOf(
                AnnotationEntry(3, ComponentAnnotation::class.java, AnnotationCategory.DEFAULT),
            ),
            properties = arrayOf(
                TypeInfo(
                    name = "uri",
                    visibility = Visibility.PUBLIC,
                    annotations = arrayOf(
                        AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT),
                    ),
                    type = TypeKeys.nullableStringKey,
                    descriptorIndex = 0,
                    descriptor = accessor,
                ),
            ),
            parcelProperties = arrayOf(
                PropertyFlags(2),
                PropertyFlags(2),
                PropertyFlags(2),
                PropertyFlags(2),
                PropertyFlags(2),
            ),
        )
    }
}
