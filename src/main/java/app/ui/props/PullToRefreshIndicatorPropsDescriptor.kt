/*
 * Describes PullToRefreshIndicatorProps to a reflection cache and reads or writes its three public
 * properties by number. classDescriptor marks the class with a ComponentAnnotation entry and each
 * property with a FieldAnnotation entry. It also records a propIndex for each property, which the
 * when branches in getProperty and setProperty map to the same property.
 */
package app.ui.props

import android.graphics.Color
import expo.modules.ui.PullToRefreshIndicatorProps
import reflection.annotations.AnnotationEntry
import reflection.cache.ClassDescriptor2
import reflection.cache.PropertyAccessor
import reflection.cache.TypeArgument
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility
import reflection.common.AnnotationCategory
import reflection.components.ComponentAnnotation
import reflection.flags.PropertyFlags
import reflection.records.FieldAnnotation
import reflection.util.ArrayUtils

// Property metadata and index-based accessors for PullToRefreshIndicatorProps.

object PullToRefreshIndicatorPropsDescriptor : PropertyAccessor {
  /**
   * The modifiers key nests parameterized keys to describe List<Map<String, Any?>>. The outer List
   * key has one argument, a Map key with a string key type and a nullable Any value type, which
   * matches the cast in setProperty.
   */
  val classDescriptor = ClassDescriptor2(
    PullToRefreshIndicatorProps::class.java,
    arrayOf(
      AnnotationEntry(
        kind = 3,
        annotation = ComponentAnnotation::class.java,
        category = AnnotationCategory.DEFAULT
      )
    ),
    arrayOf(
    TypeInfo(
      name = "color",
      visibility = Visibility.PUBLIC,
      annotations = arrayOf(
        AnnotationEntry(
          kind = 3,
          annotation = FieldAnnotation::class.java,
          category = AnnotationCategory.DEFAULT
        )
      ),
      typeKey = TypeKeys.getKey(Color::class.java, true, null),
      propIndex = 0,
      accessor = PullToRefreshIndicatorPropsDescriptor
    ),
    TypeInfo(
      name = "containerColor",
      visibility = Visibility.PUBLIC,
      annotations = arrayOf(
        AnnotationEntry(
          kind = 3,
          annotation = FieldAnnotation::class.java,
          category = AnnotationCategory.DEFAULT
        )
      ),
      typeKey = TypeKeys.getKey(Color::class.java, true, null),
      propIndex = 1,
      accessor = PullToRefreshIndicatorPropsDescriptor
    ),
    TypeInfo(
      name = "modifiers",
      visibility = Visibility.PUBLIC,
      annotations = arrayOf(
        AnnotationEntry(
          kind = 3,
          annotation = FieldAnnotation::class.java,
          category = AnnotationCategory.DEFAULT
        )
      ),
      typeKey = TypeKeys.getParameterizedKey(
      List::class.java,
      false,
      ArrayUtils.asList(arrayOf<TypeArgument>(
      TypeKeys.getParameterizedKey(
      Map::class.java,
      false,
      ArrayUtils.asList(arrayOf<TypeArgument>(
      TypeKeys.stringKey,
      TypeKeys.getKey(Any::class.java, true, null)
      ))
      )
      ))
      ),
      propIndex = 2,
      accessor = PullToRefreshIndicatorPropsDescriptor
    )
    ),
    arrayOf(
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
   * Casts the receiver and returns the indexed property; for example, 2 yields the modifiers list.
   * Indexes other than 0, 1 and 2 throw IndexOutOfBoundsException, and a null receiver or one of
   * any other class fails the cast.
   */
  override fun getProperty(propIndex: Int, receiver: Any?): Any? = when (propIndex) {
    0 -> (receiver as PullToRefreshIndicatorProps).color
    1 -> (receiver as PullToRefreshIndicatorProps).containerColor
    2 -> (receiver as PullToRefreshIndicatorProps).modifiers
    else -> throw IndexOutOfBoundsException("$propIndex")
  }

  /**
   * Both color setters accept null, matching the true passed to both Color keys. The modifiers
   * cast is to a non-null List, so null throws. Because of type erasure, only the List class is
   * checked at runtime, so wrong element types pass here and surface where the maps are read.
   */
  override fun setProperty(propIndex: Int, receiver: Any, value: Any?) {
    when (propIndex) {
      0 -> (receiver as PullToRefreshIndicatorProps).color = value as Color?
      1 -> (receiver as PullToRefreshIndicatorProps).containerColor = value as Color?
      2 -> (receiver as PullToRefreshIndicatorProps).modifiers = value as List<Map<String, Any?>>
      else -> throw IndexOutOfBoundsException("$propIndex")
    }
  }
}
