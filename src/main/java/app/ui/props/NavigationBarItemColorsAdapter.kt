/*
 * Exposes the seven nullable colour fields of NavigationBarItemColors through numbered slots and
 * describes them in a ClassDescriptor2 whose field entries route reads back through this object.
 * Slots 0 to 2 hold the selected colours, 3 and 4 the unselected ones, and 5 and 6 the disabled
 * ones, in the same order in getProperty, setProperty and the field array.
 * NavigationBarItemPropsAdapter embeds this descriptor in the type key of its colors field.
 */
package app.ui.props

import android.graphics.Color
import categories.AnnotationCategory
import components.ComponentAnnotation
import expo.modules.ui.NavigationBarItemColors
import fields.FieldAnnotation
import flags.PropertyFlags
import reflection.annotations.AnnotationEntry
import reflection.cache.ClassDescriptor2
import reflection.cache.PropertyAccessor
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility

// Index-based property access and type metadata for NavigationBarItemColors.
object NavigationBarItemColorsAdapter : PropertyAccessor {
  /**
   * Any index outside 0 to 6 throws IndexOutOfBoundsException with the index as its message. A
   * null or wrongly typed target fails the cast before any field is read.
   */
  override fun getProperty(index: Int, target: Any?): Any? = when (index) {
    0 -> (target as NavigationBarItemColors).selectedIconColor
    1 -> (target as NavigationBarItemColors).selectedTextColor
    2 -> (target as NavigationBarItemColors).selectedIndicatorColor
    3 -> (target as NavigationBarItemColors).unselectedIconColor
    4 -> (target as NavigationBarItemColors).unselectedTextColor
    5 -> (target as NavigationBarItemColors).disabledIconColor
    6 -> (target as NavigationBarItemColors).disabledTextColor
    else -> throw IndexOutOfBoundsException(index.toString())
  }

  /**
   * Every slot accepts null because each cast is to Color?. A packed Int colour value is not a
   * Color instance, so it throws ClassCastException.
   */
  override fun setProperty(index: Int, target: Any, value: Any?): Unit = when (index) {
    0 -> run { (target as NavigationBarItemColors).selectedIconColor = value as Color? }
    1 -> run { (target as NavigationBarItemColors).selectedTextColor = value as Color? }
    2 -> run { (target as NavigationBarItemColors).selectedIndicatorColor = value as Color? }
    3 -> run { (target as NavigationBarItemColors).unselectedIconColor = value as Color? }
    4 -> run { (target as NavigationBarItemColors).unselectedTextColor = value as Color? }
    5 -> run { (target as NavigationBarItemColors).disabledIconColor = value as Color? }
    6 -> run { (target as NavigationBarItemColors).disabledTextColor = value as Color? }
    else -> throw IndexOutOfBoundsException(index.toString())
  }

  /**
   * Evaluated once when the object is first initialised, then returned on each access to
   * descriptor.
   */
  val descriptor: ClassDescriptor2 = run {
    val _annotations = arrayOf<AnnotationEntry>(
      AnnotationEntry(3, ComponentAnnotation::class.java, AnnotationCategory.DEFAULT)
    )
    // Entry order mirrors the when branches. The index in each entry must match the slot that
    // getProperty reads, so moving an entry without renumbering it would return the wrong colour.
    // Each type key passes true with Color, which matches the nullable Color? casts in
    // setProperty, and passes null where a nested descriptor would go.
    val _fields = arrayOf(
      TypeInfo(
        fieldName = "selectedIconColor",
        visibility = Visibility.PUBLIC,
        fieldAnnotations = arrayOf(
          AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)
        ),
        typeKey = TypeKeys.getKey(Color::class.java, true, null),
        index = 0,
        getter = this
      ),
      TypeInfo(
        fieldName = "selectedTextColor",
        visibility = Visibility.PUBLIC,
        fieldAnnotations = arrayOf(
          AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)
        ),
        typeKey = TypeKeys.getKey(Color::class.java, true, null),
        index = 1,
        getter = this
      ),
      TypeInfo(
        fieldName = "selectedIndicatorColor",
        visibility = Visibility.PUBLIC,
        fieldAnnotations = arrayOf(
          AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)
        ),
        typeKey = TypeKeys.getKey(Color::class.java, true, null),
        index = 2,
        getter = this
      ),
      TypeInfo(
        fieldName = "unselectedIconColor",
        visibility = Visibility.PUBLIC,
        fieldAnnotations = arrayOf(
          AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)
        ),
        typeKey = TypeKeys.getKey(Color::class.java, true, null),
        index = 3,
        getter = this
      ),
      TypeInfo(
        fieldName = "unselectedTextColor",
        visibility = Visibility.PUBLIC,
        fieldAnnotations = arrayOf(
          AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)
        ),
        typeKey = TypeKeys.getKey(Color::class.java, true, null),
        index = 4,
        getter = this
      ),
      TypeInfo(
        fieldName = "disabledIconColor",
        visibility = Visibility.PUBLIC,
        fieldAnnotations = arrayOf(
          AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)
        ),
        typeKey = TypeKeys.getKey(Color::class.java, true, null),
        index = 5,
        getter = this
      ),
      TypeInfo(
        fieldName = "disabledTextColor",
        visibility = Visibility.PUBLIC,
        fieldAnnotations = arrayOf(
          AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)
        ),
        typeKey = TypeKeys.getKey(Color::class.java, true, null),
        index = 6,
        getter = this
      )
    )
    // Passed to ClassDescriptor2 as its fourth argument, and every entry uses the same flag value.
    val _props = arrayOf(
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
    // Combines the class, the single ComponentAnnotation class-level entry, the seven field
    // entries and the flags.
    ClassDescriptor2(NavigationBarItemColors::class.java, _annotations, _fields, _props)
  }
}
