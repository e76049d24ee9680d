/*
 * Gives slot-numbered access to the five properties of SuggestionChipProps and describes them in a
 * ClassDescriptor2 tagged with ComposeView. Two field type keys embed other descriptors,
 * SuggestionChipColorsAdapter.descriptor for colors and ChipBorderCodec.descriptor for border, so
 * those objects are initialised while this descriptor is built.
 */
package app.ui.props

import app.compose.ComposeView
import arrays.ArrayUtils
import categories.AnnotationCategory
import expo.modules.ui.ChipBorder
import expo.modules.ui.SuggestionChipColors
import expo.modules.ui.SuggestionChipProps
import flags.PropertyFlags
import reflection.annotations.AnnotationEntry
import reflection.cache.ClassDescriptor2
import reflection.cache.EmptyAnnotations
import reflection.cache.PropertyAccessor
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility

// Index-based property access and type metadata for SuggestionChipProps.
object SuggestionChipPropsAdapter : PropertyAccessor {
  /**
   * Slots run in the order enabled, colors, elevation, border, modifiers. An index outside 0 to 4
   * throws IndexOutOfBoundsException with the index as its message.
   */
  override fun getProperty(index: Int, target: Any?): Any? = when (index) {
    0 -> (target as SuggestionChipProps).enabled
    1 -> (target as SuggestionChipProps).colors
    2 -> (target as SuggestionChipProps).elevation
    3 -> (target as SuggestionChipProps).border
    4 -> (target as SuggestionChipProps).modifiers
    else -> throw IndexOutOfBoundsException(index.toString())
  }

  override fun setProperty(index: Int, target: Any, value: Any?): Unit = when (index) {
    0 -> run { (target as SuggestionChipProps).enabled = value as Boolean }
    1 -> run { (target as SuggestionChipProps).colors = value as SuggestionChipColors }
    // elevation and border accept null because their casts are to Float? and ChipBorder?, while
    // enabled and colors do not. A Double elevation such as 2.0 throws ClassCastException.
    2 -> run { (target as SuggestionChipProps).elevation = value as Float? }
    3 -> run { (target as SuggestionChipProps).border = value as ChipBorder? }
    // Because of type erasure, only the List part of this cast is checked at runtime.
    4 -> run { (target as SuggestionChipProps).modifiers = value as List<Map<String, Any?>> }
    else -> throw IndexOutOfBoundsException(index.toString())
  }

  val descriptor: ClassDescriptor2 = run {
    val _annotations = arrayOf<AnnotationEntry>(
      AnnotationEntry(3, ComposeView::class.java, AnnotationCategory.DEFAULT)
    )
    // Nullability in the type keys follows the setter casts: elevation uses nullableFloatKey,
    // border passes true along with its codec descriptor, and colors passes false.
    val _fields = arrayOf(
      TypeInfo(
        fieldName = "enabled",
        visibility = Visibility.PUBLIC,
        fieldAnnotations = EmptyAnnotations.NONE,
        typeKey = TypeKeys.booleanKey,
        index = 0,
        getter = this
      ),
      TypeInfo(
        fieldName = "colors",
        visibility = Visibility.PUBLIC,
        fieldAnnotations = EmptyAnnotations.NONE,
        typeKey = TypeKeys.getKey(SuggestionChipColors::class.java, false, SuggestionChipColorsAdapter.descriptor),
        index = 1,
        getter = this
      ),
      TypeInfo(
        fieldName = "elevation",
        visibility = Visibility.PUBLIC,
        fieldAnnotations = EmptyAnnotations.NONE,
        typeKey = TypeKeys.nullableFloatKey,
        index = 2,
        getter = this
      ),
      TypeInfo(
        fieldName = "border",
        visibility = Visibility.PUBLIC,
        fieldAnnotations = EmptyAnnotations.NONE,
        typeKey = TypeKeys.getKey(ChipBorder::class.java, true, ChipBorderCodec.descriptor),
        index = 3,
        getter = this
      ),
      TypeInfo(
        fieldName = "modifiers",
        visibility = Visibility.PUBLIC,
        fieldAnnotations = EmptyAnnotations.NONE,
        typeKey = TypeKeys.getParameterizedKey(
          List::class.java,
          false,
          ArrayUtils.asList(
            TypeKeys.getParameterizedKey(
              Map::class.java,
              false,
              ArrayUtils.asList(
                TypeKeys.stringKey,
                TypeKeys.getKey(Any::class.java, true, null)
              )
            )
          )
        ),
        index = 4,
        getter = this
      )
    )
    val _props = arrayOf(
      PropertyFlags(2),
      PropertyFlags(2),
      PropertyFlags(2),
      PropertyFlags(2),
      PropertyFlags(2),
      PropertyFlags(2),
      PropertyFlags(2),
      PropertyFlags(2),
      PropertyFlags(2)
    )
    // Built eagerly during this object's initialisation, so any exception from a nested descriptor
    // is raised on first access to SuggestionChipPropsAdapter.
    ClassDescriptor2(SuggestionChipProps::class.java, _annotations, _fields, _props)
  }
}
