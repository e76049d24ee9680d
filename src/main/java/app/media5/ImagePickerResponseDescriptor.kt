/*
 * Indexes the two properties of ImagePickerResponse, canceled at 0 and assets at 1, for
 * index-based reads and writes. The TypeInfo entries feed DESCRIPTOR in init, and getProperty and
 * setProperty switch on the same indices, so all three must stay in step.
 */
package app.media5

import component.ComponentAnnotation
import fields.FieldAnnotation
import category.AnnotationCategory
import annotations.AnnotationEntry
import util.ArrayUtils
import reflection.cache.ClassDescriptor2
import reflection.cache.EmptyAnnotations
import reflection.cache.PropertyAccessor
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility

import expo.modules.imagepicker.ImagePickerAsset
import expo.modules.imagepicker.ImagePickerResponse

// Describes the properties of ImagePickerResponse; the index passed to getProperty/setProperty
// is the position of the property in DESCRIPTOR.
object ImagePickerResponseDescriptor : PropertyAccessor {
    @JvmField
    val DESCRIPTOR: ClassDescriptor2

    private val CANCELED = TypeInfo(
        "canceled",
        Visibility.PUBLIC,
        arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
        TypeKeys.booleanKey,
        0,
        ImagePickerResponseDescriptor
    )
    /**
     * A nullable list whose element key passes SheetHost.DESCRIPTOR as its third argument, where
     * the other keys in these descriptors pass null. Erasure means the setter's cast checks only
     * for List, not the element type.
     */
    private val ASSETS = TypeInfo(
        "assets",
        Visibility.PUBLIC,
        arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
        TypeKeys.getParameterizedKey(
            List::class.java,
            true,
            ArrayUtils.asList(arrayOf(TypeKeys.getKey(ImagePickerAsset::class.java, false, SheetHost.DESCRIPTOR)))
        ),
        1,
        ImagePickerResponseDescriptor
    )

    init {
        // Passes NO_FLAGS where the options descriptor supplies two PropertyFlags entries.
        DESCRIPTOR = ClassDescriptor2(
            ImagePickerResponse::class.java,
            arrayOf(AnnotationEntry(3, ComponentAnnotation::class.java, AnnotationCategory.DEFAULT)),
            arrayOf(CANCELED, ASSETS),
            EmptyAnnotations.NO_FLAGS
        )
    }

    override fun getProperty(i: Int, obj: Any?): Any? {
        return when (i) {
            0 -> (obj as ImagePickerResponse).canceled
            1 -> (obj as ImagePickerResponse).assets
            else -> throw IndexOutOfBoundsException(i.toString())
        }
    }

    /**
     * canceled rejects null through its Boolean cast, while assets accepts null; indices other
     * than 0 and 1 throw IndexOutOfBoundsException.
     */
    override fun setProperty(i: Int, obj: Any?, value: Any?) {
        when (i) {
            0 -> (obj as ImagePickerResponse).canceled = value as Boolean
            1 -> (obj as ImagePickerResponse).assets = value as List<ImagePickerAsset>?
            else -> throw IndexOutOfBoundsException(i.toString())
        }
    }
}
