/*
 * Exposes the single color property of BackgroundParams to index-based property access, with index
 * 0 as the only valid slot. The descriptor records color as a nullable Color with a field
 * annotation entry and no nested accessor. This object is the accessor that getProperty and
 * setProperty dispatch through.
 */
package app.ui.props

import android.graphics.Color
import expo.modules.ui.BackgroundParams
import categories.AnnotationCategory
import fields.FieldAnnotation
import components.ComponentAnnotation
import flags.PropertyFlags
import reflection.cache.ClassDescriptor2
import reflection.cache.PropertyAccessor
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility
import annotations.AnnotationEntry

/** Describes the properties of [BackgroundParams] and reads and writes them by index. */
object BackgroundParamsDescriptor : PropertyAccessor {
  @JvmField
  val descriptor =
    ClassDescriptor2<Any?, BackgroundParams>(
      target = BackgroundParams::class.java,
      typeInfos =
        arrayOf(
          TypeInfo(
            "color",
            Visibility.PUBLIC,
            arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
            TypeKeys.getKey(
              Color::class.java,
              isNullable = true,
              accessor = null,
            ),
            index = 0,
            accessor = this,
          ),
        ),
      classAnnotations = arrayOf(AnnotationEntry(3, ComponentAnnotation::class.java, AnnotationCategory.DEFAULT)),
      propFlags =
        arrayOf(
          PropertyFlags(2),
          PropertyFlags(2),
          PropertyFlags(2),
          PropertyFlags(2),
          PropertyFlags(2),
        ),
    )

  /**
   * Any index other than 0 throws IndexOutOfBoundsException with the index as its message.
   */
  override fun getProperty(index: Int, target: Any?) =
    when (index) {
      0 -> (target as BackgroundParams).color
      else -> throw IndexOutOfBoundsException(index.toString())
    }

  override fun setProperty(index: Int, target: Any, value: Any?) {
    when (index) {
      // Null is stored as it is because the cast is to Color?. A value of any other type fails the
      // cast.
      0 -> (target as BackgroundParams).color = value as Color?
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
}
