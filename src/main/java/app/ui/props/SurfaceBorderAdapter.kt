/*
 * Reads and writes the width and colour of a SurfaceBorder through slots 0 and 1. It describes
 * both in a ClassDescriptor2 whose entries point back at this object for access.
 */
package app.ui.props

import android.graphics.Color
import categories.AnnotationCategory
import components.ComponentAnnotation
import expo.modules.ui.SurfaceBorder
import fields.FieldAnnotation
import flags.PropertyFlags
import reflection.annotations.AnnotationEntry
import reflection.cache.ClassDescriptor2
import reflection.cache.PropertyAccessor
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility

// Index-based property access and type metadata for SurfaceBorder.
object SurfaceBorderAdapter : PropertyAccessor {
  /**
   * Slot 0 yields width and slot 1 yields color. Other indices throw IndexOutOfBoundsException.
   */
  override fun getProperty(index: Int, target: Any?): Any? = when (index) {
    0 -> (target as SurfaceBorder).width
    1 -> (target as SurfaceBorder).color
    else -> throw IndexOutOfBoundsException(index.toString())
  }

  override fun setProperty(index: Int, target: Any, value: Any?): Unit = when (index) {
    // width must be a non-null boxed Float, so an Int such as 1 or a null value throws, while
    // color may be set to null.
    0 -> run { (target as SurfaceBorder).width = value as Float }
    1 -> run { (target as SurfaceBorder).color = value as Color? }
    else -> throw IndexOutOfBoundsException(index.toString())
  }

  val descriptor: ClassDescriptor2 = run {
    val _annotations = arrayOf<AnnotationEntry>(
      AnnotationEntry(3, ComponentAnnotation::class.java, AnnotationCategory.DEFAULT)
    )
    // Entry indices must equal the when branch numbers. width uses floatKey, and color passes true
    // to match its nullable Color? type.
    val _fields = arrayOf(
      TypeInfo(
        fieldName = "width",
        visibility = Visibility.PUBLIC,
        fieldAnnotations = arrayOf(
          AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)
        ),
        typeKey = TypeKeys.floatKey,
        index = 0,
        getter = this
      ),
      TypeInfo(
        fieldName = "color",
        visibility = Visibility.PUBLIC,
        fieldAnnotations = arrayOf(
          AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)
        ),
        typeKey = TypeKeys.getKey(Color::class.java, true, null),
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
    // Evaluated once during object initialisation and shared by every caller of descriptor.
    ClassDescriptor2(SurfaceBorder::class.java, _annotations, _fields, _props)
  }
}
