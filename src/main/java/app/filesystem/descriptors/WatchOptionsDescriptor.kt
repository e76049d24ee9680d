/*
 * Describes WatchOptions to the reflection cache as a Long debounce at index 0 and a nullable list
 * of Strings, events, at index 1, and reads or writes those fields by index.
 */
package app.filesystem.descriptors

import annotations.AnnotationEntry
import arrays.ArrayUtils
import components.ComponentAnnotation
import expo.modules.filesystem.WatchOptions
import fields.FieldAnnotation
import flags.PropertyFlags
import meta.AnnotationCategory
import reflection.cache.ClassDescriptor2
import reflection.cache.PropertyAccessor
import reflection.PropertyDescriptor
import reflection.cache.TypeArgument
import reflection.cache.TypeKeys
import reflection.cache.Visibility

object WatchOptionsDescriptor : PropertyAccessor {

  @JvmField
  val descriptor: ClassDescriptor2 = run {
    val category = AnnotationCategory.DEFAULT
    val componentAnnotations = arrayOf(AnnotationEntry(3, ComponentAnnotation::class.java, category))
    val visibility = Visibility.PUBLIC
    // Indices match getProperty/setProperty.
    val properties = arrayOf(
      PropertyDescriptor(
        "debounce", visibility, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, category)),
        TypeKeys.LONG, 0, this
      ),
      PropertyDescriptor(
        "events", visibility, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, category)),
        TypeKeys.genericType(List::class.java, true, ArrayUtils.asList(arrayOf<TypeArgument>(TypeKeys.STRING))),
        1, this
      ),
    )
    ClassDescriptor2(WatchOptions::class.java, componentAnnotations, properties, Array(6) { PropertyFlags(2) })
  }

  @Suppress("UNCHECKED_CAST")
  override fun getProperty(index: Int, instance: Any?): Any? {
    when (index) {
      // debounce is returned boxed as a Long.
      0 -> return (instance as WatchOptions).debounce
      1 -> return (instance as WatchOptions).events
    }

    // Any index other than 0 or 1 reaches this throw.
    throw IndexOutOfBoundsException(index.toString())
  }

  @Suppress("UNCHECKED_CAST")
  override fun setProperty(index: Int, instance: Any, value: Any?) {
    when (index) {
      // value as Long accepts only a boxed Long. An Int such as 500 throws instead of widening,
      // and null throws too.
      0 -> (instance as WatchOptions).debounce = value as Long
      // Null clears events. The List<String> cast checks only that the value is a List and leaves
      // the element types unchecked.
      1 -> (instance as WatchOptions).events = value as List<String>?
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
}
