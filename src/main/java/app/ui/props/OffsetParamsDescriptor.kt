/*
 * Lets index-based code read and write the x and y integers of OffsetParams, with x at index 0 and
 * y at index 1. Both TypeInfo entries carry the same field annotation entry and the intKey type,
 * and the class itself is tagged with a component annotation entry. The slot numbers in the
 * descriptor must match the when branches in both accessor methods.
 */
package app.ui.props

import expo.modules.ui.OffsetParams
import categories.AnnotationCategory
import fields.FieldAnnotation
import components.ComponentAnnotation
import flags.PropertyFlags
import reflection.cache.ClassDescriptor2
import reflection.cache.PropertyAccessor
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility
import annotations.AnnotationEntry

/** Describes the properties of [OffsetParams] and reads and writes them by index. */
object OffsetParamsDescriptor : PropertyAccessor {
  @JvmField
  val descriptor =
    ClassDescriptor2<Any?, OffsetParams>(
      target = OffsetParams::class.java,
      typeInfos =
        arrayOf(
          TypeInfo(
            "x",
            Visibility.PUBLIC,
            arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
            TypeKeys.intKey,
            index = 0,
            accessor = this,
          ),
          TypeInfo(
            "y",
            Visibility.PUBLIC,
            arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
            TypeKeys.intKey,
            index = 1,
            accessor = this,
          ),
        ),
      classAnnotations = arrayOf(AnnotationEntry(3, ComponentAnnotation::class.java, AnnotationCategory.DEFAULT)),
      propFlags =
        arrayOf(
          PropertyFlags(2),
          PropertyFlags(2),
          PropertyFlags(2),
          PropertyFlags(2),
          PropertyFlags(2),
          PropertyFlags(2),
        ),
    )

  /**
   * Casts target before reading, so an object of another class fails here. Indices past 1 throw
   * IndexOutOfBoundsException.
   */
  override fun getProperty(index: Int, target: Any?) =
    when (index) {
      0 -> (target as OffsetParams).x
      1 -> (target as OffsetParams).y
      else -> throw IndexOutOfBoundsException(index.toString())
    }

  /**
   * Each branch casts the value to a non-null Int, so setting index 1 to 5 updates only y, and
   * null fails the cast. Indices past 1 throw IndexOutOfBoundsException.
   */
  override fun setProperty(index: Int, target: Any, value: Any?) {
    when (index) {
      0 -> (target as OffsetParams).x = value as Int
      1 -> (target as OffsetParams).y = value as Int
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
}
