/*
 * Reads and writes the seven LinearProgressIndicatorProps fields by number for the
 * reflection.cache layer. The descriptor lists each field as a TypeInfo with its name, TypeKey and
 * ordinal, and passes this object as the accessor. A caller holding the descriptor can therefore
 * reach setProperty or getProperty with a field's ordinal. Ordinals 0 to 6 in the descriptor and
 * in both when blocks must stay in step, or values land in the wrong field.
 */
package app.ui.props

import android.graphics.Color
import expo.modules.ui.DrawStopIndicatorConfig
import expo.modules.ui.LinearProgressIndicatorProps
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

public object LinearProgressIndicatorPropsAccessor : PropertyAccessor {
  @JvmField
  val descriptor: ClassDescriptor2 = ClassDescriptor2(
      LinearProgressIndicatorProps::class.java,
      arrayOf(AnnotationEntry(
      3,
      ComposeView::class.java,
      AnnotationCategory.instance,
      )),
      arrayOf(
      TypeInfo(
      "progress",
      Visibility.PUBLIC,
      EmptyAnnotations.annotations,
      TypeKeys.nullableFloatKey,
      0,
      this,
      ),
      TypeInfo(
      "color",
      Visibility.PUBLIC,
      EmptyAnnotations.annotations,
      TypeKeys.getKey(Color::class.java, true, null),
      1,
      this,
      ),
      TypeInfo(
      "trackColor",
      Visibility.PUBLIC,
      EmptyAnnotations.annotations,
      TypeKeys.getKey(Color::class.java, true, null),
      2,
      this,
      ),
      TypeInfo(
      "strokeCap",
      Visibility.PUBLIC,
      EmptyAnnotations.annotations,
      TypeKeys.nullableStringKey,
      3,
      this,
      ),
      TypeInfo(
      "gapSize",
      Visibility.PUBLIC,
      EmptyAnnotations.annotations,
      TypeKeys.nullableFloatKey,
      4,
      this,
      ),
      TypeInfo(
      "drawStopIndicator",
      Visibility.PUBLIC,
      EmptyAnnotations.annotations,
      TypeKeys.getKey(DrawStopIndicatorConfig::class.java, true,
          DrawStopIndicatorConfigHelper.descriptor),
      5,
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
      6,
      this,
      ),
      ),
      Array(11) {
      PropertyFlags(2)
      },
      )

  /**
   * Casts bean and value for the given ordinal. The nullable casts accept null, but a null for
   * modifiers throws. The List and Map element types are not checked by that cast. Any ordinal
   * outside 0..6 throws IndexOutOfBoundsException with the ordinal as its message.
   */
  override fun setProperty(ordinal: Int, bean: Any, value: Any?) {
    when(ordinal) {
      0 -> {
          (bean as LinearProgressIndicatorProps).progress = value as Float?
      }
      1 -> {
          (bean as LinearProgressIndicatorProps).color = value as Color?
      }
      2 -> {
          (bean as LinearProgressIndicatorProps).trackColor = value as Color?
      }
      3 -> {
          (bean as LinearProgressIndicatorProps).strokeCap = value as String?
      }
      4 -> {
          (bean as LinearProgressIndicatorProps).gapSize = value as Float?
      }
      5 -> {
          (bean as LinearProgressIndicatorProps).drawStopIndicator = value as DrawStopIndicatorConfig?
      }
      6 -> {
          (bean as LinearProgressIndicatorProps).modifiers = value as List<Map<String, Any?>>
      }
      else -> throw IndexOutOfBoundsException(ordinal.toString())
    }
  }

  /**
   * Uses the same ordinals as setProperty; bean is nullable in the signature, but a null bean
   * fails the cast and throws.
   */
  override fun getProperty(ordinal: Int, bean: Any?): Any? {
    return when(ordinal) {
      0 -> (bean as LinearProgressIndicatorProps).progress
      1 -> (bean as LinearProgressIndicatorProps).color
      2 -> (bean as LinearProgressIndicatorProps).trackColor
      3 -> (bean as LinearProgressIndicatorProps).strokeCap
      4 -> (bean as LinearProgressIndicatorProps).gapSize
      5 -> (bean as LinearProgressIndicatorProps).drawStopIndicator
      6 -> (bean as LinearProgressIndicatorProps).modifiers
      else -> throw IndexOutOfBoundsException(ordinal.toString())
    }
  }
}
