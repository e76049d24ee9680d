/*
 * Describes ImageProgressEvent for a reflection cache, with loaded at index 0 and total at index
 * 1, both under the int key, and this class as the accessor that reads and writes them by index.
 */
package belrerix.descriptors

import annotations.AnnotationEntry
import category.AnnotationCategory
import components.ComponentAnnotation
import expo.modules.image.records.ImageProgressEvent
import fields.FieldAnnotation
import flags.PropertyFlags
import reflection.cache.ClassDescriptor2
import reflection.cache.PropertyAccessor
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility

public class ImageProgressEventDescriptor : PropertyAccessor {
  /**
   * Index 0 gives loaded and 1 gives total; any other index throws IndexOutOfBoundsException.
   */
  public override fun getProperty(index: Int, obj: Any?): Any? = when (index) {
      0 -> (obj as ImageProgressEvent).loaded
      1 -> (obj as ImageProgressEvent).total
      else -> throw IndexOutOfBoundsException(index.toString())
  }

  /**
   * Values must already be boxed Int: null throws, and for example a Long 5 or a Double 5.0 throws
   * ClassCastException instead of being converted.
   */
  public override fun setProperty(
    index: Int,
    obj: Any?,
    `value`: Any?
  ): Unit = when (index) {
      0 -> {
          (obj as ImageProgressEvent).loaded = (value as Int)
      }
      1 -> {
          (obj as ImageProgressEvent).total = (value as Int)
      }
      else -> throw IndexOutOfBoundsException(index.toString())
  }

  public companion object {
    @JvmField
    public val descriptor: ClassDescriptor2 = ImageProgressEventDescriptor().let { accessor ->
      ClassDescriptor2(
        ImageProgressEvent::class.java,
        arrayOf(AnnotationEntry(3, ComponentAnnotation::class.java, AnnotationCategory.DEFAULT)),
        arrayOf(
          TypeInfo(
              "loaded",
              Visibility.PUBLIC,
              arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
              TypeKeys.intKey,
              0,
              accessor
          ),
          TypeInfo(
              "total",
              Visibility.PUBLIC,
              arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
              TypeKeys.intKey,
              1,
              accessor
          )
        ),
        arrayOf(
          PropertyFlags(2),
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
