/*
 * Exposes the single boolean value of CheckedChangeEvent through integer property ids. The init
 * block builds descriptor from the class annotation entry and one TypeInfo with id 0, naming this
 * object as the accessor. getProperty and setProperty switch on that id to read or write the
 * field, and any other id throws IndexOutOfBoundsException.
 */
package app.ui.props

import expo.modules.ui.CheckedChangeEvent
import app.annotations.AnnotationCategory
import app.annotations.AnnotationEntry
import app.annotations.ComponentAnnotation
import app.annotations.FieldAnnotation
import reflection.cache.ClassDescriptor2
import reflection.cache.EmptyAnnotations
import reflection.cache.PropertyAccessor
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility

object CheckedChangeEventDescriptor : PropertyAccessor {
    @JvmField
    val descriptor: ClassDescriptor2

    init {
        val type = CheckedChangeEvent::class.java
            val classAnnotations = arrayOf(AnnotationEntry(3, ComponentAnnotation::class.java, AnnotationCategory.DEFAULT))
            val flags = EmptyAnnotations.DEFAULT_FLAGS
            // The id 0 given here must keep matching the when branches in getProperty and
            // setProperty.
            val properties = arrayOf(TypeInfo("value", Visibility.PUBLIC, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
            TypeKeys.booleanKey, 0, this))

                descriptor = ClassDescriptor2(type, classAnnotations, properties, flags)
        }

        override fun getProperty(id: Int, instance: Any?): Any? {
            when (id) {
                0 -> {
                 // The unchecked cast throws if instance is null or is not a CheckedChangeEvent.
                 return (instance as CheckedChangeEvent).value
                }
                else -> throw IndexOutOfBoundsException(id.toString())
            }
        }

        override fun setProperty(id: Int, instance: Any?, value: Any?) {
            when (id) {
                // A null or non-Boolean value fails the cast before the field is written.
                0 -> (instance as CheckedChangeEvent).value = value as Boolean
                else -> throw IndexOutOfBoundsException(id.toString())
            }
        }
}
