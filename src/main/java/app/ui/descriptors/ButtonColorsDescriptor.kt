/*
 * Lets callers read and write the four color properties of ButtonColors by index 0 to 3. The
 * descriptor records each property's name, annotations, type key and index, and names this object
 * as the accessor, so an index taken from a TypeInfo leads to the matching branch of getProperty
 * or setProperty.
 */
package app.ui.descriptors

import android.graphics.Color
import annotations.AnnotationEntry
import component.ComponentAnnotation
import expo.modules.ui.button.ButtonColors
import fields.FieldAnnotation
import metadata.AnnotationCategory
import reflection.ClassDescriptor
import reflection.cache.EmptyAnnotations
import reflection.cache.PropertyAccessor
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility

/** Describes the properties of [ButtonColors] and reads or writes them by index. */
object ButtonColorsDescriptor : PropertyAccessor {
  /**
   * Each TypeInfo index must equal its branch in both when expressions below, or the wrong color
   * is read or written. The true flag in each Color key pairs with the nullable Color? cast in
   * setProperty.
   */
  @JvmField
  val descriptor = ClassDescriptor(
    ButtonColors::class.java,
    arrayOf(AnnotationEntry(3, ComponentAnnotation::class.java, AnnotationCategory.DEFAULT)),
    arrayOf(
      TypeInfo("containerColor", Visibility.PUBLIC, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)), TypeKeys.getKey(Color::class.java, true, null), 0, this),
      TypeInfo("contentColor", Visibility.PUBLIC, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)), TypeKeys.getKey(Color::class.java, true, null), 1, this),
      TypeInfo("disabledContainerColor", Visibility.PUBLIC, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)), TypeKeys.getKey(Color::class.java, true, null), 2, this),
      TypeInfo("disabledContentColor", Visibility.PUBLIC, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)), TypeKeys.getKey(Color::class.java, true, null), 3, this)
    ),
    EmptyAnnotations.flags
  )

  /**
   * A null obj fails the cast to ButtonColors. An index outside 0..3, such as 4, throws
   * IndexOutOfBoundsException with message "4".
   */
  override fun getProperty(index: Int, obj: Any?): Any? {
    return when (index) {
      0 -> (obj as ButtonColors).containerColor
      1 -> (obj as ButtonColors).contentColor
      2 -> (obj as ButtonColors).disabledContainerColor
      3 -> (obj as ButtonColors).disabledContentColor
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }

  override fun setProperty(index: Int, obj: Any, value: Any?) {
    when (index) {
      // The Color? cast lets null clear a color, while a non-Color value throws
      // ClassCastException.
      0 -> (obj as ButtonColors).containerColor = value as Color?
      1 -> (obj as ButtonColors).contentColor = value as Color?
      2 -> (obj as ButtonColors).disabledContainerColor = value as Color?
      3 -> (obj as ButtonColors).disabledContentColor = value as Color?
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
}
