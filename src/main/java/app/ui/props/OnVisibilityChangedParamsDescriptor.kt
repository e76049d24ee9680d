/*
 * Describes OnVisibilityChangedParams for index-based access: index 0 holds minDurationMs as a
 * Long and index 1 holds minFractionVisible as a Float. The descriptor gives each one a field
 * annotation entry and a primitive type key. It refers back to this object, so callers can go from
 * a TypeInfo to getProperty or setProperty with its index.
 */
package app.ui.props

import expo.modules.ui.OnVisibilityChangedParams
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

/** Describes the properties of [OnVisibilityChangedParams] and reads and writes them by index. */
object OnVisibilityChangedParamsDescriptor : PropertyAccessor {
  @JvmField
  val descriptor =
    ClassDescriptor2<Any?, OnVisibilityChangedParams>(
      target = OnVisibilityChangedParams::class.java,
      typeInfos =
        arrayOf(
          TypeInfo(
            "minDurationMs",
            Visibility.PUBLIC,
            arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
            TypeKeys.longKey,
            index = 0,
            accessor = this,
          ),
          TypeInfo(
            "minFractionVisible",
            Visibility.PUBLIC,
            arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
            TypeKeys.floatKey,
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
   * Returns the stored Long or Float boxed as Any?. Any other index throws
   * IndexOutOfBoundsException with the index as its message.
   */
  override fun getProperty(index: Int, target: Any?) =
    when (index) {
      0 -> (target as OnVisibilityChangedParams).minDurationMs
      1 -> (target as OnVisibilityChangedParams).minFractionVisible
      else -> throw IndexOutOfBoundsException(index.toString())
    }

  override fun setProperty(index: Int, target: Any, value: Any?) {
    when (index) {
      // The cast does not widen, so an Int such as 500 fails here; the value must already be a
      // Long like 500L.
      0 -> (target as OnVisibilityChangedParams).minDurationMs = value as Long
      // Likewise, a Double such as 0.5 fails the Float cast; it must arrive as 0.5f. Null fails
      // both casts.
      1 -> (target as OnVisibilityChangedParams).minFractionVisible = value as Float
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
}
