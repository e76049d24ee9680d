/*
 * Describes HostProps to a reflection cache and gives that cache index-based read and write access
 * to its seven public properties. Each property is a Compose MutableState holder, so every type
 * key is a parameterized MutableState key whose one argument describes the held type. The class
 * carries a PropsAnnotation entry, and its properties carry no annotations. getProperty and
 * setProperty use the same 0 to 6 numbering as the propIndex values in classDescriptor, and every
 * TypeInfo points back to this object as its accessor.
 */
package app.ui.props

import android.graphics.Color
import androidx.compose.runtime.MutableState
import expo.modules.ui.ExpoColorScheme
import expo.modules.ui.ExpoLayoutDirection
import expo.modules.ui.HostProps
import reflection.annotations.AnnotationEntry
import reflection.cache.ClassDescriptor2
import reflection.cache.EmptyAnnotations
import reflection.cache.PropertyAccessor
import reflection.cache.TypeArgument
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility
import reflection.common.AnnotationCategory
import reflection.flags.PropertyFlags
import reflection.util.ArrayUtils
import reflection.views.PropsAnnotation

// Property metadata and index-based accessors for HostProps.

object HostPropsDescriptor : PropertyAccessor {
  /**
   * Each TypeInfo's propIndex must equal the when branch that handles that property below; for
   * example, layoutDirection is 2 in both places. Moving one without the other makes the cache
   * read or write the wrong field.
   */
  val classDescriptor = ClassDescriptor2(
    HostProps::class.java,
    arrayOf(
      AnnotationEntry(
        kind = 3,
        annotation = PropsAnnotation::class.java,
        category = AnnotationCategory.DEFAULT
      )
    ),
    arrayOf(
    TypeInfo(
      name = "colorScheme",
      visibility = Visibility.PUBLIC,
      annotations = EmptyAnnotations.ARRAY,
      typeKey = TypeKeys.getParameterizedKey(
      MutableState::class.java,
      false,
      ArrayUtils.asList(arrayOf<TypeArgument>(
      TypeKeys.getKey(ExpoColorScheme::class.java, true, null)
      ))
      ),
      propIndex = 0,
      accessor = HostPropsDescriptor
    ),
    TypeInfo(
      name = "seedColor",
      visibility = Visibility.PUBLIC,
      annotations = EmptyAnnotations.ARRAY,
      typeKey = TypeKeys.getParameterizedKey(
      MutableState::class.java,
      false,
      ArrayUtils.asList(arrayOf<TypeArgument>(
      TypeKeys.getKey(Color::class.java, true, null)
      ))
      ),
      propIndex = 1,
      accessor = HostPropsDescriptor
    ),
    TypeInfo(
      name = "layoutDirection",
      visibility = Visibility.PUBLIC,
      annotations = EmptyAnnotations.ARRAY,
      typeKey = TypeKeys.getParameterizedKey(
      MutableState::class.java,
      false,
      ArrayUtils.asList(arrayOf<TypeArgument>(
      TypeKeys.getKey(ExpoLayoutDirection::class.java, false, null)
      ))
      ),
      propIndex = 2,
      accessor = HostPropsDescriptor
    ),
    TypeInfo(
      name = "useViewportSizeMeasurement",
      visibility = Visibility.PUBLIC,
      annotations = EmptyAnnotations.ARRAY,
      typeKey = TypeKeys.getParameterizedKey(
      MutableState::class.java,
      false,
      ArrayUtils.asList(arrayOf<TypeArgument>(
      TypeKeys.booleanKey
      ))
      ),
      propIndex = 3,
      accessor = HostPropsDescriptor
    ),
    TypeInfo(
      name = "ignoreSafeAreaKeyboardInsets",
      visibility = Visibility.PUBLIC,
      annotations = EmptyAnnotations.ARRAY,
      typeKey = TypeKeys.getParameterizedKey(
      MutableState::class.java,
      false,
      ArrayUtils.asList(arrayOf<TypeArgument>(
      TypeKeys.booleanKey
      ))
      ),
      propIndex = 4,
      accessor = HostPropsDescriptor
    ),
    TypeInfo(
      name = "matchContentsHorizontal",
      visibility = Visibility.PUBLIC,
      annotations = EmptyAnnotations.ARRAY,
      typeKey = TypeKeys.getParameterizedKey(
      MutableState::class.java,
      false,
      ArrayUtils.asList(arrayOf<TypeArgument>(
      TypeKeys.nullableBooleanKey
      ))
      ),
      propIndex = 5,
      accessor = HostPropsDescriptor
    ),
    TypeInfo(
      name = "matchContentsVertical",
      visibility = Visibility.PUBLIC,
      annotations = EmptyAnnotations.ARRAY,
      typeKey = TypeKeys.getParameterizedKey(
      MutableState::class.java,
      false,
      ArrayUtils.asList(arrayOf<TypeArgument>(
      TypeKeys.nullableBooleanKey
      ))
      ),
      propIndex = 6,
      accessor = HostPropsDescriptor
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
    PropertyFlags(flags = 2),
    PropertyFlags(flags = 2)
    )
  )

  /**
   * Returns the MutableState holder itself rather than its current value, so a caller that needs
   * the value reads value on the result. A null or non-HostProps receiver fails the cast. An index
   * outside 0 to 6 throws IndexOutOfBoundsException with the index as its message.
   */
  override fun getProperty(propIndex: Int, receiver: Any?): Any? = when (propIndex) {
    0 -> (receiver as HostProps).colorScheme
    1 -> (receiver as HostProps).seedColor
    2 -> (receiver as HostProps).layoutDirection
    3 -> (receiver as HostProps).useViewportSizeMeasurement
    4 -> (receiver as HostProps).ignoreSafeAreaKeyboardInsets
    5 -> (receiver as HostProps).matchContentsHorizontal
    6 -> (receiver as HostProps).matchContentsVertical
    else -> throw IndexOutOfBoundsException("$propIndex")
  }

  /**
   * Replaces the whole holder instead of writing into it. To change only the held value, a caller
   * gets the holder through getProperty and sets its value there.
   */
  override fun setProperty(propIndex: Int, receiver: Any, value: Any?) {
    when (propIndex) {
      // Because of generic type erasure, these casts check only that value is a MutableState. A
      // holder carrying another type, such as a MutableState<Int> at index 3, passes here and can
      // fail later, where its content is used as the declared type.
      0 -> (receiver as HostProps).colorScheme = value as MutableState<ExpoColorScheme?>
      1 -> (receiver as HostProps).seedColor = value as MutableState<Color?>
      // layoutDirection holds a non-null value, matching the false passed for ExpoLayoutDirection
      // in its key. colorScheme and seedColor, keyed with true, hold nullable values. At every
      // index the holder itself is cast to a non-null type, so null throws.
      2 -> (receiver as HostProps).layoutDirection = value as MutableState<ExpoLayoutDirection>
      3 -> (receiver as HostProps).useViewportSizeMeasurement = value as MutableState<Boolean>
      4 -> (receiver as HostProps).ignoreSafeAreaKeyboardInsets = value as MutableState<Boolean>
      5 -> (receiver as HostProps).matchContentsHorizontal = value as MutableState<Boolean?>
      6 -> (receiver as HostProps).matchContentsVertical = value as MutableState<Boolean?>
      else -> throw IndexOutOfBoundsException("$propIndex")
    }
  }
}
