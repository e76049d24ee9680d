/*
 * Gives index-based access to the properties of FloatingActionButtonProps: variant at 0, expanded
 * at 1, containerColor at 2 and modifiers at 3. The TypeInfo entries pass this object as their
 * accessor, so a caller holding an entry's index reads or writes the value through getProperty and
 * setProperty. Unlike ButtonPropsDescriptor, no key here carries a nested descriptor.
 */
package app.ui.descriptors

import android.graphics.Color
import annotations.AnnotationEntry
import compose.ComposeView
import expo.modules.ui.button.FloatingActionButtonProps
import expo.modules.ui.button.FloatingActionButtonVariant
import flags.PropertyFlags
import metadata.AnnotationCategory
import reflection.ClassDescriptor
import reflection.cache.EmptyAnnotations
import reflection.cache.PropertyAccessor
import reflection.cache.TypeArgument
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility
import util.ArrayUtils

/** Describes the properties of [FloatingActionButtonProps] and reads or writes them by index. */
object FloatingActionButtonPropsDescriptor : PropertyAccessor {
  /**
   * Of the four properties, only containerColor is keyed with the true flag, and setProperty sets
   * it through a Color? cast. variant and modifiers use non-nullable keys and non-null casts.
   */
  @JvmField
  val descriptor = ClassDescriptor(
    FloatingActionButtonProps::class.java,
    arrayOf(AnnotationEntry(3, ComposeView::class.java, AnnotationCategory.DEFAULT)),
    arrayOf(
      TypeInfo("variant", Visibility.PUBLIC, EmptyAnnotations.annotations, TypeKeys.getKey(FloatingActionButtonVariant::class.java, false, null), 0, this),
      TypeInfo("expanded", Visibility.PUBLIC, EmptyAnnotations.annotations, TypeKeys.booleanKey, 1, this),
      TypeInfo("containerColor", Visibility.PUBLIC, EmptyAnnotations.annotations, TypeKeys.getKey(Color::class.java, true, null), 2, this),
      // List<Map<String, Any?>>
      TypeInfo(
        "modifiers", Visibility.PUBLIC, EmptyAnnotations.annotations,
        TypeKeys.getParameterizedKey(
          List::class.java, false,
          ArrayUtils.toList(arrayOf<TypeArgument>(
            TypeKeys.getParameterizedKey(
              Map::class.java, false,
              ArrayUtils.toList(arrayOf<TypeArgument>(TypeKeys.stringKey, TypeKeys.getKey(Any::class.java, true, null)))
            )
          ))
        ),
        3, this
      )
    ),
    arrayOf(PropertyFlags(2), PropertyFlags(2), PropertyFlags(2), PropertyFlags(2), PropertyFlags(2), PropertyFlags(2), PropertyFlags(2), PropertyFlags(2))
  )

  /**
   * An index outside 0..3 throws IndexOutOfBoundsException naming the index, so 5 gives message
   * "5".
   */
  override fun getProperty(index: Int, obj: Any?): Any? {
    return when (index) {
      0 -> (obj as FloatingActionButtonProps).variant
      1 -> (obj as FloatingActionButtonProps).expanded
      2 -> (obj as FloatingActionButtonProps).containerColor
      3 -> (obj as FloatingActionButtonProps).modifiers
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }

  /**
   * Setting variant (0) or expanded (1) to null throws at the cast, since neither cast is
   * nullable, while containerColor (2) accepts null. Because element types are erased, the
   * modifiers cast checks nothing beyond List.
   */
  override fun setProperty(index: Int, obj: Any, value: Any?) {
    when (index) {
      0 -> (obj as FloatingActionButtonProps).variant = value as FloatingActionButtonVariant
      1 -> (obj as FloatingActionButtonProps).expanded = value as Boolean
      2 -> (obj as FloatingActionButtonProps).containerColor = value as Color?
      3 -> (obj as FloatingActionButtonProps).modifiers = value as List<Map<String, Any?>>
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
}
