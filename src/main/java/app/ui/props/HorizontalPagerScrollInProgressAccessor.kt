/*
 * Exposes the single isScrollInProgress flag of HorizontalPagerScrollInProgressChangeEvent through
 * index-based getProperty and setProperty. A companion descriptor records the flag under index 0
 * and links it to a shared accessor.
 */
package app.ui.props

import categories.AnnotationCategory
import records.FieldAnnotation
import components.ComponentAnnotation
import flags.PropertyFlags
import expo.modules.ui.HorizontalPagerScrollInProgressChangeEvent
import reflection.cache.ClassDescriptor2
import reflection.cache.PropertyAccessor
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility
import annotations.AnnotationEntry

class HorizontalPagerScrollInProgressAccessor : PropertyAccessor {
  /**
   * Only index 0 exists, and any other index throws IndexOutOfBoundsException. The Boolean comes
   * back boxed as Any?.
   */
  override fun getProperty(prop: Int, receiver: Any?): Any? = when (prop) {
    0 -> (receiver as HorizontalPagerScrollInProgressChangeEvent).isScrollInProgress
    else -> throw IndexOutOfBoundsException(prop.toString())
  }
  
  /**
   * The value is cast to a non-null Boolean, so passing null or a non-Boolean throws instead of
   * changing the event.
   */
  override fun setProperty(prop: Int, receiver: Any?, value: Any?) {
    when (prop) {
      0 -> (receiver as HorizontalPagerScrollInProgressChangeEvent).isScrollInProgress = value as Boolean
      else -> throw IndexOutOfBoundsException(prop.toString())
    }
  }
  
  /**
   * The TypeInfo uses TypeKeys.BOOLEAN rather than a class-based key from TypeKeys.getKey. Its
   * prop 0 must match the single branch in each when block above.
   */
  companion object {
    // One accessor instance is shared by every property of the descriptor.
    @JvmField
    val descriptor = HorizontalPagerScrollInProgressAccessor().let { accessor ->
      ClassDescriptor2(
        clazz = HorizontalPagerScrollInProgressChangeEvent::class.java,
        annotations = arrayOf(
          AnnotationEntry(3, ComponentAnnotation::class.java, AnnotationCategory.DEFAULT)
        ),
        properties = arrayOf(
          TypeInfo(
            name = "isScrollInProgress",
            visibility = Visibility.PUBLIC,
            annotations = arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
            type = TypeKeys.BOOLEAN,
            prop = 0,
            accessor = accessor
          ),
        ),
        functions = arrayOf(
          PropertyFlags(2),
          PropertyFlags(2),
          PropertyFlags(2),
          PropertyFlags(2),
          PropertyFlags(2)
        )
      )
    }
  }
}
