/*
 * Exposes DirectoryInfo to the reflection cache as seven indexed properties: an exists flag, a
 * nullable uri, a list of Strings, a nullable md5 string and three nullable Long values. Each
 * descriptor entry carries the index that getProperty and setProperty switch on. Adding, removing
 * or reordering a field therefore means changing all three places together. Reads return the field
 * unchanged, with exists boxed to Boolean. Writes cast the incoming value to the field's declared
 * type and throw on a mismatch.
 */
package app.filesystem.descriptors

import annotations.AnnotationEntry
import arrays.ArrayUtils
import components.ComponentAnnotation
import expo.modules.filesystem.DirectoryInfo
import fields.FieldAnnotation
import flags.PropertyFlags
import meta.AnnotationCategory
import reflection.cache.ClassDescriptor2
import reflection.cache.PropertyAccessor
import reflection.PropertyDescriptor
import reflection.cache.TypeArgument
import reflection.cache.TypeKeys
import reflection.cache.Visibility

object DirectoryInfoDescriptor : PropertyAccessor {

  @JvmField
  val descriptor: ClassDescriptor2 = run {
    val category = AnnotationCategory.DEFAULT
    val componentAnnotations = arrayOf(AnnotationEntry(3, ComponentAnnotation::class.java, category))
    val visibility = Visibility.PUBLIC
    // Shared type keys: uri and md5 both use nullableString, and size, modificationTime and
    // creationTime all use nullableLong.
    val nullableString = TypeKeys.NULLABLE_STRING
    val nullableLong = TypeKeys.NULLABLE_LONG
    // Indices match getProperty/setProperty.
    val properties = arrayOf(
      PropertyDescriptor(
        "exists", visibility, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, category)),
        TypeKeys.BOOLEAN, 0, this
      ),
      PropertyDescriptor(
        "uri", visibility, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, category)),
        nullableString, 1, this
      ),
      PropertyDescriptor(
        "files", visibility, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, category)),
        TypeKeys.genericType(List::class.java, true, ArrayUtils.asList(arrayOf<TypeArgument>(TypeKeys.STRING))),
        2, this
      ),
      PropertyDescriptor(
        "md5", visibility, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, category)),
        nullableString, 3, this
      ),
      PropertyDescriptor(
        "size", visibility, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, category)),
        nullableLong, 4, this
      ),
      PropertyDescriptor(
        "modificationTime", visibility, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, category)),
        nullableLong, 5, this
      ),
      PropertyDescriptor(
        "creationTime", visibility, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, category)),
        nullableLong, 6, this
      ),
    )
    ClassDescriptor2(DirectoryInfo::class.java, componentAnnotations, properties, Array(11) { PropertyFlags(2) })
  }

  @Suppress("UNCHECKED_CAST")
  override fun getProperty(index: Int, instance: Any?): Any? {
    when (index) {
      0 -> return (instance as DirectoryInfo).exists
      1 -> return (instance as DirectoryInfo).uri
      // The files type key is built from List with a single String argument, so the element type
      // is recorded in the descriptor even though the runtime list does not carry it.
      2 -> return (instance as DirectoryInfo).files
      3 -> return (instance as DirectoryInfo).md5
      4 -> return (instance as DirectoryInfo).size
      5 -> return (instance as DirectoryInfo).modificationTime
      6 -> return (instance as DirectoryInfo).creationTime
    }

    // Any index outside 0 to 6 falls through the when to this throw; for example, index 7 throws
    // with the message "7".
    throw IndexOutOfBoundsException(index.toString())
  }

  @Suppress("UNCHECKED_CAST")
  override fun setProperty(index: Int, instance: Any, value: Any?) {
    when (index) {
      // exists is non-nullable, so setProperty(0, info, null) throws instead of storing anything.
      0 -> (instance as DirectoryInfo).exists = value as Boolean
      // The nullable casts here and below let a null value clear the field. The List cast just
      // below checks only that the value is a List, not its element type, and that unchecked cast
      // is what the suppression covers.
      1 -> (instance as DirectoryInfo).uri = value as String?
      2 -> (instance as DirectoryInfo).files = value as List<String>?
      3 -> (instance as DirectoryInfo).md5 = value as String?
      4 -> (instance as DirectoryInfo).size = value as Long?
      5 -> (instance as DirectoryInfo).modificationTime = value as Long?
      6 -> (instance as DirectoryInfo).creationTime = value as Long?
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
}
