/*
 * Gives index-based read and write access to the two properties of SortDescriptor: key at index 0,
 * with a non-null type key for AssetField, and ascending at index 1, with a nullableBoolean key.
 * As in the other accessors, each TypeInfo names this object as accessor, and getProperty and
 * setProperty dispatch on the same index.
 */
package accessors

import expo.modules.medialibrary.next.records.AssetField
import expo.modules.medialibrary.next.records.SortDescriptor
import reflection.cache.ClassDescriptor2
import reflection.cache.PropertyAccessor
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility
import components.ComponentAnnotation
import fields.FieldAnnotation
import categories.AnnotationCategory
import annotations.AnnotationEntry
import flags.PropertyFlags

/** Describes the properties of [SortDescriptor] and reads or writes them by index. */
object SortDescriptorProperties : PropertyAccessor {
  @JvmField
  val descriptor = ClassDescriptor2(
    SortDescriptor::class.java,
    arrayOf(
      AnnotationEntry(3, ComponentAnnotation::class.java, AnnotationCategory.PROPERTY)
    ),
    arrayOf(
      TypeInfo(
        "key",
        Visibility.PUBLIC,
        arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.PROPERTY)),
        TypeKeys.getKey(AssetField::class.java, false, null),
        0,
        SortDescriptorProperties
      ),
      TypeInfo(
        "ascending",
        Visibility.PUBLIC,
        arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.PROPERTY)),
        TypeKeys.nullableBoolean,
        1,
        SortDescriptorProperties
      ),
    ),
    arrayOf(
      PropertyFlags(2), PropertyFlags(2), PropertyFlags(2), PropertyFlags(2),
      PropertyFlags(2), PropertyFlags(2), PropertyFlags(2),
    )
  )

  /**
   * Index 1 can return null as well as true or false, in line with its nullable type key. Unknown
   * indices throw IndexOutOfBoundsException with the index as the message.
   */
  override fun getProperty(index: Int, receiver: Any?): Any? = when (index) {
    0 -> (receiver as SortDescriptor).key
    1 -> (receiver as SortDescriptor).ascending
    else -> throw IndexOutOfBoundsException(index.toString())
  }

  /**
   * key must be an AssetField instance, so null or any other type fails the cast. ascending
   * accepts null as well as a Boolean.
   */
  override fun setProperty(index: Int, receiver: Any?, value: Any?) {
    when (index) {
      0 -> (receiver as SortDescriptor).key = (value as AssetField)
      1 -> (receiver as SortDescriptor).ascending = (value as Boolean?)
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
}
