/*
 * Describes the single alignment property of AlignParams and reads or writes it by index instead
 * of by reflection. The descriptor lists the property at index 0, and getProperty and setProperty
 * dispatch on that same index, so all three must stay in step if a property is added or reordered.
 */
package app.ui.props

import expo.modules.ui.AlignParams
import expo.modules.ui.convertibles.AlignmentType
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

object AlignParamsAccessor : PropertyAccessor {
  /**
   * The key for AlignmentType passes true and no nested descriptor, which matches the nullable
   * cast in setProperty. Five PropertyFlags(2) entries go with the one property.
   */
  @JvmField
  val descriptor = ClassDescriptor2(
    AlignParams::class.java,
    arrayOf(AnnotationEntry(3, ComponentAnnotation::class.java, AnnotationCategory.INSTANCE)),
    arrayOf(
      TypeInfo("alignment", Visibility.PUBLIC, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.INSTANCE)), TypeKeys.getKey(AlignmentType::class.java, true, null), 0, this),
    ),
    arrayOf(PropertyFlags(2), PropertyFlags(2), PropertyFlags(2), PropertyFlags(2), PropertyFlags(2)),
  )

  override fun getProperty(index: Int, target: Any): Any? = when (index) {
    0 -> (target as AlignParams).alignment
    else -> throw IndexOutOfBoundsException(index.toString())
  }

  override fun setProperty(index: Int, target: Any, value: Any?) {
    when (index) {
      // A null value is stored as is, while a value of any other type throws ClassCastException.
      0 -> (target as AlignParams).alignment = value as AlignmentType?
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
}
