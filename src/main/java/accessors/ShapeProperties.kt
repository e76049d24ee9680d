/*
 * Gives index-based read and write access to Shape. The descriptor lists width at index 0 and
 * height at index 1, both with the non-null int type key and this object as accessor, and
 * getProperty and setProperty switch on those indices. The order is the reverse of AssetInfo,
 * where height comes before width, so an index only has meaning together with its own descriptor.
 */
package accessors

import expo.modules.medialibrary.next.records.Shape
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

/** Describes the properties of [Shape] and reads or writes them by index. */
object ShapeProperties : PropertyAccessor {
  @JvmField
  val descriptor = ClassDescriptor2(
    Shape::class.java,
    arrayOf(
      AnnotationEntry(3, ComponentAnnotation::class.java, AnnotationCategory.PROPERTY)
    ),
    arrayOf(
      TypeInfo(
        "width",
        Visibility.PUBLIC,
        arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.PROPERTY)),
        TypeKeys.int,
        0,
        ShapeProperties
      ),
      TypeInfo(
        "height",
        Visibility.PUBLIC,
        arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.PROPERTY)),
        TypeKeys.int,
        1,
        ShapeProperties
      ),
    ),
    arrayOf(
      PropertyFlags(2), PropertyFlags(2), PropertyFlags(2), PropertyFlags(2),
      PropertyFlags(2), PropertyFlags(2),
    )
  )

  override fun getProperty(index: Int, receiver: Any?): Any? = when (index) {
    0 -> (receiver as Shape).width
    1 -> (receiver as Shape).height
    else -> throw IndexOutOfBoundsException(index.toString())
  }

  /**
   * Both casts are to non-null Int, so null or a Long such as 100L fails with an exception and
   * leaves the field unchanged. An index other than 0 or 1 throws IndexOutOfBoundsException.
   */
  override fun setProperty(index: Int, receiver: Any?, value: Any?) {
    when (index) {
      0 -> (receiver as Shape).width = (value as Int)
      1 -> (receiver as Shape).height = (value as Int)
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
}
