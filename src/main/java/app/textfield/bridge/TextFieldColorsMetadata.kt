/*
 * Reads and writes the 42 nullable Color properties of TextFieldColorsRecord by a fixed integer
 * index, so generic code can reach any of them through getProperty and setProperty without naming
 * it. The companion builds one ClassDescriptor for the record class. It holds one TypeInfo per
 * property, and each TypeInfo carries a property name, its index and this accessor. Three lists
 * share one index order and must stay in step: the getProperty branches, the setProperty branches
 * and the TypeInfo entries. Both methods reject any index outside 0 to 41.
 */
package app.textfield.bridge

import android.graphics.Color
import expo.modules.ui.textfield.TextFieldColorsRecord
import metadata.AnnotationCategory
import fields.FieldAnnotation
import components.ComponentAnnotation
import flags.PropertyFlags
import reflection.cache.ClassDescriptor
import reflection.cache.PropertyAccessor
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility
import annotations.AnnotationEntry

/**
 * TextFieldColorsRecord의 42개 색상 속성을 인덱스로 읽고 쓰는 접근자와, 그 속성 메타데이터.
 */
class TextFieldColorsMetadata : PropertyAccessor {
  /**
   * Picks the branch by index and casts instance to TextFieldColorsRecord inside each branch, so a
   * null or foreign instance fails with a cast exception only after the index has matched. An
   * unmatched index throws IndexOutOfBoundsException whose message is the index, so 42 gives "42",
   * before instance is touched at all. The result is the property exactly as stored, possibly
   * null, typed as Any?.
   */
  override fun getProperty(index: Int, instance: Any?): Any? = when (index) {
    // Indices 0 to 7 hold the text and container colors as two runs of four, each in focused,
    // unfocused, disabled, error order; index 3 yields errorTextColor and index 6 yields
    // disabledContainerColor.
    0 -> (instance as TextFieldColorsRecord).focusedTextColor
    1 -> (instance as TextFieldColorsRecord).unfocusedTextColor
    2 -> (instance as TextFieldColorsRecord).disabledTextColor
    3 -> (instance as TextFieldColorsRecord).errorTextColor
    4 -> (instance as TextFieldColorsRecord).focusedContainerColor
    5 -> (instance as TextFieldColorsRecord).unfocusedContainerColor
    6 -> (instance as TextFieldColorsRecord).disabledContainerColor
    7 -> (instance as TextFieldColorsRecord).errorContainerColor
    // The cursor pair at 8 and 9 breaks the four-state pattern because it has no focused,
    // unfocused or disabled variants. Every later group therefore starts at an index that is 2
    // more than a multiple of 4, with indicator starting at 10.
    8 -> (instance as TextFieldColorsRecord).cursorColor
    9 -> (instance as TextFieldColorsRecord).errorCursorColor
    // From here on each group of four again runs focused, unfocused, disabled, error, so the state
    // is the index minus the group start: 13 − 10 = 3 selects errorIndicatorColor.
    10 -> (instance as TextFieldColorsRecord).focusedIndicatorColor
    11 -> (instance as TextFieldColorsRecord).unfocusedIndicatorColor
    12 -> (instance as TextFieldColorsRecord).disabledIndicatorColor
    13 -> (instance as TextFieldColorsRecord).errorIndicatorColor
    // Leading icon colors sit at 14 to 17 and trailing icon colors at 18 to 21, so 19 − 18 = 1
    // picks the unfocused trailing icon color.
    14 -> (instance as TextFieldColorsRecord).focusedLeadingIconColor
    15 -> (instance as TextFieldColorsRecord).unfocusedLeadingIconColor
    16 -> (instance as TextFieldColorsRecord).disabledLeadingIconColor
    17 -> (instance as TextFieldColorsRecord).errorLeadingIconColor
    18 -> (instance as TextFieldColorsRecord).focusedTrailingIconColor
    19 -> (instance as TextFieldColorsRecord).unfocusedTrailingIconColor
    20 -> (instance as TextFieldColorsRecord).disabledTrailingIconColor
    21 -> (instance as TextFieldColorsRecord).errorTrailingIconColor
    // Each group after the cursor pair starts at 10 plus 4 times its position counted from
    // indicator. Label is the fourth group, at position 3, so it starts at 10 + 4·3 = 22;
    // placeholder then starts at 26 and supporting text at 30.
    22 -> (instance as TextFieldColorsRecord).focusedLabelColor
    23 -> (instance as TextFieldColorsRecord).unfocusedLabelColor
    24 -> (instance as TextFieldColorsRecord).disabledLabelColor
    25 -> (instance as TextFieldColorsRecord).errorLabelColor
    26 -> (instance as TextFieldColorsRecord).focusedPlaceholderColor
    27 -> (instance as TextFieldColorsRecord).unfocusedPlaceholderColor
    28 -> (instance as TextFieldColorsRecord).disabledPlaceholderColor
    29 -> (instance as TextFieldColorsRecord).errorPlaceholderColor
    30 -> (instance as TextFieldColorsRecord).focusedSupportingTextColor
    31 -> (instance as TextFieldColorsRecord).unfocusedSupportingTextColor
    32 -> (instance as TextFieldColorsRecord).disabledSupportingTextColor
    33 -> (instance as TextFieldColorsRecord).errorSupportingTextColor
    // Prefix and suffix groups close the table at 34 and 38. The error member of the suffix group,
    // 38 + 3 = 41, is the highest index either method accepts.
    34 -> (instance as TextFieldColorsRecord).focusedPrefixColor
    35 -> (instance as TextFieldColorsRecord).unfocusedPrefixColor
    36 -> (instance as TextFieldColorsRecord).disabledPrefixColor
    37 -> (instance as TextFieldColorsRecord).errorPrefixColor
    38 -> (instance as TextFieldColorsRecord).focusedSuffixColor
    39 -> (instance as TextFieldColorsRecord).unfocusedSuffixColor
    40 -> (instance as TextFieldColorsRecord).disabledSuffixColor
    // A new property needs a branch here, a matching branch in setProperty and a TypeInfo with the
    // next index, 42, in the companion. If either branch is missing, any access by that index
    // falls to the else branch and throws.
    41 -> (instance as TextFieldColorsRecord).errorSuffixColor
    else -> throw IndexOutOfBoundsException(index.toString())
  }

