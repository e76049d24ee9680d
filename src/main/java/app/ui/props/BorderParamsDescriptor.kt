/*
 * Gives indexed access to BorderParams, with borderWidth at 0 and borderColor at 1, plus a lazily
 * built class descriptor that uses this object as both properties' accessor. The type keys mirror
 * the setter casts: TypeKeys.INT for the width and a nullable key for android.graphics.Color. Like
 * BlurParams, the class is tagged with ComponentAnnotation and each field with FieldAnnotation.
 */
package app.ui.props

import android.graphics.Color
import expo.modules.ui.BorderParams
import reflection.annotation.AnnotationCategory
import reflection.annotation.AnnotationEntry
import reflection.annotation.ComponentAnnotation
import reflection.annotation.FieldAnnotation
import reflection.cache.ClassDescriptor2
import reflection.cache.PropertyAccessor
import reflection.cache.PropertyFlags
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility

object BorderParamsDescriptor : PropertyAccessor {
  /**
   * Indices outside 0 and 1 throw IndexOutOfBoundsException. borderColor may come back as null.
   */
  override fun getProperty(index: Int, obj: Any): Any? = when (index) {
    0 -> (obj as BorderParams).borderWidth
    1 -> (obj as BorderParams).borderColor
    else -> throw IndexOutOfBoundsException(index.toString())
  }

  override fun setProperty(index: Int, obj: Any, value: Any?): Unit = when (index) {
    // The width must be a non-null Int; null fails the cast.
    0 -> { (obj as BorderParams).borderWidth = value as Int }
    // The nullable cast lets null through, which clears the color.
    1 -> { (obj as BorderParams).borderColor = value as Color? }
    else -> throw IndexOutOfBoundsException(index.toString())
  }

  val descriptor: ClassDescriptor2 by lazy {
    // Both TypeInfo ordinals match the getProperty and setProperty indices. propertyOrder has six
    // entries of 1 shl 1 = 2.
    ClassDescriptor2(
      clazz = BorderParams::class.java,
      classAnnotations = arrayOf(AnnotationEntry(initialCapacity = 3, annotationClass = ComponentAnnotation::class.java, category = AnnotationCategory.DEFAULT)),
      properties = arrayOf(
        TypeInfo(name = "borderWidth", visibility = Visibility.PUBLIC, annotations = arrayOf(AnnotationEntry(initialCapacity = 3, annotationClass = FieldAnnotation::class.java, category = AnnotationCategory.DEFAULT)), key = TypeKeys.INT, ordinal = 0, accessor = this),
        TypeInfo(name = "borderColor", visibility = Visibility.PUBLIC, annotations = arrayOf(AnnotationEntry(initialCapacity = 3, annotationClass = FieldAnnotation::class.java, category = AnnotationCategory.DEFAULT)), key = TypeKeys.getKey(Color::class.java, true, null), ordinal = 1, accessor = this)
      ),
      propertyOrder = arrayOf(
        PropertyFlags(1 shl 1),
        PropertyFlags(1 shl 1),
        PropertyFlags(1 shl 1),
        PropertyFlags(1 shl 1),
        PropertyFlags(1 shl 1),
        PropertyFlags(1 shl 1)
      )
    )
  }
}
