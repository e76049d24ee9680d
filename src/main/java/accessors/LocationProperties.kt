/*
 * Gives index-based access to the two coordinates of Location. The descriptor lists latitude at
 * index 0 and longitude at index 1, each with a nullableDouble type key and this object as
 * accessor, and getProperty and setProperty switch on the same indices.
 */
package accessors

import expo.modules.medialibrary.next.records.Location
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

/** Describes the properties of [Location] and reads or writes them by index. */
object LocationProperties : PropertyAccessor {
  /**
   * The index in each TypeInfo must equal its when branch below. Giving latitude index 1 without
   * changing the branches would route every read or write of latitude to longitude.
   */
  @JvmField
  val descriptor = ClassDescriptor2(
    Location::class.java,
    arrayOf(
      AnnotationEntry(3, ComponentAnnotation::class.java, AnnotationCategory.PROPERTY)
    ),
    arrayOf(
      TypeInfo(
        "latitude",
        Visibility.PUBLIC,
        arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.PROPERTY)),
        TypeKeys.nullableDouble,
        0,
        LocationProperties
      ),
      TypeInfo(
        "longitude",
        Visibility.PUBLIC,
        arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.PROPERTY)),
        TypeKeys.nullableDouble,
        1,
        LocationProperties
      ),
    ),
    arrayOf(
      PropertyFlags(2), PropertyFlags(2), PropertyFlags(2), PropertyFlags(2),
      PropertyFlags(2), PropertyFlags(2),
    )
  )

  override fun getProperty(index: Int, receiver: Any?): Any? = when (index) {
    0 -> (receiver as Location).latitude
    1 -> (receiver as Location).longitude
    else -> throw IndexOutOfBoundsException(index.toString())
  }

  /**
   * Both casts are Double?, so null clears a coordinate, while a Float or Int value fails the
   * cast. Any index other than 0 or 1 throws IndexOutOfBoundsException.
   */
  override fun setProperty(index: Int, receiver: Any?, value: Any?) {
    when (index) {
      0 -> (receiver as Location).latitude = (value as Double?)
      1 -> (receiver as Location).longitude = (value as Double?)
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
}
