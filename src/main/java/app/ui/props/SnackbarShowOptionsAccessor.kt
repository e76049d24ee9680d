/*
 * Maps the four SnackbarShowOptions properties (message, actionLabel, withDismissAction and
 * duration) to indexes 0 through 3, which the descriptor, getProperty and setProperty share. Each
 * property has a FieldAnnotation entry, and the class has a ComponentAnnotation entry. The keys
 * separate the non-null fields, message and withDismissAction, from the nullable ones, actionLabel
 * and duration, and the setter casts follow the same split.
 */
package app.ui.props

import expo.modules.ui.SnackbarShowOptions
import reflection.cache.ClassDescriptor2
import reflection.cache.PropertyAccessor
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility
import meta.AnnotationCategory
import fields.FieldAnnotation
import components.ComponentAnnotation
import annotation.AnnotationEntry
import flags.PropertyFlags

object SnackbarShowOptionsAccessor : PropertyAccessor {
  /**
   * Eight PropertyFlags(2) entries go with the four properties here, compared with five for a
   * single property in the other accessors.
   */
  @JvmField
  val descriptor = ClassDescriptor2(
    SnackbarShowOptions::class.java,
    arrayOf(AnnotationEntry(3, ComponentAnnotation::class.java, AnnotationCategory.INSTANCE)),
    arrayOf(
      TypeInfo("message", Visibility.PUBLIC, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.INSTANCE)), TypeKeys.stringKey, 0, this),
      TypeInfo("actionLabel", Visibility.PUBLIC, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.INSTANCE)), TypeKeys.nullableStringKey, 1, this),
      TypeInfo("withDismissAction", Visibility.PUBLIC, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.INSTANCE)), TypeKeys.booleanKey, 2, this),
      TypeInfo("duration", Visibility.PUBLIC, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.INSTANCE)), TypeKeys.nullableStringKey, 3, this),
    ),
    arrayOf(PropertyFlags(2), PropertyFlags(2), PropertyFlags(2), PropertyFlags(2), PropertyFlags(2), PropertyFlags(2), PropertyFlags(2), PropertyFlags(2)),
  )

  override fun getProperty(index: Int, target: Any): Any? = when (index) {
    0 -> (target as SnackbarShowOptions).message
    1 -> (target as SnackbarShowOptions).actionLabel
    // withDismissAction comes back as a boxed Boolean.
    2 -> (target as SnackbarShowOptions).withDismissAction
    3 -> (target as SnackbarShowOptions).duration
    else -> throw IndexOutOfBoundsException(index.toString())
  }

  override fun setProperty(index: Int, target: Any, value: Any?) {
    when (index) {
      // message is non-null, so a null value throws instead of clearing it.
      0 -> (target as SnackbarShowOptions).message = value as String
      1 -> (target as SnackbarShowOptions).actionLabel = value as String?
      2 -> (target as SnackbarShowOptions).withDismissAction = value as Boolean
      // duration is kept as a nullable String. Any text a caller passes is stored without being
      // checked here against a fixed set of values.
      3 -> (target as SnackbarShowOptions).duration = value as String?
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
}
