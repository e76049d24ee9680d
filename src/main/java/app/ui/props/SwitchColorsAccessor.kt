/*
 * Maps the sixteen colors of SwitchColors to the integer indices 0 to 15, so that generic code can
 * read and write them without naming each property. getProperty and setProperty each switch on the
 * index and cast the receiver. The companion descriptor describes every color with its name, Color
 * type key and index, and all of them are served by one accessor instance. The indices follow a
 * fixed grid of four state blocks of four: checked, unchecked, disabled checked and disabled
 * unchecked. Within each block the order is thumb, track, border and icon, so index = block * 4 +
 * part.
 */
package app.ui.props

import android.graphics.Color
import categories.AnnotationCategory
import records.FieldAnnotation
import components.ComponentAnnotation
import flags.PropertyFlags
import expo.modules.ui.SwitchColors
import reflection.cache.ClassDescriptor2
import reflection.cache.PropertyAccessor
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility
import annotations.AnnotationEntry

/**
 * Holds no state, so the single instance created in descriptor can serve every property and every
 * SwitchColors receiver.
 */
class SwitchColorsAccessor : PropertyAccessor {
  /**
   * Each branch casts the receiver anew, so a null or wrong-typed receiver makes the cast throw
   * before any color is read. A color may come back null, since setProperty can store null.
   */
  override fun getProperty(prop: Int, receiver: Any?): Any? = when (prop) {
    // The checked block covers indices 0 to 3, with part 0 for thumb, 1 for track, 2 for border
    // and 3 for icon.
    0 -> (receiver as SwitchColors).checkedThumbColor
    // Track colors sit at offset 1 of each block: 1, 5, 9 and 13.
    1 -> (receiver as SwitchColors).checkedTrackColor
    2 -> (receiver as SwitchColors).checkedBorderColor
    // Icon colors close each block at offset 3: 3, 7, 11 and 15.
    3 -> (receiver as SwitchColors).checkedIconColor
    // The unchecked block starts at 1 * 4 = 4 and repeats the same part order, so
    // uncheckedBorderColor is 4 + 2 = 6.
    4 -> (receiver as SwitchColors).uncheckedThumbColor
    5 -> (receiver as SwitchColors).uncheckedTrackColor
    6 -> (receiver as SwitchColors).uncheckedBorderColor
    7 -> (receiver as SwitchColors).uncheckedIconColor
    // The disabled checked block starts at 2 * 4 = 8, so disabledCheckedIconColor is 8 + 3 = 11.
    8 -> (receiver as SwitchColors).disabledCheckedThumbColor
    9 -> (receiver as SwitchColors).disabledCheckedTrackColor
    // Border colors sit at offset 2 of each block: 2, 6, 10 and 14.
    10 -> (receiver as SwitchColors).disabledCheckedBorderColor
    11 -> (receiver as SwitchColors).disabledCheckedIconColor
    // The disabled unchecked block starts at 3 * 4 = 12, so disabledUncheckedTrackColor is 12 + 1
    // = 13.
    12 -> (receiver as SwitchColors).disabledUncheckedThumbColor
    13 -> (receiver as SwitchColors).disabledUncheckedTrackColor
    14 -> (receiver as SwitchColors).disabledUncheckedBorderColor
    // Index 15 is the highest. An index of 16, or any negative index, falls to the else branch and
    // throws IndexOutOfBoundsException with that number as its message.
    15 -> (receiver as SwitchColors).disabledUncheckedIconColor
    else -> throw IndexOutOfBoundsException(prop.toString())
  }
  
  /**
   * Mirrors getProperty index for index, so a new color must be added to getProperty, setProperty and descriptor under the
   * same number.
   */
  override fun setProperty(prop: Int, receiver: Any?, value: Any?) {
    // Every branch casts the value to Color?, so null is accepted and stored, clearing that color.
    // A value of any other type throws ClassCastException before anything is assigned. As in
    // getProperty, a null or wrong-typed receiver makes its cast throw.
    when (prop) {
      // Index 0 here and index 0 in getProperty address the same checkedThumbColor, and the same
      // holds for every index up to 15.
      0 -> (receiver as SwitchColors).checkedThumbColor = value as Color?
      1 -> (receiver as SwitchColors).checkedTrackColor = value as Color?
      2 -> (receiver as SwitchColors).checkedBorderColor = value as Color?
      3 -> (receiver as SwitchColors).checkedIconColor = value as Color?
      4 -> (receiver as SwitchColors).uncheckedThumbColor = value as Color?
      5 -> (receiver as SwitchColors).uncheckedTrackColor = value as Color?
      6 -> (receiver as SwitchColors).uncheckedBorderColor = value as Color?
      7 -> (receiver as SwitchColors).uncheckedIconColor = value as Color?
      8 -> (receiver as SwitchColors).disabledCheckedThumbColor = value as Color?
      9 -> (receiver as SwitchColors).disabledCheckedTrackColor = value as Color?
      10 -> (receiver as SwitchColors).disabledCheckedBorderColor = value as Color?
      11 -> (receiver as SwitchColors).disabledCheckedIconColor = value as Color?
      12 -> (receiver as SwitchColors).disabledUncheckedThumbColor = value as Color?
      13 -> (receiver as SwitchColors).disabledUncheckedTrackColor = value as Color?
      14 -> (receiver as SwitchColors).disabledUncheckedBorderColor = value as Color?
      15 -> (receiver as SwitchColors).disabledUncheckedIconColor = value as Color?
      else -> throw IndexOutOfBoundsException(prop.toString())
    }
  }
  
