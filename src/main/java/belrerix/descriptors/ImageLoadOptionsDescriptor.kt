/*
 * Describes ImageLoadOptions for a reflection cache: maxWidth at 0 and maxHeight at 1 use the
 * plain int key, while tintColor at 2 uses the nullable int key, and this accessor reads and
 * writes each by that index. The casts in setProperty follow the same split, so a key and its cast
 * must change together.
 */
package belrerix.descriptors

import annotations.AnnotationEntry
import category.AnnotationCategory
import components.ComponentAnnotation
import expo.modules.image.records.ImageLoadOptions
import fields.FieldAnnotation
import flags.PropertyFlags
import reflection.cache.ClassDescriptor2
import reflection.cache.PropertyAccessor
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility

public class ImageLoadOptionsDescriptor : PropertyAccessor {
  /**
   * Returns the raw field values, so tintColor may come back null while the two sizes are always
   * Int.
   */
  public override fun getProperty(index: Int, obj: Any?): Any? = when (index) {
      0 -> (obj as ImageLoadOptions).maxWidth
      1 -> (obj as ImageLoadOptions).maxHeight
      2 -> (obj as ImageLoadOptions).tintColor
      else -> throw IndexOutOfBoundsException(index.toString())
  }

  /**
   * Each branch casts to the exact boxed type; a Long or Double value throws ClassCastException
   * rather than being converted.
   */
  public override fun setProperty(
    index: Int,
    obj: Any?,
    `value`: Any?
  ): Unit = when (index) {
      // Casting to non-null Int means a null maxWidth throws; maxHeight at index 1 follows the
      // same rule.
      0 -> {
          (obj as ImageLoadOptions).maxWidth = (value as Int)
      }
      1 -> {
          (obj as ImageLoadOptions).maxHeight = (value as Int)
      }
      // Casting to Int? lets null through, which clears tintColor, matching its nullable key.
      2 -> {
          (obj as ImageLoadOptions).tintColor = (value as Int?)
      }
      else -> throw IndexOutOfBoundsException(index.toString())
  }

  public companion object {
    @JvmField
    public val descriptor: ClassDescriptor2 = ImageLoadOptionsDescriptor().let { accessor ->
      ClassDescriptor2(
        ImageLoadOptions::class.java,
        arrayOf(AnnotationEntry(3, ComponentAnnotation::class.java, AnnotationCategory.DEFAULT)),
        arrayOf(
          TypeInfo(
              "maxWidth",
              Visibility.PUBLIC,
              arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
              TypeKeys.intKey,
              0,
              accessor
          ),
          TypeInfo(
              "maxHeight",
              Visibility.PUBLIC,
              arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
              TypeKeys.intKey,
              1,
              accessor
          ),
          TypeInfo(
              "tintColor",
              Visibility.PUBLIC,
              arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
              TypeKeys.nullableIntKey,
              2,
              accessor
          )
        ),
        arrayOf(
          PropertyFlags(2),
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
