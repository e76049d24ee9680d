/*
 * Describes ButtonProps for index-based access: colors, enabled, contentPadding, shape and
 * modifiers at indices 0 to 4. Nested types take their descriptors from ButtonColorsDescriptor,
 * ContentPaddingDescriptor and ShapeRecordDescriptor, so reading this descriptor first initializes
 * those objects. getProperty and setProperty switch on the same indices the TypeInfo entries
 * carry, and they cast the target to ButtonProps.
 */
package app.ui.descriptors

import annotations.AnnotationEntry
import compose.ComposeView
import expo.modules.ui.ShapeRecord
import expo.modules.ui.button.ButtonColors
import expo.modules.ui.button.ButtonProps
import expo.modules.ui.button.ContentPaddingRecord
import flags.PropertyFlags
import metadata.AnnotationCategory
import reflection.ClassDescriptor
import reflection.cache.EmptyAnnotations
import reflection.cache.PropertyAccessor
import reflection.cache.TypeArgument
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility
import ui.ShapeRecordDescriptor
import util.ArrayUtils

/** Describes the properties of [ButtonProps] and reads or writes them by index. */
object ButtonPropsDescriptor : PropertyAccessor {
  /**
   * The colors key is non-nullable and carries a nested descriptor. contentPadding and shape pass
   * true and are set through nullable casts. modifiers is keyed as a List of Map from String to
   * nullable Any.
   */
  @JvmField
  val descriptor = ClassDescriptor(
    ButtonProps::class.java,
    arrayOf(AnnotationEntry(3, ComposeView::class.java, AnnotationCategory.DEFAULT)),
    arrayOf(
      TypeInfo("colors", Visibility.PUBLIC, EmptyAnnotations.annotations, TypeKeys.getKey(ButtonColors::class.java, false, ButtonColorsDescriptor.descriptor), 0, this),
      TypeInfo("enabled", Visibility.PUBLIC, EmptyAnnotations.annotations, TypeKeys.booleanKey, 1, this),
      TypeInfo("contentPadding", Visibility.PUBLIC, EmptyAnnotations.annotations, TypeKeys.getKey(ContentPaddingRecord::class.java, true, ContentPaddingDescriptor.descriptor), 2, this),
      TypeInfo("shape", Visibility.PUBLIC, EmptyAnnotations.annotations, TypeKeys.getKey(ShapeRecord::class.java, true, ShapeRecordDescriptor.descriptor), 3, this),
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
        4, this
      )
    ),
    arrayOf(PropertyFlags(2), PropertyFlags(2), PropertyFlags(2), PropertyFlags(2), PropertyFlags(2), PropertyFlags(2), PropertyFlags(2), PropertyFlags(2), PropertyFlags(2))
  )

  /**
   * A null obj or one of another type fails the cast before any property is read.
   */
  override fun getProperty(index: Int, obj: Any?): Any? {
    return when (index) {
      0 -> (obj as ButtonProps).colors
      1 -> (obj as ButtonProps).enabled
      2 -> (obj as ButtonProps).contentPadding
      3 -> (obj as ButtonProps).shape
      4 -> (obj as ButtonProps).modifiers
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }

  /**
   * The casts decide which nulls pass. contentPadding (2) and shape (3) accept null, while colors
   * (0) and enabled (1) throw. Because generic arguments are erased, the modifiers cast checks
   * only that the value is a List, and its map entries go unchecked here.
   */
  override fun setProperty(index: Int, obj: Any, value: Any?) {
    when (index) {
      0 -> (obj as ButtonProps).colors = value as ButtonColors
      1 -> (obj as ButtonProps).enabled = value as Boolean
      2 -> (obj as ButtonProps).contentPadding = value as ContentPaddingRecord?
      3 -> (obj as ButtonProps).shape = value as ShapeRecord?
      4 -> (obj as ButtonProps).modifiers = value as List<Map<String, Any?>>
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
}
