/*
 * Lets code that holds only a numeric index and an untyped receiver read and write the ten
 * properties of AssetInfo without naming them. The descriptor lists each property's name,
 * visibility, annotations, type key and index, and names this same object as its accessor.
 * getProperty and setProperty then switch on that index to make a direct, cast-checked call on the
 * receiver. Index, type key and cast therefore have to agree slot by slot, since nothing else ties
 * them together.
 */
package accessors

import android.net.Uri
import expo.modules.medialibrary.next.objects.wrappers.MediaType
import expo.modules.medialibrary.next.records.AssetInfo
import reflection.cache.ClassDescriptor2
import reflection.cache.PropertyAccessor
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility
import components.ComponentAnnotation
import fields.FieldAnnotation
import categories.AnnotationCategory
import annotations.AnnotationEntry
import flags.PropertyFlags

/** Describes the properties of [AssetInfo] and reads or writes them by index. */
object AssetInfoProperties : PropertyAccessor {
  /**
   * Exposed to Java callers as a plain field. Each TypeInfo's index (0 to 9) is the branch that
   * getProperty and setProperty take for it, so adding, removing or reordering an entry means
   * renumbering the matching when branches too. A nullableLong key goes with a Long? cast in
   * setProperty, while the string, int and boolean keys go with non-null casts.
   */
  @JvmField
  val descriptor = ClassDescriptor2(
    AssetInfo::class.java,
    arrayOf(
      AnnotationEntry(3, ComponentAnnotation::class.java, AnnotationCategory.PROPERTY)
    ),
    arrayOf(
      TypeInfo(
        "id",
        Visibility.PUBLIC,
        arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.PROPERTY)),
        TypeKeys.getKey(Uri::class.java, false, null),
        0,
        AssetInfoProperties
      ),
      TypeInfo(
        "creationTime",
        Visibility.PUBLIC,
        arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.PROPERTY)),
        TypeKeys.nullableLong,
        1,
        AssetInfoProperties
      ),
      TypeInfo(
        "duration",
        Visibility.PUBLIC,
        arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.PROPERTY)),
        TypeKeys.nullableLong,
        2,
        AssetInfoProperties
      ),
      TypeInfo(
        "filename",
        Visibility.PUBLIC,
        arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.PROPERTY)),
        TypeKeys.string,
        3,
        AssetInfoProperties
      ),
      TypeInfo(
        "height",
        Visibility.PUBLIC,
        arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.PROPERTY)),
        TypeKeys.int,
        4,
        AssetInfoProperties
      ),
      TypeInfo(
        "width",
        Visibility.PUBLIC,
        arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.PROPERTY)),
        TypeKeys.int,
        5,
        AssetInfoProperties
      ),
      TypeInfo(
        "mediaType",
        Visibility.PUBLIC,
        arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.PROPERTY)),
        TypeKeys.getKey(MediaType::class.java, false, null),
        6,
        AssetInfoProperties
      ),
      TypeInfo(
        "modificationTime",
        Visibility.PUBLIC,
        arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.PROPERTY)),
        TypeKeys.nullableLong,
        7,
        AssetInfoProperties
      ),
      TypeInfo(
        "uri",
        Visibility.PUBLIC,
        arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.PROPERTY)),
        TypeKeys.getKey(Uri::class.java, false, null),
        8,
        AssetInfoProperties
      ),
      TypeInfo(
        "isFavorite",
        Visibility.PUBLIC,
        arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.PROPERTY)),
        TypeKeys.boolean,
        9,
        AssetInfoProperties
      ),
    ),
    arrayOf(
      PropertyFlags(2), PropertyFlags(2), PropertyFlags(2), PropertyFlags(2),
      PropertyFlags(2), PropertyFlags(2), PropertyFlags(2), PropertyFlags(2),
      PropertyFlags(2), PropertyFlags(2), PropertyFlags(2), PropertyFlags(2),
      PropertyFlags(2), PropertyFlags(2),
    )
  )

  /**
   * Casts the receiver to AssetInfo on each branch, so a receiver of another type, or null, fails
   * with an exception instead of returning null. Primitive properties come back boxed as Any?, for
   * example height as an Int. An index outside 0 to 9 throws IndexOutOfBoundsException whose
   * message is the index, such as "10".
   */
  override fun getProperty(index: Int, receiver: Any?): Any? = when (index) {
    0 -> (receiver as AssetInfo).id
    1 -> (receiver as AssetInfo).creationTime
    2 -> (receiver as AssetInfo).duration
    3 -> (receiver as AssetInfo).filename
    4 -> (receiver as AssetInfo).height
    5 -> (receiver as AssetInfo).width
    6 -> (receiver as AssetInfo).mediaType
    7 -> (receiver as AssetInfo).modificationTime
    8 -> (receiver as AssetInfo).uri
    9 -> (receiver as AssetInfo).isFavorite
    else -> throw IndexOutOfBoundsException(index.toString())
  }

  /**
   * The value cast on each branch mirrors the type key in the descriptor: the nullable slots 1, 2
   * and 7 accept null, while the others reject it with an exception. Casts check the boxed class
   * exactly, so setProperty(4, info, 5L) fails because a Long is not an Int, and height stays
   * unchanged.
   */
  override fun setProperty(index: Int, receiver: Any?, value: Any?) {
    when (index) {
      0 -> (receiver as AssetInfo).id = (value as Uri)
      1 -> (receiver as AssetInfo).creationTime = (value as Long?)
      2 -> (receiver as AssetInfo).duration = (value as Long?)
      3 -> (receiver as AssetInfo).filename = (value as String)
      4 -> (receiver as AssetInfo).height = (value as Int)
      5 -> (receiver as AssetInfo).width = (value as Int)
      6 -> (receiver as AssetInfo).mediaType = (value as MediaType)
      7 -> (receiver as AssetInfo).modificationTime = (value as Long?)
      8 -> (receiver as AssetInfo).uri = (value as Uri)
      9 -> (receiver as AssetInfo).isFavorite = (value as Boolean)
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
}
