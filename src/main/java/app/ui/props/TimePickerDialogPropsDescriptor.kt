/*
 * Describes TimePickerDialogProps to a reflection cache and gives it index-based access to six
 * public properties. classDescriptor carries a PropsAnnotation entry for the class and no
 * annotations on the properties. It holds one TypeInfo per property, whose propIndex matches the
 * when branches in getProperty and setProperty.
 */
package app.ui.props

import android.graphics.Color
import expo.modules.ui.DateTimePickerColorOverrides
import expo.modules.ui.TimePickerDialogProps
import reflection.annotations.AnnotationEntry
import reflection.cache.ClassDescriptor2
import reflection.cache.EmptyAnnotations
import reflection.cache.PropertyAccessor
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility
import reflection.common.AnnotationCategory
import reflection.flags.PropertyFlags
import reflection.views.PropsAnnotation

// Property metadata and index-based accessors for TimePickerDialogProps.

object TimePickerDialogPropsDescriptor : PropertyAccessor {
  /**
   * Only the elementColors key is built with a non-null third argument,
   * DateTimePickerColorProperties.properties; the rest use shared TypeKeys values or pass null.
   * Nullability follows the setter casts: initialDate, the two labels and color accept null, while
   * is24Hour and elementColors do not.
   */
  val classDescriptor = ClassDescriptor2(
    TimePickerDialogProps::class.java,
    arrayOf(
      AnnotationEntry(
        kind = 3,
        annotation = PropsAnnotation::class.java,
        category = AnnotationCategory.DEFAULT
      )
    ),
    arrayOf(
    TypeInfo(
      name = "initialDate",
      visibility = Visibility.PUBLIC,
      annotations = EmptyAnnotations.ARRAY,
      typeKey = TypeKeys.nullableLongKey,
      propIndex = 0,
      accessor = TimePickerDialogPropsDescriptor
    ),
    TypeInfo(
      name = "is24Hour",
      visibility = Visibility.PUBLIC,
      annotations = EmptyAnnotations.ARRAY,
      typeKey = TypeKeys.booleanKey,
      propIndex = 1,
      accessor = TimePickerDialogPropsDescriptor
    ),
    TypeInfo(
      name = "confirmButtonLabel",
      visibility = Visibility.PUBLIC,
      annotations = EmptyAnnotations.ARRAY,
      typeKey = TypeKeys.nullableStringKey,
      propIndex = 2,
      accessor = TimePickerDialogPropsDescriptor
    ),
    TypeInfo(
      name = "dismissButtonLabel",
      visibility = Visibility.PUBLIC,
      annotations = EmptyAnnotations.ARRAY,
      typeKey = TypeKeys.nullableStringKey,
      propIndex = 3,
      accessor = TimePickerDialogPropsDescriptor
    ),
    TypeInfo(
      name = "color",
      visibility = Visibility.PUBLIC,
      annotations = EmptyAnnotations.ARRAY,
      typeKey = TypeKeys.getKey(Color::class.java, true, null),
      propIndex = 4,
      accessor = TimePickerDialogPropsDescriptor
    ),
    TypeInfo(
      name = "elementColors",
      visibility = Visibility.PUBLIC,
      annotations = EmptyAnnotations.ARRAY,
      typeKey = TypeKeys.getKey(DateTimePickerColorOverrides::class.java, false, DateTimePickerColorProperties.properties),
      propIndex = 5,
      accessor = TimePickerDialogPropsDescriptor
    )
    ),
    arrayOf(
    PropertyFlags(flags = 2),
    PropertyFlags(flags = 2),
    PropertyFlags(flags = 2),
    PropertyFlags(flags = 2),
    PropertyFlags(flags = 2),
    PropertyFlags(flags = 2),
    PropertyFlags(flags = 2),
    PropertyFlags(flags = 2),
    PropertyFlags(flags = 2),
    PropertyFlags(flags = 2)
    )
  )

  /**
   * Returns the property at the given index; for example, 1 gives is24Hour as a boxed Boolean. An
   * index outside 0 to 5 throws IndexOutOfBoundsException with the index as its message. A null
   * receiver or one of another class fails the cast.
   */
  override fun getProperty(propIndex: Int, receiver: Any?): Any? = when (propIndex) {
    0 -> (receiver as TimePickerDialogProps).initialDate
    1 -> (receiver as TimePickerDialogProps).is24Hour
    2 -> (receiver as TimePickerDialogProps).confirmButtonLabel
    3 -> (receiver as TimePickerDialogProps).dismissButtonLabel
    4 -> (receiver as TimePickerDialogProps).color
    5 -> (receiver as TimePickerDialogProps).elementColors
    else -> throw IndexOutOfBoundsException("$propIndex")
  }

  override fun setProperty(propIndex: Int, receiver: Any, value: Any?) {
    when (propIndex) {
      // A Long? cast does not widen other numbers, so an Int value throws ClassCastException, even
      // though null is allowed.
      0 -> (receiver as TimePickerDialogProps).initialDate = value as Long?
      1 -> (receiver as TimePickerDialogProps).is24Hour = value as Boolean
      // Both labels accept null. is24Hour above and elementColors below are cast to non-null
      // types, so passing null for index 1 or 5 throws instead of resetting them.
      2 -> (receiver as TimePickerDialogProps).confirmButtonLabel = value as String?
      3 -> (receiver as TimePickerDialogProps).dismissButtonLabel = value as String?
      4 -> (receiver as TimePickerDialogProps).color = value as Color?
      5 -> (receiver as TimePickerDialogProps).elementColors = value as DateTimePickerColorOverrides
      else -> throw IndexOutOfBoundsException("$propIndex")
    }
  }
}
