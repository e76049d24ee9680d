/*
 * Exposes DatePickerResult.date through the indexed accessor contract, and the descriptor declares
 * it at index 0 under the nullable long key. The getter and the setter both pass null through,
 * which matches that key.
 */
package app.ui.props

import expo.modules.ui.DatePickerResult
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

object DatePickerResultAccessor : PropertyAccessor {
  @JvmField
  val descriptor = ClassDescriptor2(
    DatePickerResult::class.java,
    arrayOf(AnnotationEntry(3, ComponentAnnotation::class.java, AnnotationCategory.INSTANCE)),
    arrayOf(
      TypeInfo("date", Visibility.PUBLIC, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.INSTANCE)), TypeKeys.nullableLongKey, 0, this),
    ),
    arrayOf(PropertyFlags(2), PropertyFlags(2), PropertyFlags(2), PropertyFlags(2), PropertyFlags(2)),
  )

  /**
   * Returns a boxed Long or null. Callers use the index position given in the descriptor.
   */
  override fun getProperty(index: Int, target: Any): Any? = when (index) {
    0 -> (target as DatePickerResult).date
    else -> throw IndexOutOfBoundsException(index.toString())
  }

  override fun setProperty(index: Int, target: Any, value: Any?) {
    when (index) {
      // Only a Long or null passes the cast. An Int fails even when it is small, because no
      // widening happens here.
      0 -> (target as DatePickerResult).date = value as Long?
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
}
