/*
 * Gives indexed get and set access to AlphaParams.alpha, which the descriptor registers at index 0
 * under the plain float key. Any index other than 0 throws IndexOutOfBoundsException with the
 * index as its message.
 */
package app.ui.props

import expo.modules.ui.AlphaParams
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

object AlphaParamsAccessor : PropertyAccessor {
  @JvmField
  val descriptor = ClassDescriptor2(
    AlphaParams::class.java,
    arrayOf(AnnotationEntry(3, ComponentAnnotation::class.java, AnnotationCategory.INSTANCE)),
    arrayOf(
      TypeInfo("alpha", Visibility.PUBLIC, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.INSTANCE)), TypeKeys.floatKey, 0, this),
    ),
    arrayOf(PropertyFlags(2), PropertyFlags(2), PropertyFlags(2), PropertyFlags(2), PropertyFlags(2)),
  )

  override fun getProperty(index: Int, target: Any): Any? = when (index) {
    // The Float comes back boxed because the result type is Any?.
    0 -> (target as AlphaParams).alpha
    else -> throw IndexOutOfBoundsException(index.toString())
  }

  override fun setProperty(index: Int, target: Any, value: Any?) {
    when (index) {
      // The cast is to non-null Float, so a null value throws instead of being stored. A Double or
      // Int also fails, because nothing converts it.
      0 -> (target as AlphaParams).alpha = value as Float
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
}
