/*
 * Builds a static table that lets generic code read and write the five properties of
 * AssistChipProps by integer index instead of by name. The descriptor pairs each property name
 * with a type key and a slot index, and names this object as the accessor, so a caller holding a
 * TypeInfo can pass its index straight to getProperty or setProperty. The colors and border keys
 * point at other descriptors, which lets a walker descend into those values with the same
 * index-based calls. The index in each TypeInfo must match the branch of the same number in both
 * when blocks.
 */
package app.ui.props

import expo.modules.ui.AssistChipColors
import expo.modules.ui.AssistChipProps
import expo.modules.ui.ChipBorder
import flags.PropertyFlags
import compose.ComposeView
import categories.AnnotationCategory
import reflection.cache.ClassDescriptor2
import reflection.cache.EmptyAnnotations
import reflection.cache.PropertyAccessor
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility
import annotations.AnnotationEntry

/** Describes the properties of [AssistChipProps] and reads and writes them by index. */
object AssistChipPropsDescriptor : PropertyAccessor {
  /**
   * Each TypeInfo's index is the key getProperty and setProperty switch on. Only elevation and
   * border are declared nullable. Modifiers is a non-null list of maps from string to nullable
   * Any, and those nested values have no accessor of their own.
   */
  @JvmField
  val descriptor =
    ClassDescriptor2<Any?, AssistChipProps>(
      target = AssistChipProps::class.java,
      typeInfos =
        arrayOf(
          TypeInfo(
            "enabled",
            Visibility.PUBLIC,
            EmptyAnnotations,
            TypeKeys.booleanKey,
            index = 0,
            accessor = this,
          ),
          TypeInfo(
            "colors",
            Visibility.PUBLIC,
            EmptyAnnotations,
            TypeKeys.getKey(
              AssistChipColors::class.java,
              isNullable = false,
              accessor = AssistChipColorsAccessor.descriptor,
            ),
            index = 1,
            accessor = this,
          ),
          TypeInfo(
            "elevation",
            Visibility.PUBLIC,
            EmptyAnnotations,
            TypeKeys.nullableFloatKey,
            index = 2,
            accessor = this,
          ),
          TypeInfo(
            "border",
            Visibility.PUBLIC,
            EmptyAnnotations,
            TypeKeys.getKey(
              ChipBorder::class.java,
              isNullable = true,
              accessor = ChipBorderDescriptor.descriptor,
            ),
            index = 3,
            accessor = this,
          ),
          TypeInfo(
            "modifiers",
            Visibility.PUBLIC,
            EmptyAnnotations,
            TypeKeys.getParameterizedKey(
              cls = List::class.java,
              isNullable = false,
              typeArgKeys =
                listOf(
                  TypeKeys.getParameterizedKey(
                    Map::class.java,
                    false,
                    listOf(
                      TypeKeys.stringKey,
                      TypeKeys.getKey(
                        Any::class.java,
                        isNullable = true,
                        accessor = null,
                      ),
                    ),
                  ),
                ),
            ),
            index = 4,
            accessor = this,
          ),
        ),
      classAnnotations = arrayOf(AnnotationEntry(3, ComposeView::class.java, AnnotationCategory.DEFAULT)),
      propFlags =
        arrayOf(
          PropertyFlags(2),
          PropertyFlags(2),
          PropertyFlags(2),
          PropertyFlags(2),
          PropertyFlags(2),
          PropertyFlags(2),
          PropertyFlags(2),
          PropertyFlags(2),
          PropertyFlags(2),
        ),
    )

  /**
   * Casts target on every branch, so a null or wrong-typed target fails with an exception before
   * any field is read. An index outside 0 to 4 throws IndexOutOfBoundsException with the index as
   * its message.
   */
  override fun getProperty(index: Int, target: Any?) =
    when (index) {
      0 -> (target as AssistChipProps).enabled
      1 -> (target as AssistChipProps).colors
      2 -> (target as AssistChipProps).elevation
      3 -> (target as AssistChipProps).border
      4 -> (target as AssistChipProps).modifiers
      else -> throw IndexOutOfBoundsException(index.toString())
    }

  /**
   * The value casts mirror the declared type keys. For example, index 2 accepts null because it
   * casts to Float?, while index 0 given null fails the Boolean cast. At index 4 only the outer
   * List type is checked at run time, because generic arguments are erased.
   */
  override fun setProperty(index: Int, target: Any, value: Any?) {
    when (index) {
      0 -> (target as AssistChipProps).enabled = value as Boolean
      1 -> (target as AssistChipProps).colors = value as AssistChipColors
      2 -> (target as AssistChipProps).elevation = value as Float?
      3 -> (target as AssistChipProps).border = value as ChipBorder?
      4 -> (target as AssistChipProps).modifiers = value as List<Map<String, Any?>>
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
}
