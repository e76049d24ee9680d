/*
 * Gives indexed, cast-based read and write access to the two color properties of CardColors, and
 * publishes a ClassDescriptor that ties each property's name, nullable Color type key and
 * annotations to the same index and to one shared accessor. Callers look a property up in the
 * descriptor and pass its index back to getProperty or setProperty, so the indices in the when
 * branches and in the PropertyDescriptor list must stay in step.
 */
package app.ui.props

import android.graphics.Color
import expo.modules.ui.CardColors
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

public class CardColorsDescriptor : PropertyAccessor {
  /**
   * Index 0 reads containerColor and index 1 reads contentColor. A null or non-CardColors instance
   * fails the cast, and any other index throws IndexOutOfBoundsException carrying the index.
   */
  override fun getProperty(propertyId: Int, instance: Any?): Any? {
    return when (propertyId) {
      0 -> (instance as CardColors).containerColor
      1 -> (instance as CardColors).contentColor
      else -> throw IndexOutOfBoundsException("$propertyId")
    }
  }

  override fun setProperty(propertyId: Int, instance: Any, value: Any?) {
    when (propertyId) {
      // Both fields are Color?, so a null value is accepted and stored, while any non-Color value
      // throws ClassCastException.
      0 -> (instance as CardColors).containerColor = value as Color?
      1 -> (instance as CardColors).contentColor = value as Color?
      else -> throw IndexOutOfBoundsException("$propertyId")
    }
  }

  companion object {
    private val KJP_annotations: Array<AnnotationEntry> = arrayOf(AnnotationEntry(3, ComponentAnnotation::class.java, AnnotationCategory.Default))

    private val KJP_containerColor_annotations: Array<AnnotationEntry> = arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.Default))

    private val KJP_contentColor_annotations: Array<AnnotationEntry> = arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.Default))

    @JvmField
    public val descriptor: ClassDescriptor = CardColorsDescriptor().let { accessor ->
      ClassDescriptor(
        CardColors::class.java,
        KJP_annotations,
        arrayOf(
          PropertyDescriptor("containerColor", Visibility.PUBLIC, KJP_containerColor_annotations, TypeKeys.classType(Color::class.java, true, null), 0, accessor),
          PropertyDescriptor("contentColor", Visibility.PUBLIC, KJP_contentColor_annotations, TypeKeys.classType(Color::class.java, true, null), 1, accessor),
        ),
        arrayOf(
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
