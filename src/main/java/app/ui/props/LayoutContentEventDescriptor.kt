/*
 * Exposes the nullable width and height of LayoutContentEvent through slots 0 and 1 of a cached
 * ClassDescriptor2. getProperty and setProperty switch on the same numbers the TypeInfo entries
 * register, so the two lists must change together.
 */
package app.ui.props

import expo.modules.ui.LayoutContentEvent
import reflection.cache.ClassDescriptor2
import reflection.cache.PropertyAccessor
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility
import flags.PropertyFlags
import metadata.AnnotationCategory
import fields.FieldAnnotation
import records.ComponentAnnotation
import annotations.AnnotationEntry

class LayoutContentEventDescriptor : PropertyAccessor {
  companion object {
    /**
     * Like the class, each field carries a FieldAnnotation entry. Both fields use the nullable
     * Double key, so either measurement can be stored as null.
     */
    val descriptor = LayoutContentEventDescriptor().let { accessor ->
      ClassDescriptor2(
        LayoutContentEvent::class.java,
        arrayOf(
          AnnotationEntry(
            3,
            ComponentAnnotation::class.java,
            AnnotationCategory.DEFAULT,
          ),
        ),
        arrayOf(
          TypeInfo(
            "width",
            Visibility.PUBLIC,
            arrayOf(
              AnnotationEntry(
                3,
                FieldAnnotation::class.java,
                AnnotationCategory.DEFAULT,
              ),
            ),
            TypeKeys.nullableDoubleKey,
            0,
            accessor,
          ),
          TypeInfo(
            "height",
            Visibility.PUBLIC,
            arrayOf(
              AnnotationEntry(
                3,
                FieldAnnotation::class.java,
                AnnotationCategory.DEFAULT,
              ),
            ),
            TypeKeys.nullableDoubleKey,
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
   * Index 0 reads width and index 1 reads height. Any other index throws
   * IndexOutOfBoundsException, and a thisRef that is null or not a LayoutContentEvent fails the
   * cast.
   */
  override fun getProperty(index: Int, thisRef: Any?): Any? {
    return when (index) {
      0 -> {
        val thisRefTyped = thisRef as LayoutContentEvent
        thisRefTyped.width
      }

      1 -> {
        val thisRefTyped = thisRef as LayoutContentEvent
        thisRefTyped.height
      }

      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }

  /**
   * The cast to Double? accepts null but throws for a boxed Float or Int, so only Double values or
   * null can be written.
   */
  override fun setProperty(index: Int, thisRef: Any, value: Any?) {
    when (index) {
      0 -> {
        val thisRefTyped = thisRef as LayoutContentEvent
        thisRefTyped.width = value as Double?
      }

      1 -> {
        val thisRefTyped = thisRef as LayoutContentEvent
        thisRefTyped.height = value as Double?
      }

      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
}
