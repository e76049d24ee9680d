/*
 * Registers DownloadOptions with the reflection cache as two indexed properties, a
 * String-to-String headers map and a Boolean idempotent flag, and reads or writes them by that
 * index. The headers type key is built from Map with String key and value arguments. This way the
 * descriptor records both type arguments, which erasure drops from the runtime map.
 */
package app.filesystem.descriptors

import annotations.AnnotationEntry
import arrays.ArrayUtils
import components.ComponentAnnotation
import expo.modules.filesystem.DownloadOptions
import fields.FieldAnnotation
import flags.PropertyFlags
import meta.AnnotationCategory
import reflection.cache.ClassDescriptor2
import reflection.cache.PropertyAccessor
import reflection.PropertyDescriptor
import reflection.cache.TypeArgument
import reflection.cache.TypeKeys
import reflection.cache.Visibility

object DownloadOptionsDescriptor : PropertyAccessor {

  @JvmField
  val descriptor: ClassDescriptor2 = run {
    val category = AnnotationCategory.DEFAULT
    val componentAnnotations = arrayOf(AnnotationEntry(3, ComponentAnnotation::class.java, category))
    val visibility = Visibility.PUBLIC
    // Indices match getProperty/setProperty.
    val properties = arrayOf(
      PropertyDescriptor(
        "headers", visibility, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, category)),
        TypeKeys.genericType(
          Map::class.java, false,
          ArrayUtils.asList(arrayOf<TypeArgument>(TypeKeys.STRING, TypeKeys.STRING))
        ),
        0, this
      ),
      PropertyDescriptor(
        "idempotent", visibility, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, category)),
        TypeKeys.BOOLEAN, 1, this
      ),
    )
    ClassDescriptor2(DownloadOptions::class.java, componentAnnotations, properties, Array(6) { PropertyFlags(2) })
  }

  @Suppress("UNCHECKED_CAST")
  override fun getProperty(index: Int, instance: Any?): Any? {
    when (index) {
      0 -> return (instance as DownloadOptions).headers
      // Returns idempotent boxed as a Boolean, since the result type is Any?.
      1 -> return (instance as DownloadOptions).idempotent
    }

    // Indices other than 0 and 1 reach this throw, with the index as the message.
    throw IndexOutOfBoundsException(index.toString())
  }

  @Suppress("UNCHECKED_CAST")
  override fun setProperty(index: Int, instance: Any, value: Any?) {
    when (index) {
      // The cast is to a non-null Map, so a null value throws. The key and value types go
      // unchecked at run time, so a map holding non-String values is stored as given.
      0 -> (instance as DownloadOptions).headers = value as Map<String, String>
      1 -> (instance as DownloadOptions).idempotent = value as Boolean
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
}
