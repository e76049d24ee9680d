/*
 * Describes TooltipBoxViewProps to a reflection cache without runtime reflection. The descriptor
 * lists each property's name, visibility and type key with a numeric index, and names this object
 * as the accessor for all of them. Code holding a TypeInfo reads or writes the property by calling
 * getProperty or setProperty with that index. The index in each TypeInfo, the branch number in
 * both when blocks and the property behind that branch must therefore stay in step, so adding or
 * reordering a property means changing all three places together.
 */
package app.ui.props

import category.AnnotationCategory
import app.expo.compose.ComposeView
import expo.modules.ui.TooltipBoxViewProps
import flags.PropertyFlags
import metadata.AnnotationEntry
import reflection.cache.ClassDescriptor2
import reflection.cache.EmptyAnnotations
import reflection.cache.PropertyAccessor
import reflection.cache.TypeArgument
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility
import util.ArrayUtils

object TooltipBoxViewPropsDescriptor :
  PropertyAccessor {
  /**
   * Writes value into the property that index selects on instance. instance must be a
   * TooltipBoxViewProps or the cast throws ClassCastException. An index outside 0 to 4 throws
   * IndexOutOfBoundsException with the index as its message.
   */
  override fun setProperty(
    index: Int,
    instance: Any?,
    value: Any?,
  ) {
    when (index) {
      // The Boolean properties at indexes 0, 2 and 3 are non-null, so a null value fails this cast
      // instead of being stored.
      0 -> (instance as TooltipBoxViewProps).isPersistent = value as Boolean
      // hasAction is nullable, so no null check here
      1 -> (instance as TooltipBoxViewProps).hasAction = value as Boolean?
      2 -> (instance as TooltipBoxViewProps).enableUserInput = value as Boolean
      3 -> (instance as TooltipBoxViewProps).focusable = value as Boolean
      // Because of erasure, only the List type is checked at runtime. A list holding something
      // other than maps with String keys is stored as it is and fails later, where its elements
      // are read.
      4 -> (instance as TooltipBoxViewProps).modifiers = value as List<Map<String, Any?>>
      else -> throw IndexOutOfBoundsException("" + index)
    }
  }

  /**
   * Mirrors setProperty with the same index mapping. The result is Any? because hasAction at index
   * 1 may be null.
   */
  override fun getProperty(
    index: Int,
    instance: Any?,
  ): Any? =
    when (index) {
      0 -> (instance as TooltipBoxViewProps).isPersistent
      1 -> (instance as TooltipBoxViewProps).hasAction
      2 -> (instance as TooltipBoxViewProps).enableUserInput
      3 -> (instance as TooltipBoxViewProps).focusable
      4 -> (instance as TooltipBoxViewProps).modifiers
      else -> throw IndexOutOfBoundsException("" + index)
    }

  @JvmField
  val descriptor =
    ClassDescriptor2(
      cls = TooltipBoxViewProps::class.java,
      annotations =
        arrayOf(
          AnnotationEntry(
            3,
            ComposeView::class.java,
            AnnotationCategory.compose,
          ),
        ),
      properties =
        arrayOf(
          TypeInfo(
            name = "isPersistent",
            visibility = Visibility.PUBLIC,
            annotations = EmptyAnnotations.annotations,
            typeKey = TypeKeys.booleanKey,
            index = 0,
            accessor = this,
          ),
          TypeInfo(
            name = "hasAction",
            visibility = Visibility.PUBLIC,
            annotations = EmptyAnnotations.annotations,
            typeKey = TypeKeys.nullableBooleanKey,
            index = 1,
            accessor = this,
          ),
          TypeInfo(
            name = "enableUserInput",
            visibility = Visibility.PUBLIC,
            annotations = EmptyAnnotations.annotations,
            typeKey = TypeKeys.booleanKey,
            index = 2,
            accessor = this,
          ),
          TypeInfo(
            name = "focusable",
            visibility = Visibility.PUBLIC,
            annotations = EmptyAnnotations.annotations,
            typeKey = TypeKeys.booleanKey,
            index = 3,
            accessor = this,
          ),
          TypeInfo(
            name = "modifiers",
            visibility = Visibility.PUBLIC,
            annotations = EmptyAnnotations.annotations,
            typeKey =
              TypeKeys.getParameterizedKey(
                List::class.java,
                false,
                ArrayUtils.asList(
                  arrayOf<TypeArgument>(
                    TypeKeys.getParameterizedKey(
                      Map::class.java,
                      false,
                      ArrayUtils.asList(
                        arrayOf<TypeArgument>(
                          TypeKeys.stringKey,
                          TypeKeys.getKey(Any::class.java, true, null),
                        ),
                      ),
                    ),
                  ),
                ),
              ),
            index = 4,
            accessor = this,
          ),
        ),
      flags =
        arrayOf<PropertyFlags>(
          PropertyFlags(2),
          PropertyFlags(2),
          PropertyFlags(2),
          PropertyFlags(2),
          PropertyFlags(2),
          PropertyFlags(2),
          PropertyFlags(2),
          PropertyFlags(2),
          PropertyFlags(2),
        ),
    )
}
