/*
 * Gives generic code index-based read and write access to the four properties of SwitchProps:
 * value, enabled, colors and modifiers, at indices 0 to 3. The descriptor pairs each name with a
 * type key, and the colors key carries SwitchColorsAccessor's descriptor so its contents can be
 * reached the same way. The class is tagged with a ComposeView annotation entry, as
 * AssistChipProps is. Adding or reordering a property means changing the TypeInfo index and both
 * when blocks together.
 */
package app.ui.props

import expo.modules.ui.SwitchColors
import expo.modules.ui.SwitchProps
import compose.ComposeView
import categories.AnnotationCategory
import flags.PropertyFlags
import reflection.cache.ClassDescriptor2
import reflection.cache.EmptyAnnotations
import reflection.cache.PropertyAccessor
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility
import annotations.AnnotationEntry

/** Describes the properties of [SwitchProps] and reads and writes them by index. */
object SwitchPropsDescriptor : PropertyAccessor {
  /**
   * value and enabled share booleanKey, so when dispatching only the index, not the type key,
   * tells them apart.
   */
  @JvmField
  val descriptor =
    ClassDescriptor2<Any?, SwitchProps>(
      target = SwitchProps::class.java,
      typeInfos =
        arrayOf(
          TypeInfo(
            "value",
            Visibility.PUBLIC,
            EmptyAnnotations,
            TypeKeys.booleanKey,
            index = 0,
            accessor = this,
          ),
          TypeInfo(
            "enabled",
            Visibility.PUBLIC,
            EmptyAnnotations,
            TypeKeys.booleanKey,
            index = 1,
            accessor = this,
          ),
          TypeInfo(
            "colors",
            Visibility.PUBLIC,
            EmptyAnnotations,
            TypeKeys.getKey(
              SwitchColors::class.java,
              isNullable = false,
              accessor = SwitchColorsAccessor.descriptor,
            ),
            index = 2,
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
            index = 3,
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
        ),
    )

  /**
   * Every branch casts target first, so a target of another class fails before any read. Indices
   * outside 0 to 3 throw IndexOutOfBoundsException.
   */
  override fun getProperty(index: Int, target: Any?) =
    when (index) {
      0 -> (target as SwitchProps).value
      1 -> (target as SwitchProps).enabled
      2 -> (target as SwitchProps).colors
      3 -> (target as SwitchProps).modifiers
      else -> throw IndexOutOfBoundsException(index.toString())
    }

  /**
   * Each cast matches the non-null type key of its slot, so null fails for every index here. For
   * example, setProperty(1, props, false) sets enabled and leaves value unchanged.
   */
  override fun setProperty(index: Int, target: Any, value: Any?) {
    when (index) {
      0 -> (target as SwitchProps).value = value as Boolean
      1 -> (target as SwitchProps).enabled = value as Boolean
      2 -> (target as SwitchProps).colors = value as SwitchColors
      // Only the outer List type is checked at run time because generic arguments are erased, so
      // maps with other key types still pass this cast.
      3 -> (target as SwitchProps).modifiers = value as List<Map<String, Any?>>
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
}
