/*
 * Registers the two fields of RNHostViewProps, matchContents and modifiers, in a ClassDescriptor2
 * and reads or writes them by slot, with one accessor instance serving both. The slot numbers in
 * the TypeInfo entries and the when branches must stay in step.
 */
package app.ui.props

import androidx.compose.runtime.MutableState
import expo.modules.ui.RNHostViewProps
import compose.ComposeView
import reflection.cache.ClassDescriptor2
import reflection.cache.EmptyAnnotations
import reflection.cache.PropertyAccessor
import reflection.cache.TypeArgument
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility
import flags.PropertyFlags
import metadata.AnnotationCategory
import util.ArrayUtils
import annotations.AnnotationEntry

class RNHostViewPropsDescriptor : PropertyAccessor {
  companion object {
    /**
     * matchContents is keyed as a MutableState parameterized by nullable Boolean, so the slot
     * holds the state holder itself, not the Boolean inside it. modifiers uses a list of maps from
     * String to nullable Any.
     */
    val descriptor = RNHostViewPropsDescriptor().let { accessor ->
      ClassDescriptor2(
        RNHostViewProps::class.java,
        arrayOf(
          AnnotationEntry(3, ComposeView::class.java, AnnotationCategory.DEFAULT),
        ),
        arrayOf(
          TypeInfo(
            "matchContents",
            Visibility.PUBLIC,
            EmptyAnnotations.annotations,
            TypeKeys.getParameterizedKey(
              MutableState::class.java,
              false,
              ArrayUtils.asList(
                arrayOf<TypeArgument>(TypeKeys.nullableBooleanKey),
              ),
            ),
            0,
            accessor,
          ),
          TypeInfo(
            "modifiers",
            Visibility.PUBLIC,
            EmptyAnnotations.annotations,
            TypeKeys.getParameterizedKey(
              MutableList::class.java,
              false,
              ArrayUtils.asList(
                arrayOf<TypeArgument>(
                  TypeKeys.getParameterizedKey(
                    MutableMap::class.java,
                    false,
                    ArrayUtils.asList(
                      arrayOf<TypeArgument>(
                        TypeKeys.stringKey,
                        TypeKeys.getKey<Any?>(
                          Any::class.java,
                          true,
                          null,
                        ),
                      ),
                    ),
                  ),
                ),
              ),
            ),
            1,
            accessor,
          ),
        ),
        arrayOf(
          PropertyFlags(2),
          PropertyFlags(2),
          PropertyFlags(2),
          PropertyFlags(2),
          PropertyFlags(2),
          PropertyFlags(2),
        ),
      )
    }
  }

  /**
   * Slot 0 returns the MutableState holder as it is, not its current value. Indices other than 0
   * and 1 throw IndexOutOfBoundsException, and a thisRef that is not an RNHostViewProps fails the
   * cast.
   */
  override fun getProperty(index: Int, thisRef: Any?): Any? {
    return when (index) {
      0 -> {
        val thisRefTyped = thisRef as RNHostViewProps
        thisRefTyped.matchContents
      }

      1 -> {
        val thisRefTyped = thisRef as RNHostViewProps
        thisRefTyped.modifiers
      }

      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }

  /**
   * Slot 0 replaces the whole MutableState object rather than writing into its value. Both casts
   * are unchecked for their type arguments: only MutableState or List is verified at runtime, so a
   * wrongly typed state content or list element passes here.
   */
  override fun setProperty(index: Int, thisRef: Any, value: Any?) {
    when (index) {
      0 -> {
        val thisRefTyped = thisRef as RNHostViewProps
        thisRefTyped.matchContents = value as MutableState<Boolean?>
      }

      1 -> {
        val thisRefTyped = thisRef as RNHostViewProps
        thisRefTyped.modifiers = value as List<Map<String, Any?>>
      }

      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
}
