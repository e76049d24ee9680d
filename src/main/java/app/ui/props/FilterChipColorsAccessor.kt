/*
 * Describes and accesses the seven nullable Color fields of FilterChipColors, with unselected
 * colours in slots 0 to 2 and selected colours in slots 3 to 6. descriptor records each field's
 * name, annotation entry, type key and slot, and names this object as setter. It uses the shared
 * DefaultFlags instead of a per-class flags array. getProperty and setProperty turn a slot back
 * into the real field, so the order of the TypeInfo entries, their index values and the when
 * branches must stay aligned. FilterChipPropsAccessor embeds this descriptor in the key of its
 * colors property.
 */
package app.ui.props

import android.graphics.Color
import expo.modules.ui.FilterChipColors
import annotations.AnnotationCategory
import fields.FieldAnnotation
import records.ComponentAnnotation
import reflection.cache.ClassDescriptor
import reflection.cache.DefaultFlags
import reflection.cache.PropertyAccessor
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility
import metadata.AnnotationEntry

object FilterChipColorsAccessor : PropertyAccessor {
  /**
   * Built once, when the object is first accessed. FilterChipPropsAccessor reads it while building
   * its own descriptor, so this one is always initialised first.
   */
  @JvmField
  val descriptor =
    ClassDescriptor(
      FilterChipColors::class.java,
      runtimeKeys = arrayOf(AnnotationEntry(3, ComponentAnnotation::class.java, AnnotationCategory.Runtime)),
      typeInfos = arrayOf(
        TypeInfo(
          "containerColor",
          Visibility.PUBLIC,
          runtimeKeys = arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.Runtime)),
          type = TypeKeys.getKey(Color::class.java, isOptional = true, null),
          index = 0,
          setter = this
        ),
        TypeInfo(
          "labelColor",
          Visibility.PUBLIC,
          runtimeKeys = arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.Runtime)),
          type = TypeKeys.getKey(Color::class.java, isOptional = true, null),
          index = 1,
          setter = this
        ),
        TypeInfo(
          "iconColor",
          Visibility.PUBLIC,
          runtimeKeys = arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.Runtime)),
          type = TypeKeys.getKey(Color::class.java, isOptional = true, null),
          index = 2,
          setter = this
        ),
        TypeInfo(
          "selectedContainerColor",
          Visibility.PUBLIC,
          runtimeKeys = arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.Runtime)),
          type = TypeKeys.getKey(Color::class.java, isOptional = true, null),
          index = 3,
          setter = this
        ),
        TypeInfo(
          "selectedLabelColor",
          Visibility.PUBLIC,
          runtimeKeys = arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.Runtime)),
          type = TypeKeys.getKey(Color::class.java, isOptional = true, null),
          index = 4,
          setter = this
        ),
        TypeInfo(
          "selectedLeadingIconColor",
          Visibility.PUBLIC,
          runtimeKeys = arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.Runtime)),
          type = TypeKeys.getKey(Color::class.java, isOptional = true, null),
          index = 5,
          setter = this
        ),
        TypeInfo(
          "selectedTrailingIconColor",
          Visibility.PUBLIC,
          runtimeKeys = arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.Runtime)),
          type = TypeKeys.getKey(Color::class.java, isOptional = true, null),
          index = 6,
          setter = this
        ),
      ),
      flags = DefaultFlags
    )

  /**
   * Each branch casts obj before reading, so an object that is not a FilterChipColors throws
   * ClassCastException. For example, slot 4 returns selectedLabelColor, and slot 7 throws
   * IndexOutOfBoundsException with message 7.
   */
  override fun getProperty(index: Int, obj: Any): Any? {
    return when (index) {
      0 -> (obj as FilterChipColors).containerColor
      1 -> (obj as FilterChipColors).labelColor
      2 -> (obj as FilterChipColors).iconColor
      3 -> (obj as FilterChipColors).selectedContainerColor
      4 -> (obj as FilterChipColors).selectedLabelColor
      5 -> (obj as FilterChipColors).selectedLeadingIconColor
      6 -> (obj as FilterChipColors).selectedTrailingIconColor
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }

  /**
   * Every slot accepts null, which clears that colour. Slot numbers must match the index fields in
   * descriptor; for example, selectedTrailingIconColor is 6 in both places.
   */
  override fun setProperty(index: Int, obj: Any, value: Any?) {
    when (index) {
      // A non-null value of another type fails the Color? cast with ClassCastException before the
      // field is touched.
      0 -> (obj as FilterChipColors).containerColor = value as Color?
      1 -> (obj as FilterChipColors).labelColor = value as Color?
      2 -> (obj as FilterChipColors).iconColor = value as Color?
      3 -> (obj as FilterChipColors).selectedContainerColor = value as Color?
      4 -> (obj as FilterChipColors).selectedLabelColor = value as Color?
      5 -> (obj as FilterChipColors).selectedLeadingIconColor = value as Color?
      6 -> (obj as FilterChipColors).selectedTrailingIconColor = value as Color?
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
}