  /**
   * Writes value into the property chosen by index, using the same index-to-property table as
   * getProperty, so a value written at index n is what getProperty returns for n. A null value
   * clears the property. A non-null value that is not an android.graphics.Color fails the cast,
   * and because the value is evaluated before the assignment happens, the record keeps its old
   * value.
   */
  override fun setProperty(index: Int, instance: Any?, value: Any?) {
    // The when subject is checked before any cast, so an index outside 0 to 41 throws
    // IndexOutOfBoundsException even when instance or value has the wrong type.
    when (index) {
      // Casting to Color? rather than Color lets null pass and be stored. The same shape repeats
      // for every index down to 41.
      0 -> (instance as TextFieldColorsRecord).focusedTextColor = value as Color?
      1 -> (instance as TextFieldColorsRecord).unfocusedTextColor = value as Color?
      2 -> (instance as TextFieldColorsRecord).disabledTextColor = value as Color?
      3 -> (instance as TextFieldColorsRecord).errorTextColor = value as Color?
      4 -> (instance as TextFieldColorsRecord).focusedContainerColor = value as Color?
      5 -> (instance as TextFieldColorsRecord).unfocusedContainerColor = value as Color?
      6 -> (instance as TextFieldColorsRecord).disabledContainerColor = value as Color?
      7 -> (instance as TextFieldColorsRecord).errorContainerColor = value as Color?
      8 -> (instance as TextFieldColorsRecord).cursorColor = value as Color?
      9 -> (instance as TextFieldColorsRecord).errorCursorColor = value as Color?
      10 -> (instance as TextFieldColorsRecord).focusedIndicatorColor = value as Color?
      11 -> (instance as TextFieldColorsRecord).unfocusedIndicatorColor = value as Color?
      12 -> (instance as TextFieldColorsRecord).disabledIndicatorColor = value as Color?
      13 -> (instance as TextFieldColorsRecord).errorIndicatorColor = value as Color?
      14 -> (instance as TextFieldColorsRecord).focusedLeadingIconColor = value as Color?
      15 -> (instance as TextFieldColorsRecord).unfocusedLeadingIconColor = value as Color?
      16 -> (instance as TextFieldColorsRecord).disabledLeadingIconColor = value as Color?
      17 -> (instance as TextFieldColorsRecord).errorLeadingIconColor = value as Color?
      18 -> (instance as TextFieldColorsRecord).focusedTrailingIconColor = value as Color?
      19 -> (instance as TextFieldColorsRecord).unfocusedTrailingIconColor = value as Color?
      20 -> (instance as TextFieldColorsRecord).disabledTrailingIconColor = value as Color?
      21 -> (instance as TextFieldColorsRecord).errorTrailingIconColor = value as Color?
      22 -> (instance as TextFieldColorsRecord).focusedLabelColor = value as Color?
      23 -> (instance as TextFieldColorsRecord).unfocusedLabelColor = value as Color?
      24 -> (instance as TextFieldColorsRecord).disabledLabelColor = value as Color?
      25 -> (instance as TextFieldColorsRecord).errorLabelColor = value as Color?
      26 -> (instance as TextFieldColorsRecord).focusedPlaceholderColor = value as Color?
      27 -> (instance as TextFieldColorsRecord).unfocusedPlaceholderColor = value as Color?
      28 -> (instance as TextFieldColorsRecord).disabledPlaceholderColor = value as Color?
      29 -> (instance as TextFieldColorsRecord).errorPlaceholderColor = value as Color?
      30 -> (instance as TextFieldColorsRecord).focusedSupportingTextColor = value as Color?
      31 -> (instance as TextFieldColorsRecord).unfocusedSupportingTextColor = value as Color?
      32 -> (instance as TextFieldColorsRecord).disabledSupportingTextColor = value as Color?
      33 -> (instance as TextFieldColorsRecord).errorSupportingTextColor = value as Color?
      34 -> (instance as TextFieldColorsRecord).focusedPrefixColor = value as Color?
      35 -> (instance as TextFieldColorsRecord).unfocusedPrefixColor = value as Color?
      36 -> (instance as TextFieldColorsRecord).disabledPrefixColor = value as Color?
      37 -> (instance as TextFieldColorsRecord).errorPrefixColor = value as Color?
      38 -> (instance as TextFieldColorsRecord).focusedSuffixColor = value as Color?
      39 -> (instance as TextFieldColorsRecord).unfocusedSuffixColor = value as Color?
      40 -> (instance as TextFieldColorsRecord).disabledSuffixColor = value as Color?
      41 -> (instance as TextFieldColorsRecord).errorSuffixColor = value as Color?
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }

  companion object {
    // 모든 속성이 하나의 접근자 인스턴스를 공유한다.
    @JvmField
    val textFieldColors = TextFieldColorsMetadata().let { accessor ->
      ClassDescriptor(
        TextFieldColorsRecord::class.java,
        arrayOf(AnnotationEntry(3, ComponentAnnotation::class.java, AnnotationCategory.DEFAULT)),
        arrayOf(
          TypeInfo("focusedTextColor", Visibility.PUBLIC, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)), TypeKeys.getKey(Color::class.java, true, null), 0, accessor),
          TypeInfo("unfocusedTextColor", Visibility.PUBLIC, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)), TypeKeys.getKey(Color::class.java, true, null), 1, accessor),
          TypeInfo("disabledTextColor", Visibility.PUBLIC, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)), TypeKeys.getKey(Color::class.java, true, null), 2, accessor),
          TypeInfo("errorTextColor", Visibility.PUBLIC, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)), TypeKeys.getKey(Color::class.java, true, null), 3, accessor),
          TypeInfo("focusedContainerColor", Visibility.PUBLIC, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)), TypeKeys.getKey(Color::class.java, true, null), 4, accessor),
          TypeInfo("unfocusedContainerColor", Visibility.PUBLIC, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)), TypeKeys.getKey(Color::class.java, true, null), 5, accessor),
          TypeInfo("disabledContainerColor", Visibility.PUBLIC, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)), TypeKeys.getKey(Color::class.java, true, null), 6, accessor),
          TypeInfo("errorContainerColor", Visibility.PUBLIC, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)), TypeKeys.getKey(Color::class.java, true, null), 7, accessor),
          TypeInfo("cursorColor", Visibility.PUBLIC, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)), TypeKeys.getKey(Color::class.java, true, null), 8, accessor),
          TypeInfo("errorCursorColor", Visibility.PUBLIC, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)), TypeKeys.getKey(Color::class.java, true, null), 9, accessor),
          TypeInfo("focusedIndicatorColor", Visibility.PUBLIC, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)), TypeKeys.getKey(Color::class.java, true, null), 10, accessor),
          TypeInfo("unfocusedIndicatorColor", Visibility.PUBLIC, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)), TypeKeys.getKey(Color::class.java, true, null), 11, accessor),
          TypeInfo("disabledIndicatorColor", Visibility.PUBLIC, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)), TypeKeys.getKey(Color::class.java, true, null), 12, accessor),
          TypeInfo("errorIndicatorColor", Visibility.PUBLIC, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)), TypeKeys.getKey(Color::class.java, true, null), 13, accessor),
          TypeInfo("focusedLeadingIconColor", Visibility.PUBLIC, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)), TypeKeys.getKey(Color::class.java, true, null), 14, accessor),
          TypeInfo("unfocusedLeadingIconColor", Visibility.PUBLIC, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)), TypeKeys.getKey(Color::class.java, true, null), 15, accessor),
          TypeInfo("disabledLeadingIconColor", Visibility.PUBLIC, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)), TypeKeys.getKey(Color::class.java, true, null), 16, accessor),
          TypeInfo("errorLeadingIconColor", Visibility.PUBLIC, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)), TypeKeys.getKey(Color::class.java, true, null), 17, accessor),
          TypeInfo("focusedTrailingIconColor", Visibility.PUBLIC, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)), TypeKeys.getKey(Color::class.java, true, null), 18, accessor),
          TypeInfo("unfocusedTrailingIconColor", Visibility.PUBLIC, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)), TypeKeys.getKey(Color::class.java, true, null), 19, accessor),
          TypeInfo("disabledTrailingIconColor", Visibility.PUBLIC, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)), TypeKeys.getKey(Color::class.java, true, null), 20, accessor),
          TypeInfo("errorTrailingIconColor", Visibility.PUBLIC, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)), TypeKeys.getKey(Color::class.java, true, null), 21, accessor),
          TypeInfo("focusedLabelColor", Visibility.PUBLIC, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)), TypeKeys.getKey(Color::class.java, true, null), 22, accessor),
          TypeInfo("unfocusedLabelColor", Visibility.PUBLIC, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)), TypeKeys.getKey(Color::class.java, true, null), 23, accessor),
          TypeInfo("disabledLabelColor", Visibility.PUBLIC, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)), TypeKeys.getKey(Color::class.java, true, null), 24, accessor),
          TypeInfo("errorLabelColor", Visibility.PUBLIC, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)), TypeKeys.getKey(Color::class.java, true, null), 25, accessor),
          TypeInfo("focusedPlaceholderColor", Visibility.PUBLIC, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)), TypeKeys.getKey(Color::class.java, true, null), 26, accessor),
          TypeInfo("unfocusedPlaceholderColor", Visibility.PUBLIC, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)), TypeKeys.getKey(Color::class.java, true, null), 27, accessor),
          TypeInfo("disabledPlaceholderColor", Visibility.PUBLIC, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)), TypeKeys.getKey(Color::class.java, true, null), 28, accessor),
          TypeInfo("errorPlaceholderColor", Visibility.PUBLIC, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)), TypeKeys.getKey(Color::class.java, true, null), 29, accessor),
          TypeInfo("focusedSupportingTextColor", Visibility.PUBLIC, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)), TypeKeys.getKey(Color::class.java, true, null), 30, accessor),
          TypeInfo("unfocusedSupportingTextColor", Visibility.PUBLIC, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)), TypeKeys.getKey(Color::class.java, true, null), 31, accessor),
          TypeInfo("disabledSupportingTextColor", Visibility.PUBLIC, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)), TypeKeys.getKey(Color::class.java, true, null), 32, accessor),
          TypeInfo("errorSupportingTextColor", Visibility.PUBLIC, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)), TypeKeys.getKey(Color::class.java, true, null), 33, accessor),
          TypeInfo("focusedPrefixColor", Visibility.PUBLIC, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)), TypeKeys.getKey(Color::class.java, true, null), 34, accessor),
          TypeInfo("unfocusedPrefixColor", Visibility.PUBLIC, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)), TypeKeys.getKey(Color::class.java, true, null), 35, accessor),
          TypeInfo("disabledPrefixColor", Visibility.PUBLIC, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)), TypeKeys.getKey(Color::class.java, true, null), 36, accessor),
          TypeInfo("errorPrefixColor", Visibility.PUBLIC, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)), TypeKeys.getKey(Color::class.java, true, null), 37, accessor),
          TypeInfo("focusedSuffixColor", Visibility.PUBLIC, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)), TypeKeys.getKey(Color::class.java, true, null), 38, accessor),
          TypeInfo("unfocusedSuffixColor", Visibility.PUBLIC, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)), TypeKeys.getKey(Color::class.java, true, null), 39, accessor),
          TypeInfo("disabledSuffixColor", Visibility.PUBLIC, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)), TypeKeys.getKey(Color::class.java, true, null), 40, accessor),
          TypeInfo("errorSuffixColor", Visibility.PUBLIC, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)), TypeKeys.getKey(Color::class.java, true, null), 41, accessor)
        ),
        arrayOf(
          PropertyFlags(2), PropertyFlags(2), PropertyFlags(2), PropertyFlags(2), PropertyFlags(2),
          PropertyFlags(2), PropertyFlags(2), PropertyFlags(2), PropertyFlags(2), PropertyFlags(2),
          PropertyFlags(2), PropertyFlags(2), PropertyFlags(2), PropertyFlags(2), PropertyFlags(2),
          PropertyFlags(2), PropertyFlags(2), PropertyFlags(2), PropertyFlags(2), PropertyFlags(2),
          PropertyFlags(2), PropertyFlags(2), PropertyFlags(2), PropertyFlags(2), PropertyFlags(2),
          PropertyFlags(2), PropertyFlags(2), PropertyFlags(2), PropertyFlags(2), PropertyFlags(2),
          PropertyFlags(2), PropertyFlags(2), PropertyFlags(2), PropertyFlags(2), PropertyFlags(2),
          PropertyFlags(2), PropertyFlags(2), PropertyFlags(2), PropertyFlags(2), PropertyFlags(2),
          PropertyFlags(2), PropertyFlags(2), PropertyFlags(2), PropertyFlags(2), PropertyFlags(2),
          PropertyFlags(2)
        )
      )
    }
  }
}
