/*
 * Maps the six properties of FilterChipProps to slots 0 to 5 for index-based reading and writing.
 * descriptor holds each property's name, type key and slot. Two keys carry nested descriptors:
 * colors points at FilterChipColorsAccessor.descriptor and border at
 * ChipBorderDescriptor.descriptor, so consumers can descend into those objects. getProperty and
 * setProperty dispatch on the same slots as the TypeInfo entries.
 */
package app.ui.props

import expo.modules.ui.ChipBorder
import expo.modules.ui.FilterChipColors
import expo.modules.ui.FilterChipProps
import views.ComposeView
import annotations.AnnotationCategory
import flags.PropertyFlags
import reflection.cache.ClassDescriptor
import reflection.cache.EmptyAnnotations
import reflection.cache.PropertyAccessor
import reflection.cache.TypeArgument
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility
import utils.ArrayUtils
import metadata.AnnotationEntry

object FilterChipPropsAccessor : PropertyAccessor {
  /**
   * Reading FilterChipColorsAccessor.descriptor while this value is built initialises that object
   * first. colors is declared non-optional and border optional, matching the Kotlin types the
   * setter casts to.
   */
  @JvmField
  val descriptor =
    ClassDescriptor(
      FilterChipProps::class.java,
      runtimeKeys = arrayOf(AnnotationEntry(3, ComposeView::class.java, AnnotationCategory.Runtime)),
      typeInfos = arrayOf(
        TypeInfo(
          "selected",
          Visibility.PUBLIC,
          EmptyAnnotations,
          TypeKeys.booleanKey,
          0,
          this
        ),
        TypeInfo(
          "enabled",
          Visibility.PUBLIC,
          EmptyAnnotations,
          TypeKeys.booleanKey,
          1,
          this
        ),
        TypeInfo(
          "colors",
          Visibility.PUBLIC,
          EmptyAnnotations,
          TypeKeys.getKey(FilterChipColors::class.java, false, FilterChipColorsAccessor.descriptor),
          2,
          this
        ),
        TypeInfo(
          "elevation",
          Visibility.PUBLIC,
          EmptyAnnotations,
          TypeKeys.nullableFloatKey,
          3,
          this
        ),
        TypeInfo(
          "border",
          Visibility.PUBLIC,
          EmptyAnnotations,
          TypeKeys.getKey(ChipBorder::class.java, isOptional = true, ChipBorderDescriptor.descriptor),
          4,
          this
        ),
        TypeInfo(
          "modifiers",
          Visibility.PUBLIC,
          EmptyAnnotations,
          // List<Map<String, Any?>>
          TypeKeys.getParameterizedKey(
            List::class.java,
            false,
            ArrayUtils.toList(
              arrayOf<TypeArgument>(
                TypeKeys.getParameterizedKey(
                  Map::class.java,
                  false,
                  ArrayUtils.toList(
                    arrayOf<TypeArgument>(
                      TypeKeys.stringKey,
                      TypeKeys.getKey(Any::class.java, isOptional = true, null)
                    )
                  )
                )
              )
            )
          ),
          5,
          this
        )
      ),
      flags = arrayOf(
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

  /**
   * selected and enabled come back boxed as Boolean because the return type is Any?. Slots outside
   * 0 to 5 throw IndexOutOfBoundsException.
   */
  override fun getProperty(index: Int, obj: Any): Any? {
    return when (index) {
      0 -> (obj as FilterChipProps).selected
      1 -> (obj as FilterChipProps).enabled
      2 -> (obj as FilterChipProps).colors
      3 -> (obj as FilterChipProps).elevation
      4 -> (obj as FilterChipProps).border
      5 -> (obj as FilterChipProps).modifiers
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }

  override fun setProperty(index: Int, obj: Any, value: Any?) {
    when (index) {
      // Slots 0, 1 and 2 cast to non-null types, so a null value throws instead of clearing the
      // property. Slots 3 and 4 accept null.
      0 -> (obj as FilterChipProps).selected = value as Boolean
      1 -> (obj as FilterChipProps).enabled = value as Boolean
      2 -> (obj as FilterChipProps).colors = value as FilterChipColors
      // elevation is a nullable Float, so a value of another numeric type, such as a Double, fails
      // the cast even when it is numerically equal.
      3 -> (obj as FilterChipProps).elevation = value as Float?
      4 -> (obj as FilterChipProps).border = value as ChipBorder?
      5 -> (obj as FilterChipProps).modifiers = value as List<Map<String, Any?>>
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
}
