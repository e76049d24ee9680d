/*
 * Provides indexed access to the one modifiers property of SnackbarHostProps. It is described like
 * the toolbar props, with a ComposeView class annotation and no field annotations, and index 0 is
 * the only valid index for get and set.
 */
package app.ui.props

import expo.modules.ui.SnackbarHostProps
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

object SnackbarHostPropsAccessor : PropertyAccessor {
  /**
   * The key is built from the inside out: a Map key from String to nullable Any is wrapped in a
   * List key, which gives the declared List<Map<String, Any?>> type.
   */
  @JvmField
  val descriptor = ClassDescriptor2(
    SnackbarHostProps::class.java,
    arrayOf(AnnotationEntry(3, ComposeView::class.java, AnnotationCategory.INSTANCE)),
    arrayOf(
      TypeInfo("modifiers", Visibility.PUBLIC, EmptyAnnotations.entries, TypeKeys.getParameterizedKey(List::class.java, false, ArrayUtils.toList(arrayOf<TypeArgument>(TypeKeys.getParameterizedKey(Map::class.java, false, ArrayUtils.toList(arrayOf<TypeArgument>(TypeKeys.stringKey, TypeKeys.getKey(Any::class.java, true, null))))))), 0, this),
    ),
    arrayOf(PropertyFlags(2), PropertyFlags(2), PropertyFlags(2), PropertyFlags(2), PropertyFlags(2)),
  )

  override fun getProperty(index: Int, target: Any): Any? = when (index) {
    0 -> (target as SnackbarHostProps).modifiers
    else -> throw IndexOutOfBoundsException(index.toString())
  }

  override fun setProperty(index: Int, target: Any, value: Any?) {
    when (index) {
      // Erasure limits the check to the value being a List. A null value throws because the cast
      // is non-null.
      0 -> (target as SnackbarHostProps).modifiers = value as List<Map<String, Any?>>
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
}
