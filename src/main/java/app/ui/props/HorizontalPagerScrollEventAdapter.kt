/*
 * Reads and writes the two fields of a HorizontalPagerPageScrollEvent by slot number. It also
 * builds a ClassDescriptor2 whose TypeInfo entries give each field's name, type key and slot, and
 * point their getter back at this object, so values flow through getProperty and setProperty.
 */
package app.ui.props

import categories.AnnotationCategory
import components.ComponentAnnotation
import expo.modules.ui.HorizontalPagerPageScrollEvent
import fields.FieldAnnotation
import flags.PropertyFlags
import reflection.annotations.AnnotationEntry
import reflection.cache.ClassDescriptor2
import reflection.cache.PropertyAccessor
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility

// Index-based property access and type metadata for HorizontalPagerPageScrollEvent.
object HorizontalPagerScrollEventAdapter : PropertyAccessor {
  /**
   * Slot 0 is currentPage and slot 1 is currentPageOffsetFraction. Any other index, such as 2 or
   * -1, throws IndexOutOfBoundsException with the index as its message, and a target of another
   * type fails the cast.
   */
  override fun getProperty(index: Int, target: Any?): Any? = when (index) {
    0 -> (target as HorizontalPagerPageScrollEvent).currentPage
    1 -> (target as HorizontalPagerPageScrollEvent).currentPageOffsetFraction
    else -> throw IndexOutOfBoundsException(index.toString())
  }

  override fun setProperty(index: Int, target: Any, value: Any?): Unit = when (index) {
    0 -> run { (target as HorizontalPagerPageScrollEvent).currentPage = value as Int }
    // The value must be a boxed Float: a Double such as 0.5 throws ClassCastException, and null
    // throws for either slot.
    1 -> run { (target as HorizontalPagerPageScrollEvent).currentPageOffsetFraction = value as Float }
    else -> throw IndexOutOfBoundsException(index.toString())
  }

  val descriptor: ClassDescriptor2 = run {
    val _annotations = arrayOf<AnnotationEntry>(
      AnnotationEntry(3, ComponentAnnotation::class.java, AnnotationCategory.DEFAULT)
    )
    // Each entry's index must equal the slot number used in both when blocks, or reads and writes
    // land on the wrong field.
    val _fields = arrayOf(
      TypeInfo(
        fieldName = "currentPage",
        visibility = Visibility.PUBLIC,
        fieldAnnotations = arrayOf(
          AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)
        ),
        typeKey = TypeKeys.intKey,
        index = 0,
        getter = this
      ),
      TypeInfo(
        fieldName = "currentPageOffsetFraction",
        visibility = Visibility.PUBLIC,
        fieldAnnotations = arrayOf(
          AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)
        ),
        typeKey = TypeKeys.floatKey,
        index = 1,
        getter = this
      )
    )
    val _props = arrayOf(
      PropertyFlags(2),
      PropertyFlags(2),
      PropertyFlags(2),
      PropertyFlags(2),
      PropertyFlags(2),
      PropertyFlags(2)
    )
    ClassDescriptor2(HorizontalPagerPageScrollEvent::class.java, _annotations, _fields, _props)
  }
}
