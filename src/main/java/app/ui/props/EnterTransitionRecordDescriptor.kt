/*
 * Maps the five properties of EnterTransitionRecord to indices 0 to 4 for reflective access.
 * getProperty and setProperty switch on the index and cast, while the companion builds a single
 * ClassDescriptor whose PropertyDescriptors carry those same indices, a type key and a field
 * annotation entry. The descriptor is created once, with one accessor instance shared by every
 * property, so a reordering in one place must be repeated in the other.
 */
package app.ui.props

import expo.modules.ui.EnterTransitionRecord
import expo.modules.ui.EnterTransitionType
import reflection.cache.ClassDescriptor
import reflection.cache.PropertyAccessor
import reflection.cache.PropertyDescriptor
import reflection.cache.TypeKeys
import reflection.cache.Visibility
import annotations.AnnotationEntry
import components.ComponentAnnotation
import fields.FieldAnnotation
import categories.AnnotationCategory
import flags.PropertyFlags

/**
 * Descriptor pre EnterTransitionRecord.
 */
public class EnterTransitionRecordDescriptor : PropertyAccessor {
  /**
   * Returns the raw field value for indices 0 to 4 in declaration order: type, initialAlpha,
   * initialOffsetX, initialOffsetY, initialScale. For example, index 3 yields initialOffsetY, and
   * index 5 throws IndexOutOfBoundsException.
   */
  override fun getProperty(propertyId: Int, instance: Any?): Any? {
    return when (propertyId) {
      0 -> (instance as EnterTransitionRecord).type
      1 -> (instance as EnterTransitionRecord).initialAlpha
      2 -> (instance as EnterTransitionRecord).initialOffsetX
      3 -> (instance as EnterTransitionRecord).initialOffsetY
      4 -> (instance as EnterTransitionRecord).initialScale
      else -> throw IndexOutOfBoundsException("$propertyId")
    }
  }

  override fun setProperty(propertyId: Int, instance: Any, value: Any?) {
    when (propertyId) {
      // type is the only non-nullable property here, so passing null fails the cast instead of
      // clearing the field. Its type key is built with nullable set to false to match.
      0 -> (instance as EnterTransitionRecord).type = value as EnterTransitionType
      // The cast needs a boxed Float or null; a Double or Int value throws ClassCastException
      // rather than being converted.
      1 -> (instance as EnterTransitionRecord).initialAlpha = value as Float?
      2 -> (instance as EnterTransitionRecord).initialOffsetX = value as Float?
      3 -> (instance as EnterTransitionRecord).initialOffsetY = value as Float?
      4 -> (instance as EnterTransitionRecord).initialScale = value as Float?
      else -> throw IndexOutOfBoundsException("$propertyId")
    }
  }

  companion object {
    private val KJP_annotations: Array<AnnotationEntry> = arrayOf(AnnotationEntry(3, ComponentAnnotation::class.java, AnnotationCategory.Default))

    private val KJP_type_annotations: Array<AnnotationEntry> = arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.Default))

    private val KJP_initialAlpha_annotations: Array<AnnotationEntry> = arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.Default))

    private val KJP_initialOffsetX_annotations: Array<AnnotationEntry> = arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.Default))

    private val KJP_initialOffsetY_annotations: Array<AnnotationEntry> = arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.Default))

    private val KJP_initialScale_annotations: Array<AnnotationEntry> = arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.Default))

    @JvmField
    public val descriptor: ClassDescriptor = EnterTransitionRecordDescriptor().let { accessor ->
      ClassDescriptor(
        EnterTransitionRecord::class.java,
        KJP_annotations,
        arrayOf(
          PropertyDescriptor("type", Visibility.PUBLIC, KJP_type_annotations, TypeKeys.classType(EnterTransitionType::class.java, false, null), 0, accessor),
          PropertyDescriptor("initialAlpha", Visibility.PUBLIC, KJP_initialAlpha_annotations, TypeKeys.NULLABLE_FLOAT, 1, accessor),
          PropertyDescriptor("initialOffsetX", Visibility.PUBLIC, KJP_initialOffsetX_annotations, TypeKeys.NULLABLE_FLOAT, 2, accessor),
          PropertyDescriptor("initialOffsetY", Visibility.PUBLIC, KJP_initialOffsetY_annotations, TypeKeys.NULLABLE_FLOAT, 3, accessor),
          PropertyDescriptor("initialScale", Visibility.PUBLIC, KJP_initialScale_annotations, TypeKeys.NULLABLE_FLOAT, 4, accessor),
        ),
        arrayOf(
          PropertyFlags(2),
          PropertyFlags(2),
          PropertyFlags(2),
          PropertyFlags(2),
          PropertyFlags(2),
          PropertyFlags(2),
          PropertyFlags(2),
          PropertyFlags(2),
          PropertyFlags(2),
        ),
      )
    }
  }
}
