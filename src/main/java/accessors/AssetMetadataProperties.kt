/*
 * Gives index-based read and write access to the nine properties of AssetMetadata, following the
 * same scheme as AssetInfoProperties but with no uri, so isFavorite sits at index 8. The
 * descriptor's TypeInfo entries carry name, visibility, annotations, type key and index, each
 * naming this object as accessor, and getProperty and setProperty dispatch on that index. Here
 * filename, height and width use nullable type keys and nullable casts, so they can be read or
 * written as null.
 */
package accessors

import android.net.Uri
import expo.modules.medialibrary.next.objects.wrappers.MediaType
import expo.modules.medialibrary.next.records.AssetMetadata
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

/** Describes the properties of [AssetMetadata] and reads or writes them by index. */
object AssetMetadataProperties : PropertyAccessor {
  /**
   * Indices run 0 to 8 with no gaps and must match the when branches below one for one. Because
   * uri is absent, an index taken from the AssetInfo layout, for example 8 for uri, would here
   * read or write isFavorite instead.
   */
  @JvmField
  val descriptor = ClassDescriptor2(
    AssetMetadata::class.java,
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
        AssetMetadataProperties
      ),
      TypeInfo(
        "creationTime",
        Visibility.PUBLIC,
        arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.PROPERTY)),
        TypeKeys.nullableLong,
        1,
        AssetMetadataProperties
      ),
      TypeInfo(
        "duration",
        Visibility.PUBLIC,
        arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.PROPERTY)),
        TypeKeys.nullableLong,
        2,
        AssetMetadataProperties
      ),
      TypeInfo(
        "filename",
        Visibility.PUBLIC,
        arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.PROPERTY)),
        TypeKeys.nullableString,
        3,
        AssetMetadataProperties
      ),
      TypeInfo(
        "height",
        Visibility.PUBLIC,
        arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.PROPERTY)),
        TypeKeys.nullableInt,
        4,
        AssetMetadataProperties
      ),
      TypeInfo(
        "width",
        Visibility.PUBLIC,
        arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.PROPERTY)),
        TypeKeys.nullableInt,
        5,
        AssetMetadataProperties
      ),
      TypeInfo(
        "mediaType",
        Visibility.PUBLIC,
        arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.PROPERTY)),
        TypeKeys.getKey(MediaType::class.java, false, null),
        6,
        AssetMetadataProperties
      ),
      TypeInfo(
        "modificationTime",
        Visibility.PUBLIC,
        arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.PROPERTY)),
        TypeKeys.nullableLong,
        7,
        AssetMetadataProperties
      ),
      TypeInfo(
        "isFavorite",
        Visibility.PUBLIC,
        arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.PROPERTY)),
        TypeKeys.boolean,
        8,
        AssetMetadataProperties
      ),
    ),
    arrayOf(
      PropertyFlags(2), PropertyFlags(2), PropertyFlags(2), PropertyFlags(2),
      PropertyFlags(2), PropertyFlags(2), PropertyFlags(2), PropertyFlags(2),
      PropertyFlags(2), PropertyFlags(2), PropertyFlags(2), PropertyFlags(2),
      PropertyFlags(2),
    )
  )

  /**
   * Reads through an AssetMetadata cast, so any other receiver, or null, raises an exception.
   * Slots with nullable type keys (1, 2, 3, 4, 5 and 7) may return null. Index 9 or beyond throws
   * IndexOutOfBoundsException carrying the index as text.
   */
  override fun getProperty(index: Int, receiver: Any?): Any? = when (index) {
    0 -> (receiver as AssetMetadata).id
    1 -> (receiver as AssetMetadata).creationTime
    2 -> (receiver as AssetMetadata).duration
    3 -> (receiver as AssetMetadata).filename
    4 -> (receiver as AssetMetadata).height
    5 -> (receiver as AssetMetadata).width
    6 -> (receiver as AssetMetadata).mediaType
    7 -> (receiver as AssetMetadata).modificationTime
    8 -> (receiver as AssetMetadata).isFavorite
    else -> throw IndexOutOfBoundsException(index.toString())
  }

  /**
   * Casts follow the descriptor's type keys: null is accepted for creationTime, duration,
   * filename, height, width and modificationTime, but rejected for id, mediaType and isFavorite.
   * Because casts check the boxed class, setProperty(4, meta, 720) sets height to 720, whereas
   * passing 720L fails.
   */
  override fun setProperty(index: Int, receiver: Any?, value: Any?) {
    when (index) {
      0 -> (receiver as AssetMetadata).id = (value as Uri)
      1 -> (receiver as AssetMetadata).creationTime = (value as Long?)
      2 -> (receiver as AssetMetadata).duration = (value as Long?)
      3 -> (receiver as AssetMetadata).filename = (value as String?)
      4 -> (receiver as AssetMetadata).height = (value as Int?)
      5 -> (receiver as AssetMetadata).width = (value as Int?)
      6 -> (receiver as AssetMetadata).mediaType = (value as MediaType)
      7 -> (receiver as AssetMetadata).modificationTime = (value as Long?)
      // isFavorite keeps a non-null Boolean cast, so setProperty(8, meta, null) fails even though
      // most neighbouring slots allow null.
      8 -> (receiver as AssetMetadata).isFavorite = (value as Boolean)
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
}
