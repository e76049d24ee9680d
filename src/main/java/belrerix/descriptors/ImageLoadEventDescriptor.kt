/*
 * Describes ImageLoadEvent for a reflection cache: cacheType sits at index 0 with a string key and
 * source at index 1, whose key carries ImageSourceDescriptor.descriptor so the nested source
 * object is described by that second descriptor. Building this descriptor reads the ImageSource
 * one, so that companion initializes first.
 */
package belrerix.descriptors

import annotations.AnnotationEntry
import category.AnnotationCategory
import components.ComponentAnnotation
import expo.modules.image.records.ImageLoadEvent
import expo.modules.image.records.ImageSource
import fields.FieldAnnotation
import flags.PropertyFlags
import reflection.cache.ClassDescriptor2
import reflection.cache.PropertyAccessor
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility

public class ImageLoadEventDescriptor : PropertyAccessor {
  /**
   * Index 0 returns cacheType and 1 returns source; other indexes throw IndexOutOfBoundsException.
   */
  public override fun getProperty(index: Int, obj: Any?): Any? = when (index) {
      0 -> (obj as ImageLoadEvent).cacheType
      1 -> (obj as ImageLoadEvent).source
      else -> throw IndexOutOfBoundsException(index.toString())
  }

  public override fun setProperty(
    index: Int,
    obj: Any?,
    `value`: Any?
  ): Unit = when (index) {
      // A null value passes the String? cast but fails at !!, throwing NullPointerException, so
      // cacheType stays non-null.
      0 -> {
          (obj as ImageLoadEvent).cacheType = (value as String?)!!
      }
      // The cast is to non-null ImageSource, so null and any other type both throw instead of
      // being stored.
      1 -> {
          (obj as ImageLoadEvent).source = (value as ImageSource)
      }
      else -> throw IndexOutOfBoundsException(index.toString())
  }

  public companion object {
    @JvmField
    public val descriptor: ClassDescriptor2 = ImageLoadEventDescriptor().let { accessor ->
      ClassDescriptor2(
        ImageLoadEvent::class.java,
        arrayOf(AnnotationEntry(3, ComponentAnnotation::class.java, AnnotationCategory.DEFAULT)),
        arrayOf(
          TypeInfo(
              "cacheType",
              Visibility.PUBLIC,
              arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
              TypeKeys.stringKey,
              0,
              accessor
          ),
          TypeInfo(
              "source",
              Visibility.PUBLIC,
              arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
              TypeKeys.getKey(ImageSource::class.java, false,
                  ImageSourceDescriptor.descriptor),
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
