/*
 * Exposes the padding edges of ContentPaddingRecord as indices 0 to 3: start, top, end and bottom.
 * The TypeInfo entries name this object as their accessor. ButtonPropsDescriptor references this
 * descriptor in the key of its contentPadding property.
 */
package app.ui.descriptors

import annotations.AnnotationEntry
import component.ComponentAnnotation
import expo.modules.ui.button.ContentPaddingRecord
import fields.FieldAnnotation
import metadata.AnnotationCategory
import reflection.ClassDescriptor
import reflection.cache.EmptyAnnotations
import reflection.cache.PropertyAccessor
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility

/** Describes the properties of [ContentPaddingRecord] and reads or writes them by index. */
object ContentPaddingDescriptor : PropertyAccessor {
  /**
   * Every edge uses the double key. Index 2 is end, not bottom, so the order start, top, end,
   * bottom must stay the same here and in both when expressions.
   */
  @JvmField
  val descriptor = ClassDescriptor(
    ContentPaddingRecord::class.java,
    arrayOf(AnnotationEntry(3, ComponentAnnotation::class.java, AnnotationCategory.DEFAULT)),
    arrayOf(
      TypeInfo("start", Visibility.PUBLIC, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)), TypeKeys.doubleKey, 0, this),
      TypeInfo("top", Visibility.PUBLIC, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)), TypeKeys.doubleKey, 1, this),
      TypeInfo("end", Visibility.PUBLIC, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)), TypeKeys.doubleKey, 2, this),
      TypeInfo("bottom", Visibility.PUBLIC, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)), TypeKeys.doubleKey, 3, this)
    ),
    EmptyAnnotations.flags
  )

  /**
   * Returns the stored edge as it is. A null obj or one of another type fails the cast before any
   * field is read.
   */
  override fun getProperty(index: Int, obj: Any?): Any? {
    return when (index) {
      0 -> (obj as ContentPaddingRecord).start
      1 -> (obj as ContentPaddingRecord).top
      2 -> (obj as ContentPaddingRecord).end
      3 -> (obj as ContentPaddingRecord).bottom
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }

  /**
   * Each edge accepts null through the Double? cast. A value of another boxed type, such as an
   * Int, throws ClassCastException rather than being converted.
   */
  override fun setProperty(index: Int, obj: Any, value: Any?) {
    when (index) {
      0 -> (obj as ContentPaddingRecord).start = value as Double?
      1 -> (obj as ContentPaddingRecord).top = value as Double?
      2 -> (obj as ContentPaddingRecord).end = value as Double?
      3 -> (obj as ContentPaddingRecord).bottom = value as Double?
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
}
