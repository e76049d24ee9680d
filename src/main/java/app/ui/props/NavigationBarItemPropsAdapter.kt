/*
 * Maps the five properties of NavigationBarItemProps to slots 0 to 4 for reading and writing, and
 * describes them in a ClassDescriptor2 tagged with ComposeView. The colors field's type key
 * carries NavigationBarItemColorsAdapter.descriptor, so this descriptor nests the colour metadata,
 * and building it forces that adapter to initialise first.
 */
package app.ui.props

import app.compose.ComposeView
import arrays.ArrayUtils
import categories.AnnotationCategory
import expo.modules.ui.NavigationBarItemColors
import expo.modules.ui.NavigationBarItemProps
import flags.PropertyFlags
import reflection.annotations.AnnotationEntry
import reflection.cache.ClassDescriptor2
import reflection.cache.EmptyAnnotations
import reflection.cache.PropertyAccessor
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility

// Index-based property access and type metadata for NavigationBarItemProps.
object NavigationBarItemPropsAdapter : PropertyAccessor {
  /**
   * Slots 0 to 2 return Boolean flags, slot 3 the colors object and slot 4 the modifier list.
   * Other indices throw IndexOutOfBoundsException.
   */
  override fun getProperty(index: Int, target: Any?): Any? = when (index) {
    0 -> (target as NavigationBarItemProps).selected
    1 -> (target as NavigationBarItemProps).enabled
    2 -> (target as NavigationBarItemProps).alwaysShowLabel
    3 -> (target as NavigationBarItemProps).colors
    4 -> (target as NavigationBarItemProps).modifiers
    else -> throw IndexOutOfBoundsException(index.toString())
  }

  override fun setProperty(index: Int, target: Any, value: Any?): Unit = when (index) {
    0 -> run { (target as NavigationBarItemProps).selected = value as Boolean }
    1 -> run { (target as NavigationBarItemProps).enabled = value as Boolean }
    2 -> run { (target as NavigationBarItemProps).alwaysShowLabel = value as Boolean }
    // colors is cast to a non-null type, so passing null throws instead of clearing the field.
    3 -> run { (target as NavigationBarItemProps).colors = value as NavigationBarItemColors }
    // Generic types are erased at runtime, so this cast checks only that the value is a List. A
    // list that holds non-map elements passes here and fails later, when an element is used as a
    // Map.
    4 -> run { (target as NavigationBarItemProps).modifiers = value as List<Map<String, Any?>> }
    else -> throw IndexOutOfBoundsException(index.toString())
  }

  val descriptor: ClassDescriptor2 = run {
    val _annotations = arrayOf<AnnotationEntry>(
      AnnotationEntry(3, ComposeView::class.java, AnnotationCategory.DEFAULT)
    )
    // Unlike the colour and border adapters, these entries carry EmptyAnnotations.NONE rather than
    // a per-field annotation. The modifiers key is built from the inside out: a Map key with
    // String and nullable Any arguments, wrapped as the single argument of a List key.
    val _fields = arrayOf(
      TypeInfo(
        fieldName = "selected",
        visibility = Visibility.PUBLIC,
        fieldAnnotations = EmptyAnnotations.NONE,
        typeKey = TypeKeys.booleanKey,
        index = 0,
        getter = this
      ),
      TypeInfo(
        fieldName = "enabled",
        visibility = Visibility.PUBLIC,
        fieldAnnotations = EmptyAnnotations.NONE,
        typeKey = TypeKeys.booleanKey,
        index = 1,
        getter = this
      ),
      TypeInfo(
        fieldName = "alwaysShowLabel",
        visibility = Visibility.PUBLIC,
        fieldAnnotations = EmptyAnnotations.NONE,
        typeKey = TypeKeys.booleanKey,
        index = 2,
        getter = this
      ),
      TypeInfo(
        fieldName = "colors",
        visibility = Visibility.PUBLIC,
        fieldAnnotations = EmptyAnnotations.NONE,
        typeKey = TypeKeys.getKey(NavigationBarItemColors::class.java, false, NavigationBarItemColorsAdapter.descriptor),
        index = 3,
        getter = this
      ),
      TypeInfo(
        fieldName = "modifiers",
        visibility = Visibility.PUBLIC,
        fieldAnnotations = EmptyAnnotations.NONE,
        typeKey = TypeKeys.getParameterizedKey(
          List::class.java,
          false,
          ArrayUtils.asList(
            TypeKeys.getParameterizedKey(
              Map::class.java,
              false,
              ArrayUtils.asList(
                TypeKeys.stringKey,
                TypeKeys.getKey(Any::class.java, true, null)
              )
            )
          )
        ),
        index = 4,
        getter = this
      )
    )
    val _props = arrayOf(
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
    ClassDescriptor2(NavigationBarItemProps::class.java, _annotations, _fields, _props)
  }
}
