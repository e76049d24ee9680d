/*
 * Gives slot-based access to the selected, clickable and modifiers properties of RadioButtonProps.
 * One accessor instance is shared by the three TypeInfo entries in the companion's
 * ClassDescriptor2, and getProperty and setProperty translate slots 0 to 2 into direct property
 * reads and writes. The slot numbers registered in the descriptor and the branches in both methods
 * must stay in the same order.
 */
package app.ui.props

import expo.modules.ui.RadioButtonProps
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

class RadioButtonPropsDescriptor : PropertyAccessor {
  companion object {
    /**
     * selected and clickable use the plain boolean key. modifiers uses the same key as the other
     * props descriptors here, a list of maps from String to nullable Any.
     */
    val descriptor = RadioButtonPropsDescriptor().let { accessor ->
      ClassDescriptor2(
        RadioButtonProps::class.java,
        arrayOf(
          AnnotationEntry(3, ComposeView::class.java, AnnotationCategory.DEFAULT),
        ),
        arrayOf(
          TypeInfo(
            "selected",
            Visibility.PUBLIC,
            EmptyAnnotations.annotations,
            TypeKeys.booleanKey,
            0,
            accessor,
          ),
          TypeInfo(
            "clickable",
            Visibility.PUBLIC,
            EmptyAnnotations.annotations,
            TypeKeys.booleanKey,
            1,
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
            2,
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
          PropertyFlags(2),
        ),
      )
    }
  }

  /**
   * Index 0 reads selected, 1 reads clickable and 2 reads modifiers, with the booleans boxed
   * because the return type is Any?. Any other index throws IndexOutOfBoundsException carrying the
   * index as its message.
   */
  override fun getProperty(index: Int, thisRef: Any?): Any? {
    return when (index) {
      0 -> {
        val thisRefTyped = thisRef as RadioButtonProps
        thisRefTyped.selected
      }

      1 -> {
        val thisRefTyped = thisRef as RadioButtonProps
        thisRefTyped.clickable
      }

      2 -> {
        val thisRefTyped = thisRef as RadioButtonProps
        thisRefTyped.modifiers
      }

      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }

  /**
   * A null value fails the non-null Boolean casts for slots 0 and 1, so neither flag can be
   * cleared to null. A thisRef of another type throws before anything is written.
   */
  override fun setProperty(index: Int, thisRef: Any, value: Any?) {
    when (index) {
      0 -> {
        val thisRefTyped = thisRef as RadioButtonProps
        thisRefTyped.selected = value as Boolean
      }

      1 -> {
        val thisRefTyped = thisRef as RadioButtonProps
        thisRefTyped.clickable = value as Boolean
      }

      // Type erasure means only the List itself is checked; its map elements are not verified when
      // they are assigned.
      2 -> {
        val thisRefTyped = thisRef as RadioButtonProps
        thisRefTyped.modifiers = value as List<Map<String, Any?>>
      }

      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
}
