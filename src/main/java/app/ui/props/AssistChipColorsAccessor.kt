/*
 * Gives index-based read and write access to the four color properties of AssistChipColors. It
 * uses direct property access rather than lookup by name. The companion's descriptor lists each
 * color with its name, type key and index, and points all four at one accessor instance. A caller
 * holding a TypeInfo passes its prop number back into getProperty or setProperty. Indices 0 to 3
 * must stay aligned across both when blocks and the TypeInfo entries.
 */
package app.ui.props

import android.graphics.Color
import expo.modules.ui.AssistChipColors
import categories.AnnotationCategory
import records.FieldAnnotation
import components.ComponentAnnotation
import reflection.cache.ClassDescriptor2
import reflection.cache.EmptyAnnotations
import reflection.cache.PropertyAccessor
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility
import annotations.AnnotationEntry

class AssistChipColorsAccessor : PropertyAccessor {
  /**
   * Every branch casts the receiver first, so a null or non-AssistChipColors receiver makes the
   * cast throw before any color is read. An index outside 0..3, such as 4, throws
   * IndexOutOfBoundsException with the message "4".
   */
  override fun getProperty(prop: Int, receiver: Any?): Any? = when (prop) {
    0 -> (receiver as AssistChipColors).containerColor
    1 -> (receiver as AssistChipColors).labelColor
    2 -> (receiver as AssistChipColors).leadingIconContentColor
    3 -> (receiver as AssistChipColors).trailingIconContentColor
    else -> throw IndexOutOfBoundsException(prop.toString())
  }
  
  /**
   * The value is cast to Color?, so null is accepted and stored, clearing that color. A value of
   * any other type throws ClassCastException before anything is assigned.
   */
  override fun setProperty(prop: Int, receiver: Any?, value: Any?) {
    when (prop) {
      0 -> (receiver as AssistChipColors).containerColor = value as Color?
      1 -> (receiver as AssistChipColors).labelColor = value as Color?
      2 -> (receiver as AssistChipColors).leadingIconContentColor = value as Color?
      3 -> (receiver as AssistChipColors).trailingIconContentColor = value as Color?
      else -> throw IndexOutOfBoundsException(prop.toString())
    }
  }
  
  companion object {
    // One accessor instance is shared by every property of the descriptor.
    @JvmField
    val descriptor = AssistChipColorsAccessor().let { accessor ->
      ClassDescriptor2(
        clazz = AssistChipColors::class.java,
        annotations = arrayOf(
          AnnotationEntry(3, ComponentAnnotation::class.java, AnnotationCategory.DEFAULT)
        ),
        properties = arrayOf(
          TypeInfo(
            name = "containerColor",
            visibility = Visibility.PUBLIC,
            annotations = arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
            type = TypeKeys.getKey(Color::class.java, true, null),
            prop = 0,
            accessor = accessor
          ),
          TypeInfo(
            name = "labelColor",
            visibility = Visibility.PUBLIC,
            annotations = arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
            type = TypeKeys.getKey(Color::class.java, true, null),
            prop = 1,
            accessor = accessor
          ),
          TypeInfo(
            name = "leadingIconContentColor",
            visibility = Visibility.PUBLIC,
            annotations = arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
            type = TypeKeys.getKey(Color::class.java, true, null),
            prop = 2,
            accessor = accessor
          ),
          TypeInfo(
            name = "trailingIconContentColor",
            visibility = Visibility.PUBLIC,
            annotations = arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
            type = TypeKeys.getKey(Color::class.java, true, null),
            prop = 3,
            accessor = accessor
          ),
        ),
        functions = EmptyAnnotations.FUNCTIONS
      )
    }
  }
}
