/*
 * Exposes the four nullable Color fields of AlertDialogColors to index-based reflection.
 * descriptor names each field, its type key and its slot, and getProperty and setProperty map the
 * same slots 0 to 3 onto the real properties. Each TypeInfo passes this object as its setter, so
 * any code working from the descriptor comes back here to read or write a field. A slot number in
 * a TypeInfo and the matching when branch must change together, or reads and writes land on the
 * wrong field.
 */
package app.ui.props

import android.graphics.Color
import expo.modules.ui.AlertDialogColors
import annotations.AnnotationCategory
import fields.FieldAnnotation
import records.ComponentAnnotation
import flags.PropertyFlags
import reflection.cache.ClassDescriptor
import reflection.cache.PropertyAccessor
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility
import metadata.AnnotationEntry

object AlertDialogColorsAccessor : PropertyAccessor {
  /**
   * Exposed as a static Java field, so JVM callers read descriptor directly instead of going
   * through the object instance.
   */
  @JvmField
  val descriptor =
    ClassDescriptor(
      AlertDialogColors::class.java,
      runtimeKeys = arrayOf(AnnotationEntry(3, ComponentAnnotation::class.java, AnnotationCategory.Runtime)),
      typeInfos = arrayOf(
        TypeInfo(
          "containerColor",
          Visibility.PUBLIC,
          runtimeKeys = arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.Runtime)),
          type = TypeKeys.getKey(Color::class.java, isOptional = true, null),
          index = 0,
          setter = this
        ),
        TypeInfo(
          "iconContentColor",
          Visibility.PUBLIC,
          runtimeKeys = arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.Runtime)),
          type = TypeKeys.getKey(Color::class.java, isOptional = true, null),
          index = 1,
          setter = this
        ),
        TypeInfo(
          "titleContentColor",
          Visibility.PUBLIC,
          runtimeKeys = arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.Runtime)),
          type = TypeKeys.getKey(Color::class.java, isOptional = true, null),
          index = 2,
          setter = this
        ),
        TypeInfo(
          "textContentColor",
          Visibility.PUBLIC,
          runtimeKeys = arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.Runtime)),
          type = TypeKeys.getKey(Color::class.java, isOptional = true, null),
          index = 3,
          setter = this
        )
      ),
      flags = arrayOf(
        PropertyFlags(2),
        PropertyFlags(2),
        PropertyFlags(2),
        PropertyFlags(2),
        PropertyFlags(2),
        PropertyFlags(2),
        PropertyFlags(2),
        PropertyFlags(2)
      )
    )

  /**
   * Each branch casts obj to AlertDialogColors, so passing another type throws ClassCastException.
   * Any slot outside 0 to 3 throws IndexOutOfBoundsException with the slot as its message.
   */
  override fun getProperty(index: Int, obj: Any): Any? {
    return when (index) {
      0 -> (obj as AlertDialogColors).containerColor
      1 -> (obj as AlertDialogColors).iconContentColor
      2 -> (obj as AlertDialogColors).titleContentColor
      3 -> (obj as AlertDialogColors).textContentColor
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }

  override fun setProperty(index: Int, obj: Any, value: Any?) {
    when (index) {
      // The nullable cast lets null through, which clears a colour. A non-null value that is not a
      // Color throws ClassCastException.
      0 -> (obj as AlertDialogColors).containerColor = value as Color?
      1 -> (obj as AlertDialogColors).iconContentColor = value as Color?
      2 -> (obj as AlertDialogColors).titleContentColor = value as Color?
      3 -> (obj as AlertDialogColors).textContentColor = value as Color?
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
}