  companion object {
    // One accessor instance is shared by every property of the descriptor.
    @JvmField
    val descriptor = SwitchColorsAccessor().let { accessor ->
      ClassDescriptor2(
        clazz = SwitchColors::class.java,
        annotations = arrayOf(
          AnnotationEntry(3, ComponentAnnotation::class.java, AnnotationCategory.DEFAULT)
        ),
        properties = arrayOf(
          TypeInfo(
            name = "checkedThumbColor",
            visibility = Visibility.PUBLIC,
            annotations = arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
            type = TypeKeys.getKey(Color::class.java, true, null),
            prop = 0,
            accessor = accessor
          ),
          TypeInfo(
            name = "checkedTrackColor",
            visibility = Visibility.PUBLIC,
            annotations = arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
            type = TypeKeys.getKey(Color::class.java, true, null),
            prop = 1,
            accessor = accessor
          ),
          TypeInfo(
            name = "checkedBorderColor",
            visibility = Visibility.PUBLIC,
            annotations = arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
            type = TypeKeys.getKey(Color::class.java, true, null),
            prop = 2,
            accessor = accessor
          ),
          TypeInfo(
            name = "checkedIconColor",
            visibility = Visibility.PUBLIC,
            annotations = arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
            type = TypeKeys.getKey(Color::class.java, true, null),
            prop = 3,
            accessor = accessor
          ),
          TypeInfo(
            name = "uncheckedThumbColor",
            visibility = Visibility.PUBLIC,
            annotations = arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
            type = TypeKeys.getKey(Color::class.java, true, null),
            prop = 4,
            accessor = accessor
          ),
          TypeInfo(
            name = "uncheckedTrackColor",
            visibility = Visibility.PUBLIC,
            annotations = arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
            type = TypeKeys.getKey(Color::class.java, true, null),
            prop = 5,
            accessor = accessor
          ),
          TypeInfo(
            name = "uncheckedBorderColor",
            visibility = Visibility.PUBLIC,
            annotations = arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
            type = TypeKeys.getKey(Color::class.java, true, null),
            prop = 6,
            accessor = accessor
          ),
          TypeInfo(
            name = "uncheckedIconColor",
            visibility = Visibility.PUBLIC,
            annotations = arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
            type = TypeKeys.getKey(Color::class.java, true, null),
            prop = 7,
            accessor = accessor
          ),
          TypeInfo(
            name = "disabledCheckedThumbColor",
            visibility = Visibility.PUBLIC,
            annotations = arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
            type = TypeKeys.getKey(Color::class.java, true, null),
            prop = 8,
            accessor = accessor
          ),
          TypeInfo(
            name = "disabledCheckedTrackColor",
            visibility = Visibility.PUBLIC,
            annotations = arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
            type = TypeKeys.getKey(Color::class.java, true, null),
            prop = 9,
            accessor = accessor
          ),
          TypeInfo(
            name = "disabledCheckedBorderColor",
            visibility = Visibility.PUBLIC,
            annotations = arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
            type = TypeKeys.getKey(Color::class.java, true, null),
            prop = 10,
            accessor = accessor
          ),
          TypeInfo(
            name = "disabledCheckedIconColor",
            visibility = Visibility.PUBLIC,
            annotations = arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
            type = TypeKeys.getKey(Color::class.java, true, null),
            prop = 11,
            accessor = accessor
          ),
          TypeInfo(
            name = "disabledUncheckedThumbColor",
            visibility = Visibility.PUBLIC,
            annotations = arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
            type = TypeKeys.getKey(Color::class.java, true, null),
            prop = 12,
            accessor = accessor
          ),
          TypeInfo(
            name = "disabledUncheckedTrackColor",
            visibility = Visibility.PUBLIC,
            annotations = arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
            type = TypeKeys.getKey(Color::class.java, true, null),
            prop = 13,
            accessor = accessor
          ),
          TypeInfo(
            name = "disabledUncheckedBorderColor",
            visibility = Visibility.PUBLIC,
            annotations = arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
            type = TypeKeys.getKey(Color::class.java, true, null),
            prop = 14,
            accessor = accessor
          ),
          TypeInfo(
            name = "disabledUncheckedIconColor",
            visibility = Visibility.PUBLIC,
            annotations = arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
            type = TypeKeys.getKey(Color::class.java, true, null),
            prop = 15,
            accessor = accessor
          ),
        ),
        functions = arrayOf(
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
          PropertyFlags(2),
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
      )
    }
  }
}
