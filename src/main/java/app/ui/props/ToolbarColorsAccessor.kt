/*
 * Gives indexed access to the four nullable Color properties of HorizontalFloatingToolbarColors:
 * toolbarContainerColor, toolbarContentColor, fabContainerColor and fabContentColor, at indexes 0
 * to 3. FloatingToolbarPropsAccessor embeds this descriptor in its colors key, so this object is
 * initialized when that one is. The colors are android.graphics.Color objects, not packed int
 * values.
 */
package app.ui.props

import android.graphics.Color
import expo.modules.ui.HorizontalFloatingToolbarColors
import reflection.cache.ClassDescriptor2
import reflection.cache.EmptyAnnotations
import reflection.cache.PropertyAccessor
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility
import meta.AnnotationCategory
import fields.FieldAnnotation
import components.ComponentAnnotation
import annotation.AnnotationEntry

object ToolbarColorsAccessor : PropertyAccessor {
  /**
   * Each entry uses a nullable Color key with no nested descriptor. The flags come from
   * EmptyAnnotations.flags rather than from a PropertyFlags array, as the other accessors use.
   */
  @JvmField
  val descriptor = ClassDescriptor2(
    HorizontalFloatingToolbarColors::class.java,
    arrayOf(AnnotationEntry(3, ComponentAnnotation::class.java, AnnotationCategory.INSTANCE)),
    arrayOf(
      TypeInfo("toolbarContainerColor", Visibility.PUBLIC, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.INSTANCE)), TypeKeys.getKey(Color::class.java, true, null), 0, this),
      TypeInfo("toolbarContentColor", Visibility.PUBLIC, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.INSTANCE)), TypeKeys.getKey(Color::class.java, true, null), 1, this),
      TypeInfo("fabContainerColor", Visibility.PUBLIC, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.INSTANCE)), TypeKeys.getKey(Color::class.java, true, null), 2, this),
      TypeInfo("fabContentColor", Visibility.PUBLIC, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.INSTANCE)), TypeKeys.getKey(Color::class.java, true, null), 3, this),
    ),
    EmptyAnnotations.flags,
  )

  /**
   * Any index outside 0 to 3 throws IndexOutOfBoundsException with the index as its message.
   */
  override fun getProperty(index: Int, target: Any): Any? = when (index) {
    0 -> (target as HorizontalFloatingToolbarColors).toolbarContainerColor
    1 -> (target as HorizontalFloatingToolbarColors).toolbarContentColor
    2 -> (target as HorizontalFloatingToolbarColors).fabContainerColor
    3 -> (target as HorizontalFloatingToolbarColors).fabContentColor
    else -> throw IndexOutOfBoundsException(index.toString())
  }

  override fun setProperty(index: Int, target: Any, value: Any?) {
    when (index) {
      // All four setters accept null, which clears that color. An Int color value fails the cast
      // because only Color instances pass.
      0 -> (target as HorizontalFloatingToolbarColors).toolbarContainerColor = value as Color?
      1 -> (target as HorizontalFloatingToolbarColors).toolbarContentColor = value as Color?
      2 -> (target as HorizontalFloatingToolbarColors).fabContainerColor = value as Color?
      3 -> (target as HorizontalFloatingToolbarColors).fabContentColor = value as Color?
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
}
