/*
 * Exposes BlurParams' single radius field at index 0 and describes it in a lazily built class
 * descriptor whose TypeInfo uses this object as its accessor. Unlike the dialog-props descriptors,
 * the class entry carries ComponentAnnotation and the field carries FieldAnnotation.
 */
package app.ui.props

import expo.modules.ui.BlurParams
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

object BlurParamsDescriptor : PropertyAccessor {
  /**
   * Only index 0 is valid; any other index throws IndexOutOfBoundsException.
   */
  override fun getProperty(index: Int, obj: Any): Any? = when (index) {
    0 -> (obj as BlurParams).radius
    else -> throw IndexOutOfBoundsException(index.toString())
  }

  override fun setProperty(index: Int, obj: Any, value: Any?): Unit = when (index) {
    // value must be a non-null Int. A null or another boxed number type such as Long fails the
    // cast.
    0 -> { (obj as BlurParams).radius = value as Int }
    else -> throw IndexOutOfBoundsException(index.toString())
  }

  val descriptor: ClassDescriptor2 by lazy {
    // propertyOrder holds five identical entries, each 1 shl 1 = 2, for one property.
    ClassDescriptor2(
      clazz = BlurParams::class.java,
      classAnnotations = arrayOf(AnnotationEntry(initialCapacity = 3, annotationClass = ComponentAnnotation::class.java, category = AnnotationCategory.DEFAULT)),
      properties = arrayOf(
        TypeInfo(name = "radius", visibility = Visibility.PUBLIC, annotations = arrayOf(AnnotationEntry(initialCapacity = 3, annotationClass = FieldAnnotation::class.java, category = AnnotationCategory.DEFAULT)), key = TypeKeys.INT, ordinal = 0, accessor = this)
      ),
      propertyOrder = arrayOf(
        PropertyFlags(1 shl 1),
        PropertyFlags(1 shl 1),
        PropertyFlags(1 shl 1),
        PropertyFlags(1 shl 1),
        PropertyFlags(1 shl 1)
      )
    )
  }
}
