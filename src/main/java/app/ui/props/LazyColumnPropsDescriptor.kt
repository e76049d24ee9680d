/*
 * Describes LazyColumnProps to the reflection cache, with this object acting as the indexed
 * accessor for its four properties. Every property is a Compose MutableState, so reads and writes
 * through getProperty and setProperty move whole state holders. The type keys in the descriptor
 * record both the MutableState wrapper and the type inside it, including whether that inner type
 * is nullable. As in the tooltip descriptor, the index in each TypeInfo must match the branch
 * number used by both accessor methods.
 */
package app.ui.props

import androidx.compose.runtime.MutableState
import category.AnnotationCategory
import app.expo.compose.ComposeView
import expo.modules.kotlin.types.Either
import expo.modules.ui.ContentPadding
import expo.modules.ui.LazyColumnProps
import expo.modules.ui.convertibles.HorizontalAlignment
import expo.modules.ui.convertibles.VerticalArrangementCustom
import expo.modules.ui.convertibles.VerticalArrangementDefault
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

object LazyColumnPropsDescriptor :
  PropertyAccessor {
  /**
   * Rebinds the chosen field to the passed MutableState itself rather than setting its value, so
   * code still holding the previous state object keeps reading that object. instance must be a
   * LazyColumnProps. An index outside 0 to 3 throws IndexOutOfBoundsException with the index as
   * its message.
   */
  override fun setProperty(
    index: Int,
    instance: Any?,
    value: Any?,
  ) {
    when (index) {
      // Erasure means only the MutableState interface is checked here. Whether the state really
      // holds an Either, a HorizontalAlignment, a ContentPadding or a list of maps shows up only
      // when its value is read.
      0 -> (instance as LazyColumnProps).verticalArrangement = value as MutableState<Either<VerticalArrangementDefault, VerticalArrangementCustom>?>
      1 -> (instance as LazyColumnProps).horizontalAlignment = value as MutableState<HorizontalAlignment?>
      2 -> (instance as LazyColumnProps).contentPadding = value as MutableState<ContentPadding?>
      3 -> (instance as LazyColumnProps).modifiers = value as MutableState<List<Map<String, Any?>>>
      else -> throw IndexOutOfBoundsException("" + index)
    }
  }

  /**
   * Returns the state holder, never its current value. The return type is Any rather than Any?
   * because every field is a non-null MutableState, even where the value inside may be null.
   */
  override fun getProperty(
    index: Int,
    instance: Any?,
  ): Any = when (index) {
    // Index 0 yields the state wrapping Either<VerticalArrangementDefault,
    // VerticalArrangementCustom>?, whose value may be null while the holder is not.
    0 -> (instance as LazyColumnProps).verticalArrangement
    1 -> (instance as LazyColumnProps).horizontalAlignment
    2 -> (instance as LazyColumnProps).contentPadding
    3 -> (instance as LazyColumnProps).modifiers
    else -> throw IndexOutOfBoundsException("" + index)
  }

  @JvmField
  val descriptor =
    ClassDescriptor2(
      cls = LazyColumnProps::class.java,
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
            name = "verticalArrangement",
            visibility = Visibility.PUBLIC,
            annotations = EmptyAnnotations.annotations,
            typeKey =
              TypeKeys.getParameterizedKey(
                MutableState::class.java,
                false,
                ArrayUtils.asList(
                  arrayOf<TypeArgument>(
                    TypeKeys.getParameterizedKey(
                      Either::class.java,
                      true,
                      ArrayUtils.asList(
                        arrayOf<TypeArgument>(
                          TypeKeys.getKey(VerticalArrangementDefault::class.java, false, null),
                          TypeKeys.getKey(VerticalArrangementCustom::class.java, false, null),
                        ),
                      ),
                    ),
                  ),
                ),
              ),
            index = 0,
            accessor = this,
          ),
          TypeInfo(
            name = "horizontalAlignment",
            visibility = Visibility.PUBLIC,
            annotations = EmptyAnnotations.annotations,
            typeKey =
              TypeKeys.getParameterizedKey(
                MutableState::class.java,
                false,
                ArrayUtils.asList(
                  arrayOf<TypeArgument>(
                    TypeKeys.getKey(HorizontalAlignment::class.java, true, null),
                  ),
                ),
              ),
            index = 1,
            accessor = this,
          ),
          TypeInfo(
            name = "contentPadding",
            visibility = Visibility.PUBLIC,
            annotations = EmptyAnnotations.annotations,
            typeKey =
              TypeKeys.getParameterizedKey(
                MutableState::class.java,
                false,
                ArrayUtils.asList(
                  arrayOf<TypeArgument>(
                    TypeKeys.getKey(ContentPadding::class.java, true, ContentPaddingDefaults.defaultContentPadding),
                  ),
                ),
              ),
            index = 2,
            accessor = this,
          ),
          TypeInfo(
            name = "modifiers",
            visibility = Visibility.PUBLIC,
            annotations = EmptyAnnotations.annotations,
            typeKey =
              TypeKeys.getParameterizedKey(
                MutableState::class.java,
                false,
                ArrayUtils.asList(
                  arrayOf<TypeArgument>(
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
                  ),
                ),
              ),
            index = 3,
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
        ),
    )
}
