/*
 * Describes HorizontalFloatingToolbarProps for indexed access to its variant, colors and modifiers
 * properties, numbered 0 to 2 in both the descriptor and the when branches. Unlike the
 * field-annotated classes, this class carries a ComposeView annotation entry and its properties
 * carry EmptyAnnotations.entries. The colors key embeds ToolbarColorsAccessor.descriptor, so
 * building this descriptor initializes the ToolbarColorsAccessor object first and links in the
 * nested colors description.
 */
package app.ui.props

import expo.modules.ui.HorizontalFloatingToolbarColors
import expo.modules.ui.HorizontalFloatingToolbarProps
import expo.modules.ui.HorizontalFloatingToolbarVariant
import reflection.cache.ClassDescriptor2
import reflection.cache.EmptyAnnotations
import reflection.cache.PropertyAccessor
import reflection.cache.TypeArgument
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility
import meta.AnnotationCategory
import compose.ComposeView
import annotation.AnnotationEntry
import flags.PropertyFlags
import arrays.ArrayUtils

object FloatingToolbarPropsAccessor : PropertyAccessor {
  /**
   * The modifiers key nests a Map key, with a String key and a nullable Any value, inside a List
   * key, which mirrors List<Map<String, Any?>>. Seven flags entries go with the three properties.
   */
  @JvmField
  val descriptor = ClassDescriptor2(
    HorizontalFloatingToolbarProps::class.java,
    arrayOf(AnnotationEntry(3, ComposeView::class.java, AnnotationCategory.INSTANCE)),
    arrayOf(
      TypeInfo("variant", Visibility.PUBLIC, EmptyAnnotations.entries, TypeKeys.getKey(HorizontalFloatingToolbarVariant::class.java, true, null), 0, this),
      TypeInfo("colors", Visibility.PUBLIC, EmptyAnnotations.entries, TypeKeys.getKey(HorizontalFloatingToolbarColors::class.java, false, ToolbarColorsAccessor.descriptor), 1, this),
      TypeInfo("modifiers", Visibility.PUBLIC, EmptyAnnotations.entries, TypeKeys.getParameterizedKey(List::class.java, false, ArrayUtils.toList(arrayOf<TypeArgument>(TypeKeys.getParameterizedKey(Map::class.java, false, ArrayUtils.toList(arrayOf<TypeArgument>(TypeKeys.stringKey, TypeKeys.getKey(Any::class.java, true, null))))))), 2, this),
    ),
    arrayOf(PropertyFlags(2), PropertyFlags(2), PropertyFlags(2), PropertyFlags(2), PropertyFlags(2), PropertyFlags(2), PropertyFlags(2)),
  )

  override fun getProperty(index: Int, target: Any): Any? = when (index) {
    0 -> (target as HorizontalFloatingToolbarProps).variant
    1 -> (target as HorizontalFloatingToolbarProps).colors
    2 -> (target as HorizontalFloatingToolbarProps).modifiers
    else -> throw IndexOutOfBoundsException(index.toString())
  }

  override fun setProperty(index: Int, target: Any, value: Any?) {
    when (index) {
      // variant may be set to null, matching its true flag. colors at index 1 uses false and a
      // non-null cast, so null there throws.
      0 -> (target as HorizontalFloatingToolbarProps).variant = value as HorizontalFloatingToolbarVariant?
      1 -> (target as HorizontalFloatingToolbarProps).colors = value as HorizontalFloatingToolbarColors
      // Because of type erasure, this cast only checks that the value is a List. The maps and
      // their entries are not checked until they are read.
      2 -> (target as HorizontalFloatingToolbarProps).modifiers = value as List<Map<String, Any?>>
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
}
