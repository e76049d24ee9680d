/*
 * Gives indexed access to DrawStopIndicatorConfig's three nullable fields: color at 0, strokeCap
 * at 1 and stopSize at 2. It also builds a lazy class descriptor for them that uses this object as
 * their accessor. Every setter cast is nullable and every type key is a nullable one, so null is
 * accepted for all three fields. Unlike the other descriptors here, it takes propertyOrder from
 * EmptyAnnotations.DEFAULT_FLAGS instead of building an array.
 */
package app.ui.props

import android.graphics.Color
import expo.modules.ui.DrawStopIndicatorConfig
import reflection.annotation.AnnotationCategory
import reflection.annotation.AnnotationEntry
import reflection.annotation.ComponentAnnotation
import reflection.annotation.FieldAnnotation
import reflection.cache.ClassDescriptor2
import reflection.cache.EmptyAnnotations
import reflection.cache.PropertyAccessor
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility

object DrawStopIndicatorConfigDescriptor : PropertyAccessor {
  /**
   * Index 0 returns color, 1 returns strokeCap and 2 returns stopSize. Any other index throws
   * IndexOutOfBoundsException.
   */
  override fun getProperty(index: Int, obj: Any): Any? = when (index) {
    0 -> (obj as DrawStopIndicatorConfig).color
    1 -> (obj as DrawStopIndicatorConfig).strokeCap
    2 -> (obj as DrawStopIndicatorConfig).stopSize
    else -> throw IndexOutOfBoundsException(index.toString())
  }

  /**
   * Every cast is nullable, so null clears a field, while a value of the wrong type throws
   * ClassCastException.
   */
  override fun setProperty(index: Int, obj: Any, value: Any?): Unit = when (index) {
    0 -> { (obj as DrawStopIndicatorConfig).color = value as Color? }
    1 -> { (obj as DrawStopIndicatorConfig).strokeCap = value as String? }
    // A Float cast means a boxed Double is rejected, not converted.
    2 -> { (obj as DrawStopIndicatorConfig).stopSize = value as Float? }
    else -> throw IndexOutOfBoundsException(index.toString())
  }

  val descriptor: ClassDescriptor2 by lazy {
    // The ordinals 0 to 2 must stay aligned with the indices in getProperty and setProperty.
    ClassDescriptor2(
      clazz = DrawStopIndicatorConfig::class.java,
      classAnnotations = arrayOf(AnnotationEntry(initialCapacity = 3, annotationClass = ComponentAnnotation::class.java, category = AnnotationCategory.DEFAULT)),
      properties = arrayOf(
        TypeInfo(name = "color", visibility = Visibility.PUBLIC, annotations = arrayOf(AnnotationEntry(initialCapacity = 3, annotationClass = FieldAnnotation::class.java, category = AnnotationCategory.DEFAULT)), key = TypeKeys.getKey(Color::class.java, true, null), ordinal = 0, accessor = this),
        TypeInfo(name = "strokeCap", visibility = Visibility.PUBLIC, annotations = arrayOf(AnnotationEntry(initialCapacity = 3, annotationClass = FieldAnnotation::class.java, category = AnnotationCategory.DEFAULT)), key = TypeKeys.NULLABLE_STRING, ordinal = 1, accessor = this),
        TypeInfo(name = "stopSize", visibility = Visibility.PUBLIC, annotations = arrayOf(AnnotationEntry(initialCapacity = 3, annotationClass = FieldAnnotation::class.java, category = AnnotationCategory.DEFAULT)), key = TypeKeys.NULLABLE_FLOAT, ordinal = 2, accessor = this)
      ),
      propertyOrder = EmptyAnnotations.DEFAULT_FLAGS
    )
  }
}
