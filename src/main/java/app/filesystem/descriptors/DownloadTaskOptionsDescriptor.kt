/*
 * Describes DownloadTaskOptions to the reflection cache as a single headers property, a
 * String-to-String map, and reads or writes it at index 0. Unlike the other descriptors here, it
 * hands ClassDescriptor2 the shared EmptyAnnotations.DEFAULT_FLAGS rather than a newly built array
 * of PropertyFlags.
 */
package app.filesystem.descriptors

import annotations.AnnotationEntry
import arrays.ArrayUtils
import components.ComponentAnnotation
import expo.modules.filesystem.DownloadTaskOptions
import fields.FieldAnnotation
import meta.AnnotationCategory
import reflection.cache.ClassDescriptor2
import reflection.cache.EmptyAnnotations
import reflection.cache.PropertyAccessor
import reflection.PropertyDescriptor
import reflection.cache.TypeArgument
import reflection.cache.TypeKeys
import reflection.cache.Visibility

object DownloadTaskOptionsDescriptor : PropertyAccessor {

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
          Map::class.java, true,
          ArrayUtils.asList(arrayOf<TypeArgument>(TypeKeys.STRING, TypeKeys.STRING))
        ),
        0, this
      ),
    )
    ClassDescriptor2(DownloadTaskOptions::class.java, componentAnnotations, properties, EmptyAnnotations.DEFAULT_FLAGS)
  }

  @Suppress("UNCHECKED_CAST")
  override fun getProperty(index: Int, instance: Any?): Any? {
    when (index) {
      0 -> return (instance as DownloadTaskOptions).headers
    }

    // Every index but 0 reaches this throw; for example, getProperty(1, options) fails with the
    // message "1".
    throw IndexOutOfBoundsException(index.toString())
  }

  @Suppress("UNCHECKED_CAST")
  override fun setProperty(index: Int, instance: Any, value: Any?) {
    when (index) {
      // The nullable cast lets null clear headers. Key and value types are not checked, because
      // the map's generic arguments are erased at run time.
      0 -> (instance as DownloadTaskOptions).headers = value as Map<String, String>?
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
}
