/*
 * Maps ImagePickerAsset fields to indices 0 to 11 so generic code can read and write them, and
 * publishes a static descriptor listing those same fields. Each PropertyDescriptor pairs a field
 * name and type key with its index and the shared accessor. A caller finds a property in the
 * descriptor, then calls getProperty or setProperty with its index. The index in each descriptor,
 * the branches of both when blocks and the field's type must stay in step.
 */
package app.media5

import android.os.Bundle
import categories.AnnotationCategory
import components.ComponentAnnotation
import expo.modules.imagepicker.ImagePickerAsset
import expo.modules.imagepicker.MediaType
import metadata.AnnotationEntry
import records.FieldAnnotation
import reflection.cache.ClassDescriptor2
import reflection.cache.EmptyAnnotations
import reflection.cache.PropertyAccessor
import reflection.cache.PropertyDescriptor
import reflection.cache.TypeKeys
import reflection.cache.Visibility

class ImagePickerAssetAccessor : PropertyAccessor {

    /**
     * target must be an ImagePickerAsset or the cast throws. Any index outside 0..11 throws
     * IndexOutOfBoundsException with the index as its message. For example, index 4 returns height
     * and index 11 returns rotation.
     */
    override fun getProperty(index: Int, target: Any?): Any? =
        when (index) {
            0 -> (target as ImagePickerAsset).assetId
            1 -> (target as ImagePickerAsset).type
            2 -> (target as ImagePickerAsset).uri
            3 -> (target as ImagePickerAsset).width
            4 -> (target as ImagePickerAsset).height
            5 -> (target as ImagePickerAsset).fileName
            6 -> (target as ImagePickerAsset).fileSize
            7 -> (target as ImagePickerAsset).mimeType
            8 -> (target as ImagePickerAsset).base64
            9 -> (target as ImagePickerAsset).exif
            10 -> (target as ImagePickerAsset).duration
            11 -> (target as ImagePickerAsset).rotation
            else -> throw IndexOutOfBoundsException(index.toString())
        }

    /**
     * Casts the value to the field's type before writing. uri, width and height are non-null, so
     * null for index 2, 3 or 4 makes the cast fail. The other nine accept null.
     */
    override fun setProperty(index: Int, target: Any, value: Any?) {
        when (index) {
            0 -> (target as ImagePickerAsset).assetId = value as String?
            1 -> (target as ImagePickerAsset).type = value as MediaType?
            2 -> (target as ImagePickerAsset).uri = value as String
            // The Int cast unboxes, so the value must already be an Int. A Long or Double throws
            // here rather than converting.
            3 -> (target as ImagePickerAsset).width = value as Int
            4 -> (target as ImagePickerAsset).height = value as Int
            5 -> (target as ImagePickerAsset).fileName = value as String?
            6 -> (target as ImagePickerAsset).fileSize = value as Long?
            7 -> (target as ImagePickerAsset).mimeType = value as String?
            8 -> (target as ImagePickerAsset).base64 = value as String?
            9 -> (target as ImagePickerAsset).exif = value as Bundle?
            10 -> (target as ImagePickerAsset).duration = value as Int?
            11 -> (target as ImagePickerAsset).rotation = value as Int?
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    companion object {
        @JvmField
        val descriptor: ClassDescriptor2

        /**
         * Runs once, when the companion is first initialised. This is the only place descriptor is
         * assigned, so it is set before any read.
         */
        init {
            // One accessor instance serves every property, and the index stored in each descriptor
            // selects its branch.
            val accessor = ImagePickerAssetAccessor()
            // The class itself carries a single ComponentAnnotation entry.
            val classAnnotations = arrayOf(AnnotationEntry(3, ComponentAnnotation::class.java, AnnotationCategory.DEFAULT))
            // Array position matches each descriptor's index, 0 to 11. Each type key agrees with
            // the setProperty cast: uri is STRING and cast to String, fileSize is NULLABLE_LONG
            // and cast to Long?. A new field needs an entry here and a branch with the same index
            // in both accessors.
            val properties = arrayOf(
                PropertyDescriptor(
                    "assetId",
                    Visibility.PUBLIC,
                    arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
                    TypeKeys.NULLABLE_STRING,
                    0,
                    accessor,
                ),
                PropertyDescriptor(
                    "type",
                    Visibility.PUBLIC,
                    arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
                    TypeKeys.of(MediaType::class.java, true, null),
                    1,
                    accessor,
                ),
                PropertyDescriptor(
                    "uri",
                    Visibility.PUBLIC,
                    arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
                    TypeKeys.STRING,
                    2,
                    accessor,
                ),
                PropertyDescriptor(
                    "width",
                    Visibility.PUBLIC,
                    arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
                    TypeKeys.INT,
                    3,
                    accessor,
                ),
                PropertyDescriptor(
                    "height",
                    Visibility.PUBLIC,
                    arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
                    TypeKeys.INT,
                    4,
                    accessor,
                ),
                PropertyDescriptor(
                    "fileName",
                    Visibility.PUBLIC,
                    arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
                    TypeKeys.NULLABLE_STRING,
                    5,
                    accessor,
                ),
                PropertyDescriptor(
                    "fileSize",
                    Visibility.PUBLIC,
                    arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
                    TypeKeys.NULLABLE_LONG,
                    6,
                    accessor,
                ),
                PropertyDescriptor(
                    "mimeType",
                    Visibility.PUBLIC,
                    arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
                    TypeKeys.NULLABLE_STRING,
                    7,
                    accessor,
                ),
                PropertyDescriptor(
                    "base64",
                    Visibility.PUBLIC,
                    arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
                    TypeKeys.NULLABLE_STRING,
                    8,
                    accessor,
                ),
                PropertyDescriptor(
                    "exif",
                    Visibility.PUBLIC,
                    arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
                    TypeKeys.of(Bundle::class.java, true, null),
                    9,
                    accessor,
                ),
                PropertyDescriptor(
                    "duration",
                    Visibility.PUBLIC,
                    arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
                    TypeKeys.NULLABLE_INT,
                    10,
                    accessor,
                ),
                PropertyDescriptor(
                    "rotation",
                    Visibility.PUBLIC,
                    arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
                    TypeKeys.NULLABLE_INT,
                    11,
                    accessor,
                ),
            )
            // Binds ImagePickerAsset to its class annotation and the twelve property descriptors.
            // EmptyAnnotations.EMPTY fills the final argument.
            descriptor = ClassDescriptor2(
                ImagePickerAsset::class.java,
                classAnnotations,
                properties,
                EmptyAnnotations.EMPTY,
            )
        }
    }
}
