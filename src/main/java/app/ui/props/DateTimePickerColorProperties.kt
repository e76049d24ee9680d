/*
 * Describes the color fields of DateTimePickerColorOverrides as indexed metadata and reads or
 * writes them by that index. The descriptor lists 37 TypeInfo entries, indices 0 through 36. Each
 * entry names a field, gives its Color type key and its index, and passes this object as the
 * accessor. getProperty and setProperty map the same indices to the same fields through when
 * branches, so an index taken from a descriptor entry selects that entry's field in either method.
 * The three lists must stay in step: an index present in one place but not the others either
 * reaches the wrong field or ends in IndexOutOfBoundsException.
 */
package app.ui.props

import android.graphics.Color
import expo.modules.ui.DateTimePickerColorOverrides
import reflection.ClassDescriptor
import reflection.cache.EmptyAnnotations
import reflection.cache.PropertyAccessor
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility
import annotations.AnnotationEntry
import categories.AnnotationCategory
import fields.FieldAnnotation
import components.ComponentAnnotation

// Index-based property accessor for DateTimePickerColorOverrides; indices match the TypeInfo entries.
object DateTimePickerColorProperties : PropertyAccessor {

	@JvmField
	val descriptor = ClassDescriptor(
		DateTimePickerColorOverrides::class.java,
		arrayOf(
			AnnotationEntry(3, ComponentAnnotation::class.java, AnnotationCategory.INSTANCE)
		),
		arrayOf(
			TypeInfo(
				"containerColor", Visibility.PUBLIC, arrayOf(
					AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.INSTANCE)
				),
				TypeKeys.getKey(Color::class.java, true, null), 0, this
			),
			TypeInfo(
				"titleContentColor", Visibility.PUBLIC, arrayOf(
					AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.INSTANCE)
				),
				TypeKeys.getKey(Color::class.java, true, null), 1, this
			),
			TypeInfo(
				"headlineContentColor", Visibility.PUBLIC, arrayOf(
					AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.INSTANCE)
				),
				TypeKeys.getKey(Color::class.java, true, null), 2, this
			),
			TypeInfo(
				"weekdayContentColor", Visibility.PUBLIC, arrayOf(
					AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.INSTANCE)
				),
				TypeKeys.getKey(Color::class.java, true, null), 3, this
			),
			TypeInfo(
				"subheadContentColor", Visibility.PUBLIC, arrayOf(
					AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.INSTANCE)
				),
				TypeKeys.getKey(Color::class.java, true, null), 4, this
			),
			TypeInfo(
				"navigationContentColor", Visibility.PUBLIC, arrayOf(
					AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.INSTANCE)
				),
				TypeKeys.getKey(Color::class.java, true, null), 5, this
			),
			TypeInfo(
				"yearContentColor", Visibility.PUBLIC, arrayOf(
					AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.INSTANCE)
				),
				TypeKeys.getKey(Color::class.java, true, null), 6, this
			),
			TypeInfo(
				"disabledYearContentColor", Visibility.PUBLIC, arrayOf(
					AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.INSTANCE)
				),
				TypeKeys.getKey(Color::class.java, true, null), 7, this
			),
			TypeInfo(
				"currentYearContentColor", Visibility.PUBLIC, arrayOf(
					AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.INSTANCE)
				),
				TypeKeys.getKey(Color::class.java, true, null), 8, this
			),
			TypeInfo(
				"selectedYearContentColor", Visibility.PUBLIC, arrayOf(
					AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.INSTANCE)
				),
				TypeKeys.getKey(Color::class.java, true, null), 9, this
			),
			TypeInfo(
				"disabledSelectedYearContentColor", Visibility.PUBLIC, arrayOf(
					AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.INSTANCE)
				),
				TypeKeys.getKey(Color::class.java, true, null), 10, this
			),
			TypeInfo(
				"selectedYearContainerColor", Visibility.PUBLIC, arrayOf(
					AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.INSTANCE)
				),
				TypeKeys.getKey(Color::class.java, true, null), 11, this
			),
			TypeInfo(
				"disabledSelectedYearContainerColor", Visibility.PUBLIC, arrayOf(
					AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.INSTANCE)
				),
				TypeKeys.getKey(Color::class.java, true, null), 12, this
			),
			TypeInfo(
				"dayContentColor", Visibility.PUBLIC, arrayOf(
					AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.INSTANCE)
				),
				TypeKeys.getKey(Color::class.java, true, null), 13, this
			),
			TypeInfo(
				"disabledDayContentColor", Visibility.PUBLIC, arrayOf(
					AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.INSTANCE)
				),
				TypeKeys.getKey(Color::class.java, true, null), 14, this
			),
			TypeInfo(
				"selectedDayContentColor", Visibility.PUBLIC, arrayOf(
					AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.INSTANCE)
				),
				TypeKeys.getKey(Color::class.java, true, null), 15, this
			),
			TypeInfo(
				"disabledSelectedDayContentColor", Visibility.PUBLIC, arrayOf(
					AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.INSTANCE)
				),
				TypeKeys.getKey(Color::class.java, true, null), 16, this
			),
			TypeInfo(
				"selectedDayContainerColor", Visibility.PUBLIC, arrayOf(
					AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.INSTANCE)
				),
				TypeKeys.getKey(Color::class.java, true, null), 17, this
			),
			TypeInfo(
				"disabledSelectedDayContainerColor", Visibility.PUBLIC, arrayOf(
					AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.INSTANCE)
				),
				TypeKeys.getKey(Color::class.java, true, null), 18, this
			),
			TypeInfo(
				"todayContentColor", Visibility.PUBLIC, arrayOf(
					AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.INSTANCE)
				),
				TypeKeys.getKey(Color::class.java, true, null), 19, this
			),
			TypeInfo(
				"todayDateBorderColor", Visibility.PUBLIC, arrayOf(
					AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.INSTANCE)
				),
				TypeKeys.getKey(Color::class.java, true, null), 20, this
			),
			TypeInfo(
				"dayInSelectionRangeContentColor", Visibility.PUBLIC, arrayOf(
					AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.INSTANCE)
				),
				TypeKeys.getKey(Color::class.java, true, null), 21, this
			),
			TypeInfo(
				"dayInSelectionRangeContainerColor", Visibility.PUBLIC, arrayOf(
					AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.INSTANCE)
				),
				TypeKeys.getKey(Color::class.java, true, null), 22, this
			),
			TypeInfo(
				"dividerColor", Visibility.PUBLIC, arrayOf(
					AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.INSTANCE)
				),
				TypeKeys.getKey(Color::class.java, true, null), 23, this
			),
			TypeInfo(
				"clockDialColor", Visibility.PUBLIC, arrayOf(
					AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.INSTANCE)
				),
				TypeKeys.getKey(Color::class.java, true, null), 24, this
			),
			TypeInfo(
				"clockDialSelectedContentColor", Visibility.PUBLIC, arrayOf(
					AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.INSTANCE)
				),
				TypeKeys.getKey(Color::class.java, true, null), 25, this
			),
			TypeInfo(
				"clockDialUnselectedContentColor", Visibility.PUBLIC, arrayOf(
					AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.INSTANCE)
				),
				TypeKeys.getKey(Color::class.java, true, null), 26, this
			),
			TypeInfo(
				"selectorColor", Visibility.PUBLIC, arrayOf(
					AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.INSTANCE)
				),
				TypeKeys.getKey(Color::class.java, true, null), 27, this
			),
			TypeInfo(
				"periodSelectorBorderColor", Visibility.PUBLIC, arrayOf(
					AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.INSTANCE)
				),
				TypeKeys.getKey(Color::class.java, true, null), 28, this
			),
			TypeInfo(
				"periodSelectorSelectedContainerColor", Visibility.PUBLIC, arrayOf(
					AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.INSTANCE)
				),
				TypeKeys.getKey(Color::class.java, true, null), 29, this
			),
			TypeInfo(
				"periodSelectorUnselectedContainerColor", Visibility.PUBLIC, arrayOf(
					AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.INSTANCE)
				),
				TypeKeys.getKey(Color::class.java, true, null), 30, this
			),
			TypeInfo(
				"periodSelectorSelectedContentColor", Visibility.PUBLIC, arrayOf(
					AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.INSTANCE)
				),
				TypeKeys.getKey(Color::class.java, true, null), 31, this
			),
			TypeInfo(
				"periodSelectorUnselectedContentColor", Visibility.PUBLIC, arrayOf(
					AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.INSTANCE)
				),
				TypeKeys.getKey(Color::class.java, true, null), 32, this
			),
			TypeInfo(
				"timeSelectorSelectedContainerColor", Visibility.PUBLIC, arrayOf(
					AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.INSTANCE)
				),
				TypeKeys.getKey(Color::class.java, true, null), 33, this
			),
			TypeInfo(
				"timeSelectorUnselectedContainerColor", Visibility.PUBLIC, arrayOf(
					AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.INSTANCE)
				),
				TypeKeys.getKey(Color::class.java, true, null), 34, this
			),
			TypeInfo(
				"timeSelectorSelectedContentColor", Visibility.PUBLIC, arrayOf(
					AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.INSTANCE)
				),
				TypeKeys.getKey(Color::class.java, true, null), 35, this
			),
			TypeInfo(
				"timeSelectorUnselectedContentColor", Visibility.PUBLIC, arrayOf(
					AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.INSTANCE)
				),
				TypeKeys.getKey(Color::class.java, true, null), 36, this
			),
		),
		EmptyAnnotations.NONE
	)

	/**
	 * Reads one field of obj chosen by idx. obj is declared nullable, but each branch casts it to
	 * DateTimePickerColorOverrides, so a null or an object of another class fails with an
	 * exception rather than returning null. A null result can only come from the field's own
	 * value. For example, idx 20 returns obj.todayDateBorderColor, the same field the descriptor
	 * lists at index 20.
	 */
	override fun getProperty(idx: Int, obj: Any?): Any? = when (idx) {
		// Index 0 is the descriptor's first entry, containerColor, and each later branch goes up
		// by one in the same order as the descriptor.
		0 -> (obj as DateTimePickerColorOverrides).containerColor
		1 -> (obj as DateTimePickerColorOverrides).titleContentColor
		2 -> (obj as DateTimePickerColorOverrides).headlineContentColor
		3 -> (obj as DateTimePickerColorOverrides).weekdayContentColor
		4 -> (obj as DateTimePickerColorOverrides).subheadContentColor
		5 -> (obj as DateTimePickerColorOverrides).navigationContentColor
		6 -> (obj as DateTimePickerColorOverrides).yearContentColor
		7 -> (obj as DateTimePickerColorOverrides).disabledYearContentColor
		8 -> (obj as DateTimePickerColorOverrides).currentYearContentColor
		9 -> (obj as DateTimePickerColorOverrides).selectedYearContentColor
		10 -> (obj as DateTimePickerColorOverrides).disabledSelectedYearContentColor
		11 -> (obj as DateTimePickerColorOverrides).selectedYearContainerColor
		12 -> (obj as DateTimePickerColorOverrides).disabledSelectedYearContainerColor
		13 -> (obj as DateTimePickerColorOverrides).dayContentColor
		14 -> (obj as DateTimePickerColorOverrides).disabledDayContentColor
		15 -> (obj as DateTimePickerColorOverrides).selectedDayContentColor
		16 -> (obj as DateTimePickerColorOverrides).disabledSelectedDayContentColor
		17 -> (obj as DateTimePickerColorOverrides).selectedDayContainerColor
		18 -> (obj as DateTimePickerColorOverrides).disabledSelectedDayContainerColor
		// Indices stay dense from 0 to 36. Inserting a field in the middle would shift every later
		// index, and the descriptor and setProperty would then have to be renumbered to match.
		19 -> (obj as DateTimePickerColorOverrides).todayContentColor
		20 -> (obj as DateTimePickerColorOverrides).todayDateBorderColor
		21 -> (obj as DateTimePickerColorOverrides).dayInSelectionRangeContentColor
		22 -> (obj as DateTimePickerColorOverrides).dayInSelectionRangeContainerColor
		23 -> (obj as DateTimePickerColorOverrides).dividerColor
		24 -> (obj as DateTimePickerColorOverrides).clockDialColor
		25 -> (obj as DateTimePickerColorOverrides).clockDialSelectedContentColor
		26 -> (obj as DateTimePickerColorOverrides).clockDialUnselectedContentColor
		27 -> (obj as DateTimePickerColorOverrides).selectorColor
		28 -> (obj as DateTimePickerColorOverrides).periodSelectorBorderColor
		// Both selected and unselected variants exist for the period selector's container and
		// content colors. Each variant has its own index, so swapping two adjacent branches would
		// silently exchange the two colors.
		29 -> (obj as DateTimePickerColorOverrides).periodSelectorSelectedContainerColor
		30 -> (obj as DateTimePickerColorOverrides).periodSelectorUnselectedContainerColor
		31 -> (obj as DateTimePickerColorOverrides).periodSelectorSelectedContentColor
		32 -> (obj as DateTimePickerColorOverrides).periodSelectorUnselectedContentColor
		33 -> (obj as DateTimePickerColorOverrides).timeSelectorSelectedContainerColor
		34 -> (obj as DateTimePickerColorOverrides).timeSelectorUnselectedContainerColor
		35 -> (obj as DateTimePickerColorOverrides).timeSelectorSelectedContentColor
		// 36 is the last valid index. Any other value, including a negative one, reaches the else
		// branch and throws IndexOutOfBoundsException with the index as its message.
		36 -> (obj as DateTimePickerColorOverrides).timeSelectorUnselectedContentColor
		else -> throw IndexOutOfBoundsException(idx.toString())
	}

	/**
	 * Writes value into the field chosen by idx, using the same index-to-field mapping as
	 * getProperty and the descriptor. Both obj and value are non-null parameters, so this method
	 * cannot set a field to null. Each branch casts value to android.graphics.Color, so a value of
	 * any other type throws ClassCastException before the field changes. An unknown idx throws
	 * IndexOutOfBoundsException without touching obj.
	 */
	override fun setProperty(idx: Int, obj: Any, value: Any) {
		when (idx) {
			// obj is cast before the assignment runs, so a receiver of the wrong class fails here
			// the same way it does in getProperty.
			0 -> (obj as DateTimePickerColorOverrides).containerColor = value as Color
			1 -> (obj as DateTimePickerColorOverrides).titleContentColor = value as Color
			2 -> (obj as DateTimePickerColorOverrides).headlineContentColor = value as Color
			3 -> (obj as DateTimePickerColorOverrides).weekdayContentColor = value as Color
			4 -> (obj as DateTimePickerColorOverrides).subheadContentColor = value as Color
			5 -> (obj as DateTimePickerColorOverrides).navigationContentColor = value as Color
			6 -> (obj as DateTimePickerColorOverrides).yearContentColor = value as Color
			7 -> (obj as DateTimePickerColorOverrides).disabledYearContentColor = value as Color
			8 -> (obj as DateTimePickerColorOverrides).currentYearContentColor = value as Color
			9 -> (obj as DateTimePickerColorOverrides).selectedYearContentColor = value as Color
			10 -> (obj as DateTimePickerColorOverrides).disabledSelectedYearContentColor = value as Color
			11 -> (obj as DateTimePickerColorOverrides).selectedYearContainerColor = value as Color
			12 -> (obj as DateTimePickerColorOverrides).disabledSelectedYearContainerColor = value as Color
			13 -> (obj as DateTimePickerColorOverrides).dayContentColor = value as Color
			14 -> (obj as DateTimePickerColorOverrides).disabledDayContentColor = value as Color
			15 -> (obj as DateTimePickerColorOverrides).selectedDayContentColor = value as Color
			16 -> (obj as DateTimePickerColorOverrides).disabledSelectedDayContentColor = value as Color
			17 -> (obj as DateTimePickerColorOverrides).selectedDayContainerColor = value as Color
			18 -> (obj as DateTimePickerColorOverrides).disabledSelectedDayContainerColor = value as Color
			19 -> (obj as DateTimePickerColorOverrides).todayContentColor = value as Color
			20 -> (obj as DateTimePickerColorOverrides).todayDateBorderColor = value as Color
			// The wrapped lines hold a single assignment, like every other branch. They are split
			// only because the line is long.
			21 -> (obj as DateTimePickerColorOverrides).dayInSelectionRangeContentColor =
				value as Color
			22 -> (obj as DateTimePickerColorOverrides).dayInSelectionRangeContainerColor =
				value as Color
			23 -> (obj as DateTimePickerColorOverrides).dividerColor = value as Color
			24 -> (obj as DateTimePickerColorOverrides).clockDialColor = value as Color
			25 -> (obj as DateTimePickerColorOverrides).clockDialSelectedContentColor =
				value as Color
			26 -> (obj as DateTimePickerColorOverrides).clockDialUnselectedContentColor =
				value as Color
			// Index 27 must name selectorColor here, exactly as it does in the descriptor and in
			// getProperty. If it did not, a value written at 27 would land in a different field
			// from the one read back at 27.
			27 -> (obj as DateTimePickerColorOverrides).selectorColor = value as Color
			28 -> (obj as DateTimePickerColorOverrides).periodSelectorBorderColor = value as Color
			29 -> (obj as DateTimePickerColorOverrides).periodSelectorSelectedContainerColor =
				value as Color
			30 -> (obj as DateTimePickerColorOverrides).periodSelectorUnselectedContainerColor =
				value as Color
			31 -> (obj as DateTimePickerColorOverrides).periodSelectorSelectedContentColor =
				value as Color
			32 -> (obj as DateTimePickerColorOverrides).periodSelectorUnselectedContentColor =
				value as Color
			33 -> (obj as DateTimePickerColorOverrides).timeSelectorSelectedContainerColor =
				value as Color
			34 -> (obj as DateTimePickerColorOverrides).timeSelectorUnselectedContainerColor =
				value as Color
			35 -> (obj as DateTimePickerColorOverrides).timeSelectorSelectedContentColor =
				value as Color
			// This is the last write branch. A field added at index 37 needs a branch here, a
			// branch in getProperty, and a TypeInfo entry carrying 37 at the end of the
			// descriptor's array.
			36 -> (obj as DateTimePickerColorOverrides).timeSelectorUnselectedContentColor =
				value as Color
			else -> throw IndexOutOfBoundsException(idx.toString())
		}
	}
}
