/*
 * Maps the position property of HorizontalPagerSettledPageChangeEvent to index 0 so generic code
 * can read or write it without knowing the class. The descriptor tags the property as a non-null
 * Int through intKey and names this object as the accessor. getProperty and setProperty handle
 * only that one index.
 */
package app.ui.props

import expo.modules.ui.HorizontalPagerSettledPageChangeEvent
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

/** Describes the properties of [HorizontalPagerSettledPageChangeEvent] and reads and writes them by index. */
object HorizontalPagerSettledPageChangeEventDescriptor : PropertyAccessor {
  @JvmField
  val descriptor =
    ClassDescriptor2<Any?, HorizontalPagerSettledPageChangeEvent>(
      target = HorizontalPagerSettledPageChangeEvent::class.java,
      typeInfos =
        arrayOf(
          TypeInfo(
            "position",
            Visibility.PUBLIC,
            arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
            TypeKeys.intKey,
            index = 0,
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
        ),
    )

  /**
   * Returns the Int boxed as Any?. Any other index throws IndexOutOfBoundsException.
   */
  override fun getProperty(index: Int, target: Any?) =
    when (index) {
      0 -> (target as HorizontalPagerSettledPageChangeEvent).position
      else -> throw IndexOutOfBoundsException(index.toString())
    }

  override fun setProperty(index: Int, target: Any, value: Any?) {
    when (index) {
      // A null value or a boxed non-Int fails the cast here rather than being converted. For
      // example, passing 3L throws instead of setting 3.
      0 -> (target as HorizontalPagerSettledPageChangeEvent).position = value as Int
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
}
