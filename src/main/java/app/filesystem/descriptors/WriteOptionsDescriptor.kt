/*
 * Exposes WriteOptions to the reflection cache as an EncodingType encoding at index 0 and a
 * Boolean append flag at index 1, with a matching indexed getter and setter.
 */
package app.filesystem.descriptors

import annotations.AnnotationEntry
import components.ComponentAnnotation
import expo.modules.filesystem.EncodingType
import expo.modules.filesystem.WriteOptions
import fields.FieldAnnotation
import flags.PropertyFlags
import meta.AnnotationCategory
import reflection.cache.ClassDescriptor2
import reflection.cache.PropertyAccessor
import reflection.PropertyDescriptor
import reflection.cache.TypeKeys
import reflection.cache.Visibility

object WriteOptionsDescriptor : PropertyAccessor {

  @JvmField
  val descriptor: ClassDescriptor2 = run {
    val category = AnnotationCategory.DEFAULT
    val componentAnnotations = arrayOf(AnnotationEntry(3, ComponentAnnotation::class.java, category))
    val visibility = Visibility.PUBLIC
    // Indices match getProperty/setProperty.
    val properties = arrayOf(
      PropertyDescriptor(
        "encoding", visibility, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, category)),
        TypeKeys.classType(EncodingType::class.java, false, null), 0, this
      ),
      PropertyDescriptor(
        "append", visibility, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, category)),
        TypeKeys.BOOLEAN, 1, this
      ),
    )
    ClassDescriptor2(WriteOptions::class.java, componentAnnotations, properties, Array(6) { PropertyFlags(2) })
  }

  @Suppress("UNCHECKED_CAST")
  override fun getProperty(index: Int, instance: Any?): Any? {
    when (index) {
      // Returns the EncodingType value itself; no conversion to a string or ordinal happens here.
      0 -> return (instance as WriteOptions).encoding
      1 -> return (instance as WriteOptions).append
    }

    // Any index other than 0 or 1 reaches this throw, with the index as the message.
    throw IndexOutOfBoundsException(index.toString())
  }

  @Suppress("UNCHECKED_CAST")
  override fun setProperty(index: Int, instance: Any, value: Any?) {
    when (index) {
      // Both casts are non-null, so setProperty rejects null for either field. An encoding given
      // as a String rather than an EncodingType also throws.
      0 -> (instance as WriteOptions).encoding = value as EncodingType
      1 -> (instance as WriteOptions).append = value as Boolean
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
}
