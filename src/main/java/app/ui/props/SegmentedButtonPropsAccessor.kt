/*
 * Maps the five SegmentedButtonProps fields to ordinals 0 to 4 for the reflection.cache layer.
 * descriptor records each field's name, TypeKey and ordinal, with this object as the accessor.
 * setProperty and getProperty switch on those same ordinals, so the descriptor and both when
 * blocks must change together.
 */
package app.ui.props

import expo.modules.ui.SegmentedButtonColors
import expo.modules.ui.SegmentedButtonProps
import views.ComposeView
import annotations.AnnotationCategory
import flags.PropertyFlags
import reflection.cache.ClassDescriptor2
import reflection.cache.EmptyAnnotations
import reflection.cache.PropertyAccessor
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility
import collections.ArrayUtils
import metadata.AnnotationEntry

public object SegmentedButtonPropsAccessor : PropertyAccessor {
  @JvmField
  val descriptor: ClassDescriptor2 = ClassDescriptor2(
      SegmentedButtonProps::class.java,
      arrayOf(AnnotationEntry(
      3,
      ComposeView::class.java,
      AnnotationCategory.instance,
      )),
      arrayOf(
      TypeInfo(
      "selected",
      Visibility.PUBLIC,
      EmptyAnnotations.annotations,
      TypeKeys.booleanKey,
      0,
      this,
      ),
      TypeInfo(
      "checked",
      Visibility.PUBLIC,
      EmptyAnnotations.annotations,
      TypeKeys.booleanKey,
      1,
      this,
      ),
      TypeInfo(
      "enabled",
      Visibility.PUBLIC,
      EmptyAnnotations.annotations,
      TypeKeys.booleanKey,
      2,
      this,
      ),
      TypeInfo(
      "colors",
      Visibility.PUBLIC,
      EmptyAnnotations.annotations,
      TypeKeys.getKey(SegmentedButtonColors::class.java, false,
          SegmentedButtonColorsAccessor.descriptor),
      3,
      this,
      ),
      TypeInfo(
      "modifiers",
      Visibility.PUBLIC,
      EmptyAnnotations.annotations,
      TypeKeys.getParameterizedKey(List::class.java, false,
          ArrayUtils.asList(TypeKeys.getParameterizedKey(Map::class.java, false,
          ArrayUtils.asList(TypeKeys.stringKey, TypeKeys.getKey(Any::class.java, true,
          null))))),
      4,
      this,
      ),
      ),
      Array(9) {
      PropertyFlags(2)
      },
      )

  /**
   * Every cast is non-null, so a null for any field throws rather than clearing it. The List
   * element types are not checked by the cast. An ordinal outside 0..4 throws
   * IndexOutOfBoundsException.
   */
  override fun setProperty(ordinal: Int, bean: Any, value: Any?) {
    when(ordinal) {
      0 -> {
          (bean as SegmentedButtonProps).selected = value as Boolean
      }
      1 -> {
          (bean as SegmentedButtonProps).checked = value as Boolean
      }
      2 -> {
          (bean as SegmentedButtonProps).enabled = value as Boolean
      }
      3 -> {
          (bean as SegmentedButtonProps).colors = value as SegmentedButtonColors
      }
      4 -> {
          (bean as SegmentedButtonProps).modifiers = value as List<Map<String, Any?>>
      }
      else -> throw IndexOutOfBoundsException(ordinal.toString())
    }
  }

  /**
   * The booleans come back boxed as Any?, and a null bean fails the cast.
   */
  override fun getProperty(ordinal: Int, bean: Any?): Any? {
    return when(ordinal) {
      0 -> (bean as SegmentedButtonProps).selected
      1 -> (bean as SegmentedButtonProps).checked
      2 -> (bean as SegmentedButtonProps).enabled
      3 -> (bean as SegmentedButtonProps).colors
      4 -> (bean as SegmentedButtonProps).modifiers
      else -> throw IndexOutOfBoundsException(ordinal.toString())
    }
  }
}
