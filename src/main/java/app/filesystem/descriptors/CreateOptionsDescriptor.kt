/*
 * Describes the CreateOptions class to a reflection cache and gives indexed read and write access
 * to its three Boolean fields: intermediates, overwrite and idempotent. Each descriptor entry
 * carries a name, an annotation entry, a type key and a position, and passes this object as the
 * accessor. A holder of the descriptor therefore reaches a field by calling back into getProperty
 * or setProperty with that position. Both methods first cast the instance to CreateOptions, so a
 * null instance or one of another class fails before any field is touched.
 */
package app.filesystem.descriptors

import annotations.AnnotationEntry
import components.ComponentAnnotation
import expo.modules.filesystem.CreateOptions
import fields.FieldAnnotation
import flags.PropertyFlags
import meta.AnnotationCategory
import reflection.cache.ClassDescriptor2
import reflection.cache.PropertyAccessor
import reflection.PropertyDescriptor
import reflection.cache.TypeKeys
import reflection.cache.Visibility

object CreateOptionsDescriptor : PropertyAccessor {

  @JvmField
  val descriptor: ClassDescriptor2 = run {
    val category = AnnotationCategory.DEFAULT
    val componentAnnotations = arrayOf(AnnotationEntry(3, ComponentAnnotation::class.java, category))
    val visibility = Visibility.PUBLIC
    val booleanType = TypeKeys.BOOLEAN
    // Indices match getProperty/setProperty.
    val properties = arrayOf(
      PropertyDescriptor(
        "intermediates", visibility, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, category)),
        booleanType, 0, this
      ),
      PropertyDescriptor(
        "overwrite", visibility, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, category)),
        booleanType, 1, this
      ),
      PropertyDescriptor(
        "idempotent", visibility, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, category)),
        booleanType, 2, this
      ),
    )
    ClassDescriptor2(CreateOptions::class.java, componentAnnotations, properties, Array(7) { PropertyFlags(2) })
  }

  @Suppress("UNCHECKED_CAST")
  override fun getProperty(index: Int, instance: Any?): Any? {
    when (index) {
      0 -> return (instance as CreateOptions).intermediates
      1 -> return (instance as CreateOptions).overwrite
      2 -> return (instance as CreateOptions).idempotent
    }

    // Reached for any index other than 0 to 2, including negative ones; for example,
    // getProperty(3, opts) throws with the message "3".
    throw IndexOutOfBoundsException(index.toString())
  }

  @Suppress("UNCHECKED_CAST")
  override fun setProperty(index: Int, instance: Any, value: Any?) {
    when (index) {
      // value as Boolean rejects null as well as non-Boolean values, so none of these three fields
      // can be cleared through this path.
      0 -> (instance as CreateOptions).intermediates = value as Boolean
      1 -> (instance as CreateOptions).overwrite = value as Boolean
      2 -> (instance as CreateOptions).idempotent = value as Boolean
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
}
