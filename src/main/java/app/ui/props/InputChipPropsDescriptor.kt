/*
 * Describes the six properties of InputChipProps to the descriptor cache and reads or writes each
 * by integer slot through direct property access. The companion's ClassDescriptor2 registers every
 * field with a type key and slot number and hands the same accessor to all of them. getProperty
 * and setProperty dispatch on that slot. Slot order in the TypeInfo list must match the when
 * branches in both methods.
 */
package app.ui.props

import expo.modules.ui.ChipBorder
import expo.modules.ui.InputChipColors
import expo.modules.ui.InputChipProps
import compose.ComposeView
import reflection.cache.ClassDescriptor2
import reflection.cache.EmptyAnnotations
import reflection.cache.PropertyAccessor
import reflection.cache.TypeArgument
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility
import flags.PropertyFlags
import metadata.AnnotationCategory
import util.ArrayUtils
import annotations.AnnotationEntry

class InputChipPropsDescriptor : PropertyAccessor {
  companion object {
    /**
     * The colors and border keys carry nested descriptors from InputChipColorsCodec and
     * ChipBorderCodec, while modifiers is keyed as a list of maps from String to nullable Any.
     * colors passes false and border passes true as the second getKey argument, which matches
     * setProperty: its cast for colors rejects null and its cast for border accepts it.
     */
    val descriptor = InputChipPropsDescriptor().let { accessor ->
      ClassDescriptor2(
        InputChipProps::class.java,
        arrayOf(
          AnnotationEntry(3, ComposeView::class.java, AnnotationCategory.DEFAULT),
        ),
        arrayOf(
          TypeInfo(
            "enabled",
            Visibility.PUBLIC,
            EmptyAnnotations.annotations,
            TypeKeys.booleanKey,
            0,
            accessor,
          ),
          TypeInfo(
            "selected",
            Visibility.PUBLIC,
            EmptyAnnotations.annotations,
            TypeKeys.booleanKey,
            1,
            accessor,
          ),
          TypeInfo(
            "colors",
            Visibility.PUBLIC,
            EmptyAnnotations.annotations,
            TypeKeys.getKey<InputChipColors?>(
              InputChipColors::class.java,
              false,
              InputChipColorsCodec.descriptor,
            ),
            2,
            accessor,
          ),
          TypeInfo(
            "elevation",
            Visibility.PUBLIC,
            EmptyAnnotations.annotations,
            TypeKeys.nullableFloatKey,
            3,
            accessor,
          ),
          TypeInfo(
            "border",
            Visibility.PUBLIC,
            EmptyAnnotations.annotations,
            TypeKeys.getKey<ChipBorder?>(
              ChipBorder::class.java,
              true,
              ChipBorderCodec.descriptor,
            ),
            4,
            accessor,
          ),
          TypeInfo(
            "modifiers",
            Visibility.PUBLIC,
            EmptyAnnotations.annotations,
            TypeKeys.getParameterizedKey(
              MutableList::class.java,
              false,
              ArrayUtils.asList(
                arrayOf<TypeArgument>(
                  TypeKeys.getParameterizedKey(
                    MutableMap::class.java,
                    false,
                    ArrayUtils.asList(
                      arrayOf<TypeArgument>(
                        TypeKeys.stringKey,
                        TypeKeys.getKey<Any?>(
                          Any::class.java,
                          true,
                          null,
                        ),
                      ),
                    ),
                  ),
                ),
              ),
            ),
            5,
            accessor,
          ),
        ),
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
          PropertyFlags(2),
        ),
      )
    }
  }

  /**
   * Returns the field at the slot; enabled and selected come back boxed as Boolean because the
   * return type is Any?. A thisRef that is null or not an InputChipProps makes the cast throw. An
   * index above 5 throws IndexOutOfBoundsException naming the index.
   */
  override fun getProperty(index: Int, thisRef: Any?): Any? {
    return when (index) {
      0 -> {
        val thisRefTyped = thisRef as InputChipProps
        thisRefTyped.enabled
      }

      1 -> {
        val thisRefTyped = thisRef as InputChipProps
        thisRefTyped.selected
      }

      2 -> {
        val thisRefTyped = thisRef as InputChipProps
        thisRefTyped.colors
      }

      3 -> {
        val thisRefTyped = thisRef as InputChipProps
        thisRefTyped.elevation
      }

      4 -> {
        val thisRefTyped = thisRef as InputChipProps
        thisRefTyped.border
      }

      5 -> {
        val thisRefTyped = thisRef as InputChipProps
        thisRefTyped.modifiers
      }

      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }

  /**
   * Casts value to each field's declared type before assigning. Null passes only for elevation
   * (Float?) and border (ChipBorder?); for enabled, selected and colors the non-null cast throws
   * on null.
   */
  override fun setProperty(index: Int, thisRef: Any, value: Any?) {
    when (index) {
      0 -> {
        val thisRefTyped = thisRef as InputChipProps
        thisRefTyped.enabled = value as Boolean
      }

      1 -> {
        val thisRefTyped = thisRef as InputChipProps
        thisRefTyped.selected = value as Boolean
      }

      2 -> {
        val thisRefTyped = thisRef as InputChipProps
        thisRefTyped.colors = value as InputChipColors
      }

      3 -> {
        val thisRefTyped = thisRef as InputChipProps
        thisRefTyped.elevation = value as Float?
      }

      4 -> {
        val thisRefTyped = thisRef as InputChipProps
        thisRefTyped.border = value as ChipBorder?
      }

      // Because of type erasure this cast checks only that value is a List. The maps inside and
      // their keys and values are not verified at this point.
      5 -> {
        val thisRefTyped = thisRef as InputChipProps
        thisRefTyped.modifiers = value as List<Map<String, Any?>>
      }

      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
}
