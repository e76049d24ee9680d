/*
 * Describes ContentPosition for a reflection cache: the companion builds a ClassDescriptor2 that
 * lists four named properties, each with an index and one shared accessor, and the cache then
 * reads or writes a property by handing that index back to getProperty or setProperty. The index
 * in each TypeInfo must match the when branch here, so top is 0, bottom 1, right 2, left 3;
 * changing one side alone makes the name point at another field.
 */
package belrerix.descriptors

import annotations.AnnotationEntry
import category.AnnotationCategory
import components.ComponentAnnotation
import expo.modules.image.records.ContentPosition
import fields.FieldAnnotation
import flags.PropertyFlags
import reflection.cache.ClassDescriptor2
import reflection.cache.PropertyAccessor
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility

public class ContentPositionDescriptor : PropertyAccessor {
  /**
   * Casts obj in every branch, so a null or foreign object throws rather than returning; an index
   * outside 0..3 throws IndexOutOfBoundsException carrying the index as its message.
   */
  public override fun getProperty(index: Int, obj: Any?): Any? = when (index) {
      0 -> (obj as ContentPosition).top
      1 -> (obj as ContentPosition).bottom
      2 -> (obj as ContentPosition).right
      3 -> (obj as ContentPosition).left
      else -> throw IndexOutOfBoundsException(index.toString())
  }

  /**
   * Assigns value with no cast, so each of the four properties accepts any object or null; for
   * example index 2 with a Float writes that Float into right.
   */
  public override fun setProperty(
    index: Int,
    obj: Any?,
    `value`: Any?
  ): Unit = when (index) {
      0 -> {
          (obj as ContentPosition).top = value
      }
      1 -> {
          (obj as ContentPosition).bottom = value
      }
      2 -> {
          (obj as ContentPosition).right = value
      }
      3 -> {
          (obj as ContentPosition).left = value
      }
      else -> throw IndexOutOfBoundsException(index.toString())
  }

  public companion object {
    // One accessor instance is shared by all properties
    @JvmField
    public val descriptor: ClassDescriptor2 = ContentPositionDescriptor().let { accessor ->
      ClassDescriptor2(
        ContentPosition::class.java,
        arrayOf(AnnotationEntry(3, ComponentAnnotation::class.java, AnnotationCategory.DEFAULT)),
        arrayOf(
          TypeInfo(
              "top",
              Visibility.PUBLIC,
              arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
              TypeKeys.getKey(Any::class.java, true, null),
              0,
              accessor
          ),
          TypeInfo(
              "bottom",
              Visibility.PUBLIC,
              arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
              TypeKeys.getKey(Any::class.java, true, null),
              1,
              accessor
          ),
          TypeInfo(
              "right",
              Visibility.PUBLIC,
              arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
              TypeKeys.getKey(Any::class.java, true, null),
              2,
              accessor
          ),
          TypeInfo(
              "left",
              Visibility.PUBLIC,
              arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
              TypeKeys.getKey(Any::class.java, true, null),
              3,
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
          PropertyFlags(2),
          PropertyFlags(2)
        )
      )
    }
  }
}
