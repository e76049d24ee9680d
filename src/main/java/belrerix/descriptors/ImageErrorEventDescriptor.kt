/*
 * Describes ImageErrorEvent for a reflection cache, listing its single error property at index 0
 * with a string type key and this class as the accessor that reads and writes it by that index.
 */
package belrerix.descriptors

import annotations.AnnotationEntry
import category.AnnotationCategory
import components.ComponentAnnotation
import expo.modules.image.records.ImageErrorEvent
import fields.FieldAnnotation
import flags.PropertyFlags
import reflection.cache.ClassDescriptor2
import reflection.cache.PropertyAccessor
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility

public class ImageErrorEventDescriptor : PropertyAccessor {
  public override fun getProperty(index: Int, obj: Any?): Any? = when (index) {
      // Only index 0 exists; any other index throws IndexOutOfBoundsException, and obj must be an
      // ImageErrorEvent.
      0 -> (obj as ImageErrorEvent).error
      else -> throw IndexOutOfBoundsException(index.toString())
  }

  public override fun setProperty(
    index: Int,
    obj: Any?,
    `value`: Any?
  ): Unit = when (index) {
      // The cast admits null but !! then throws NullPointerException, so error can only be set to
      // a non-null String; any other type throws ClassCastException.
      0 -> {
          (obj as ImageErrorEvent).error = (value as String?)!!
      }
      else -> throw IndexOutOfBoundsException(index.toString())
  }

  public companion object {
    @JvmField
    public val descriptor: ClassDescriptor2 = ImageErrorEventDescriptor().let { accessor ->
      ClassDescriptor2(
        ImageErrorEvent::class.java,
        arrayOf(AnnotationEntry(3, ComponentAnnotation::class.java, AnnotationCategory.DEFAULT)),
        arrayOf(
          TypeInfo(
              "error",
              Visibility.PUBLIC,
              arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
              TypeKeys.stringKey,
              0,
              accessor
          )
        ),
        arrayOf(
          PropertyFlags(2),
          PropertyFlags(2),
          PropertyFlags(2),
          PropertyFlags(2),
          PropertyFlags(2)
        )
      )
    }
  }
}
