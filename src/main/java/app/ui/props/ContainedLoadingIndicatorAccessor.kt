/*
 * Gives index-based access to the four properties of ContainedLoadingIndicatorProps. A descriptor
 * records each property's name, type key and slot, and getProperty and setProperty switch on those
 * same slots. progress and both colours are described as optional, while modifiers uses a nested
 * parameterized key that is not optional. Every TypeInfo names this object as setter, so reads and
 * writes driven by the descriptor route back into the two when blocks.
 */
package app.ui.props

import android.graphics.Color
import expo.modules.ui.ContainedLoadingIndicatorProps
import expo.modules.ui.state.ObservableState
import views.ComposeView
import annotations.AnnotationCategory
import flags.PropertyFlags
import reflection.cache.ClassDescriptor
import reflection.cache.EmptyAnnotations
import reflection.cache.PropertyAccessor
import reflection.cache.TypeArgument
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility
import utils.ArrayUtils
import metadata.AnnotationEntry

object ContainedLoadingIndicatorAccessor : PropertyAccessor {
  /**
   * The modifiers entry builds its key from the inside out. A Map key takes stringKey and an
   * optional Any key as arguments, and that Map key becomes the single argument of a non-optional
   * List key.
   */
  @JvmField
  val descriptor =
    ClassDescriptor(
      ContainedLoadingIndicatorProps::class.java,
      runtimeKeys = arrayOf(AnnotationEntry(3, ComposeView::class.java, AnnotationCategory.Runtime)),
      typeInfos = arrayOf(
        TypeInfo(
          "progress",
          Visibility.PUBLIC,
          EmptyAnnotations,
          TypeKeys.getKey(ObservableState::class.java, isOptional = true, null),
          0,
          this
        ),
        TypeInfo(
          "color",
          Visibility.PUBLIC,
          EmptyAnnotations,
          TypeKeys.getKey(Color::class.java, isOptional = true, null),
          1,
          this
        ),
        TypeInfo(
          "containerColor",
          Visibility.PUBLIC,
          EmptyAnnotations,
          TypeKeys.getKey(Color::class.java, isOptional = true, null),
          2,
          this
        ),
        TypeInfo(
          "modifiers",
          Visibility.PUBLIC,
          EmptyAnnotations,
          // List<Map<String, Any?>>
          TypeKeys.getParameterizedKey(
            List::class.java,
            false,
            ArrayUtils.toList(
              arrayOf<TypeArgument>(
                TypeKeys.getParameterizedKey(
                  Map::class.java,
                  false,
                  ArrayUtils.toList(
                    arrayOf<TypeArgument>(
                      TypeKeys.stringKey,
                      TypeKeys.getKey(Any::class.java, isOptional = true, null)
                    )
                  )
                )
              )
            )
          ),
          3,
          this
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
   * Slot 0 returns the ObservableState object itself, not a value read from it. Slots beyond 3
   * throw IndexOutOfBoundsException.
   */
  override fun getProperty(index: Int, obj: Any): Any? {
    return when (index) {
      0 -> (obj as ContainedLoadingIndicatorProps).progress
      1 -> (obj as ContainedLoadingIndicatorProps).color
      2 -> (obj as ContainedLoadingIndicatorProps).containerColor
      3 -> (obj as ContainedLoadingIndicatorProps).modifiers
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }

  override fun setProperty(index: Int, obj: Any, value: Any?) {
    when (index) {
      // Slots 0 to 2 accept null. Slot 3 casts to a non-null List, so null throws. Because of type
      // erasure, that cast checks only that value is a List, not the types of its maps, keys or
      // values.
      0 -> (obj as ContainedLoadingIndicatorProps).progress = value as ObservableState?
      1 -> (obj as ContainedLoadingIndicatorProps).color = value as Color?
      2 -> (obj as ContainedLoadingIndicatorProps).containerColor = value as Color?
      3 -> (obj as ContainedLoadingIndicatorProps).modifiers = value as List<Map<String, Any?>>
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
}
