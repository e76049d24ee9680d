/*
 * Describes the eight properties of AssetsOptions to a reflection layer and reads or writes them
 * by position. The companion's definition lists each property with its name, visibility,
 * annotations, type key and an index. That index is what getProperty and setProperty receive, and
 * their when branches map the same numbers to the same properties. One accessor instance is shared
 * by every entry, and the class keeps no per-object state. Adding, removing or reordering a
 * property means changing the TypeInfo index and both when blocks together.
 */
package app.assets

import meta.AnnotationCategory
import records.FieldAnnotation
import components.ComponentAnnotation
import flags.PropertyFlags
import expo.modules.medialibrary.AssetsOptions
import reflection.ClassDescriptor
import reflection.cache.PropertyAccessor
import reflection.cache.TypeArgument
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility
import arrays.ArrayUtils
import annotations.AnnotationEntry

class AssetsOptionsDefinition : PropertyAccessor {
  /**
   * Reads the property whose TypeInfo index is index; for example, 3 returns sortBy. target must
   * be an AssetsOptions or the cast throws ClassCastException. An index outside 0 to 7 throws
   * IndexOutOfBoundsException carrying the index.
   */
  override fun getProperty(index: Int, target: Any?): Any? {
    when (index) {
      0 -> {
        return (target as AssetsOptions).first
      }

      1 -> {
        return (target as AssetsOptions).after
      }

      2 -> {
        return (target as AssetsOptions).album
      }

      3 -> {
        return (target as AssetsOptions).sortBy
      }

      4 -> {
        return (target as AssetsOptions).mediaType
      }

      5 -> {
        return (target as AssetsOptions).createdAfter
      }

      6 -> {
        return (target as AssetsOptions).createdBefore
      }

      7 -> {
        return (target as AssetsOptions).resolveWithFullInfo
      }

      else -> {
        throw IndexOutOfBoundsException(index.toString())
      }
    }
  }

  /**
   * Writes value into the property with that index, using the same numbering as getProperty. The
   * casts to the non-null types Double and List<String> fail when value is null, so first, sortBy
   * and mediaType cannot be set to null; the other five accept null.
   */
  override fun setProperty(index: Int, target: Any?, value: Any?) {
    when (index) {
      0 -> {
        (target as AssetsOptions).first = value as Double
      }

      1 -> {
        (target as AssetsOptions).after = value as String?
      }

      2 -> {
        (target as AssetsOptions).album = value as String?
      }

      // The cast checks only that value is a List, because element types are erased; non-String
      // elements pass here and fail only later, when an element is read as a String.
      3 -> {
        (target as AssetsOptions).sortBy = value as List<String>
      }

      4 -> {
        (target as AssetsOptions).mediaType = value as List<String>
      }

      5 -> {
        (target as AssetsOptions).createdAfter = value as Double?
      }

      6 -> {
        (target as AssetsOptions).createdBefore = value as Double?
      }

      7 -> {
        (target as AssetsOptions).resolveWithFullInfo = value as Boolean?
      }

      else -> {
        // The bounds rule matches getProperty, so a bad index fails before anything is written.
        throw IndexOutOfBoundsException(index.toString())
      }
    }
  }

  /**
   * Holds a descriptor built once, when the companion is first used. Its entries appear in index
   * order 0 to 7, and sortBy and mediaType carry a parameterized List of String key rather than a
   * plain one.
   */
  companion object {
    /**
     * One stateless instance, handed to every TypeInfo below, so all eight properties dispatch
     * through this class.
     */
    private val accessor = AssetsOptionsDefinition()

    /** @suppress */
    val definition: ClassDescriptor = ClassDescriptor(
      AssetsOptions::class.java, arrayOf<AnnotationEntry>(
        AnnotationEntry(
          3,
          ComponentAnnotation::class.java,
          AnnotationCategory.INSTANCE
        )
      ), arrayOf<TypeInfo>(
        TypeInfo(
          "first", Visibility.PUBLIC, arrayOf<AnnotationEntry>(
            AnnotationEntry(
              3,
              FieldAnnotation::class.java, AnnotationCategory.INSTANCE
            )
          ),
          TypeKeys.doubleKey, 0, accessor
        ),
        TypeInfo(
          "after", Visibility.PUBLIC, arrayOf<AnnotationEntry>(
            AnnotationEntry(
              3, FieldAnnotation::class.java,
              AnnotationCategory.INSTANCE
            )
          ),
          TypeKeys.nullableStringKey, 1, accessor
        ),
        TypeInfo(
          "album", Visibility.PUBLIC, arrayOf<AnnotationEntry>(
            AnnotationEntry(
              3, FieldAnnotation::class.java,
              AnnotationCategory.INSTANCE
            )
          ),
          TypeKeys.nullableStringKey, 2, accessor
        ),
        TypeInfo(
          "sortBy", Visibility.PUBLIC, arrayOf<AnnotationEntry>(
            AnnotationEntry(
              3, FieldAnnotation::class.java,
              AnnotationCategory.INSTANCE
            )
          ),
          TypeKeys.getParameterizedKey(
            List::class.java, false, ArrayUtils.asList(
              arrayOf<TypeArgument>(
                TypeKeys.stringKey
              )
            )
          ), 3, accessor
        ),
        TypeInfo(
          "mediaType",
          Visibility.PUBLIC, arrayOf<AnnotationEntry>(
            AnnotationEntry(
              3, FieldAnnotation::class.java,
              AnnotationCategory.INSTANCE
            )
          ),
          TypeKeys.getParameterizedKey(
            List::class.java, false, ArrayUtils.asList(
              arrayOf<TypeArgument>(
                TypeKeys.stringKey
              )
            )
          ), 4, accessor
        ),
        TypeInfo(
          "createdAfter",
          Visibility.PUBLIC, arrayOf<AnnotationEntry>(
            AnnotationEntry(
              3, FieldAnnotation::class.java,
              AnnotationCategory.INSTANCE
            )
          ),
          TypeKeys.nullableDoubleKey, 5, accessor
        ),
        TypeInfo(
          "createdBefore",
          Visibility.PUBLIC, arrayOf<AnnotationEntry>(
            AnnotationEntry(
              3, FieldAnnotation::class.java,
              AnnotationCategory.INSTANCE
            )
          ),
          TypeKeys.nullableDoubleKey, 6, accessor
        ),
        TypeInfo(
          "resolveWithFullInfo",
          Visibility.PUBLIC, arrayOf<AnnotationEntry>(
            AnnotationEntry(
              3, FieldAnnotation::class.java,
              AnnotationCategory.INSTANCE
            )
          ),
          TypeKeys.nullableBooleanKey, 7, accessor
        )
      ), arrayOf<PropertyFlags>(
        PropertyFlags(2),
        PropertyFlags(2),
        PropertyFlags(2),
        PropertyFlags(2),
        PropertyFlags(2),
        PropertyFlags(2),
        PropertyFlags(2),
        PropertyFlags(2),
        PropertyFlags(2),
        PropertyFlags(2),
        PropertyFlags(
          2
        ),
        PropertyFlags(2)
      )
    )
  }
}
