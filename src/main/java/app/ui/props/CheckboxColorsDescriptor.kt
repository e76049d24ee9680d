/*
 * Exposes the six nullable Color fields of CheckboxColors through integer slots, reading and
 * writing each with a direct property access. The companion builds one ClassDescriptor2 that pairs
 * each field's name, visibility, annotations and type key with a slot number and with the same
 * accessor instance. getProperty and setProperty then resolve that slot with a when over the
 * index. The slot numbers in the TypeInfo list and the branch numbers in both methods must stay
 * aligned, so adding, removing or reordering a field means editing all three places together.
 */
package app.ui.props

import android.graphics.Color
import expo.modules.ui.CheckboxColors
import reflection.cache.ClassDescriptor2
import reflection.cache.PropertyAccessor
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility
import flags.PropertyFlags
import metadata.AnnotationCategory
import fields.FieldAnnotation
import records.ComponentAnnotation
import annotations.AnnotationEntry

/**
 * Holds no state of its own. One instance is created inside the companion and shared by every
 * TypeInfo entry, so each lookup through the descriptor funnels into the two methods below.
 */
class CheckboxColorsDescriptor : PropertyAccessor {
  companion object {
    /**
     * Built once, when the companion is first initialized. Each TypeInfo carries its field name, a
     * FieldAnnotation entry, a nullable Color type key with no nested descriptor, and the slot
     * number that getProperty and setProperty switch on. So "checkedColor" is slot 0 and
     * "disabledIndeterminateColor" is slot 5.
     */
    val descriptor = CheckboxColorsDescriptor().let { accessor ->
      ClassDescriptor2(
        CheckboxColors::class.java,
        arrayOf(
          AnnotationEntry(
            3,
            ComponentAnnotation::class.java,
            AnnotationCategory.DEFAULT,
          ),
        ),
        arrayOf(
          TypeInfo(
            "checkedColor",
            Visibility.PUBLIC,
            arrayOf(
              AnnotationEntry(
                3,
                FieldAnnotation::class.java,
                AnnotationCategory.DEFAULT,
              ),
            ),
            TypeKeys.getKey<Color?>(
              Color::class.java,
              true,
              null,
            ),
            0,
            accessor,
          ),
          TypeInfo(
            "disabledCheckedColor",
            Visibility.PUBLIC,
            arrayOf(
              AnnotationEntry(
                3,
                FieldAnnotation::class.java,
                AnnotationCategory.DEFAULT,
              ),
            ),
            TypeKeys.getKey<Color?>(
              Color::class.java,
              true,
              null,
            ),
            1,
            accessor,
          ),
          TypeInfo(
            "uncheckedColor",
            Visibility.PUBLIC,
            arrayOf(
              AnnotationEntry(
                3,
                FieldAnnotation::class.java,
                AnnotationCategory.DEFAULT,
              ),
            ),
            TypeKeys.getKey<Color?>(
              Color::class.java,
              true,
              null,
            ),
            2,
            accessor,
          ),
          TypeInfo(
            "disabledUncheckedColor",
            Visibility.PUBLIC,
            arrayOf(
              AnnotationEntry(
                3,
                FieldAnnotation::class.java,
                AnnotationCategory.DEFAULT,
              ),
            ),
            TypeKeys.getKey<Color?>(
              Color::class.java,
              true,
              null,
            ),
            3,
            accessor,
          ),
          TypeInfo(
            "checkmarkColor",
            Visibility.PUBLIC,
            arrayOf(
              AnnotationEntry(
                3,
                FieldAnnotation::class.java,
                AnnotationCategory.DEFAULT,
              ),
            ),
            TypeKeys.getKey<Color?>(
              Color::class.java,
              true,
              null,
            ),
            4,
            accessor,
          ),
          TypeInfo(
            "disabledIndeterminateColor",
            Visibility.PUBLIC,
            arrayOf(
              AnnotationEntry(
                3,
                FieldAnnotation::class.java,
                AnnotationCategory.DEFAULT,
              ),
            ),
            TypeKeys.getKey<Color?>(
              Color::class.java,
              true,
              null,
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
   * Returns the current value of the field at the given slot, which may be null because every
   * field here is Color?. For example, index 3 reads disabledUncheckedColor. thisRef is declared
   * nullable, but each branch casts it to the non-null CheckboxColors type, so a null or foreign
   * object makes the cast throw rather than yield null.
   */
  override fun getProperty(index: Int, thisRef: Any?): Any? {
    // Any index outside 0..5 reaches the else branch and throws IndexOutOfBoundsException whose
    // message is just the index, for example "6".
    return when (index) {
      0 -> {
        val thisRefTyped = thisRef as CheckboxColors
        thisRefTyped.checkedColor
      }

      1 -> {
        val thisRefTyped = thisRef as CheckboxColors
        thisRefTyped.disabledCheckedColor
      }

      2 -> {
        val thisRefTyped = thisRef as CheckboxColors
        thisRefTyped.uncheckedColor
      }

      3 -> {
        val thisRefTyped = thisRef as CheckboxColors
        thisRefTyped.disabledUncheckedColor
      }

      4 -> {
        val thisRefTyped = thisRef as CheckboxColors
        thisRefTyped.checkmarkColor
      }

      5 -> {
        val thisRefTyped = thisRef as CheckboxColors
        thisRefTyped.disabledIndeterminateColor
      }

      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }

  /**
   * Writes value into the field at the given slot. The casts to Color? accept null, so passing
   * null clears a color, while a value of any other type throws ClassCastException before the
   * assignment runs. The mapping mirrors getProperty: setProperty with index 4 writes
   * checkmarkColor, the same field getProperty with index 4 reads.
   */
  override fun setProperty(index: Int, thisRef: Any, value: Any?) {
    // Unknown indices throw the same IndexOutOfBoundsException as the getter, before either
    // thisRef or value is cast.
    when (index) {
      0 -> {
        val thisRefTyped = thisRef as CheckboxColors
        thisRefTyped.checkedColor = value as Color?
      }

      1 -> {
        val thisRefTyped = thisRef as CheckboxColors
        thisRefTyped.disabledCheckedColor = value as Color?
      }

      2 -> {
        val thisRefTyped = thisRef as CheckboxColors
        thisRefTyped.uncheckedColor = value as Color?
      }

      3 -> {
        val thisRefTyped = thisRef as CheckboxColors
        thisRefTyped.disabledUncheckedColor = value as Color?
      }

      4 -> {
        val thisRefTyped = thisRef as CheckboxColors
        thisRefTyped.checkmarkColor = value as Color?
      }

      5 -> {
        val thisRefTyped = thisRef as CheckboxColors
        thisRefTyped.disabledIndeterminateColor = value as Color?
      }

      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
}
