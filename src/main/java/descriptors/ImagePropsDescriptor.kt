/*
 * Describes ImageProps for a reflection cache so its Compose state properties can be read and
 * written by index. The companion descriptor records the class annotation and, for each of the
 * seven properties, a name, an index and a type key; every key wraps the value type in
 * MutableState, and some nest further parameterized keys. The accessor class maps those same
 * indices to direct field reads, and to casts on writes, so the descriptor's indices and the when
 * branches must stay in step.
 */
package descriptors

import android.graphics.Color
import annotations.AnnotationEntry
import androidx.compose.runtime.MutableState
import expo.modules.ui.convertibles.ContentAlignment
import expo.modules.ui.graphics.ImageSource
import expo.modules.ui.image.ImageContentScale
import expo.modules.ui.image.ImageProps
import flags.PropertyFlags
import metadata.AnnotationCategory
import reflection.cache.ClassDescriptor2
import reflection.cache.EmptyAnnotations
import reflection.cache.PropertyAccessor
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility
import serializers.ImageSourceSerializer
import util.ArrayUtils
import views.ComposeView

/**
 * Acts as the PropertyAccessor for all seven ImageProps entries. It holds no state of its own, so
 * one shared instance serves them all.
 */
class ImagePropsDescriptor : PropertyAccessor {
    /**
     * Returns the MutableState holder itself, not its current value, so the caller reads the value
     * from that object. An index outside 0 to 6 throws IndexOutOfBoundsException carrying the
     * index.
     */
    override fun getProperty(index: Int, instance: Any): Any = when (index) {
        // Index 0 holds a nullable ImageSource, and its type key pairs it with
        // ImageSourceSerializer, the only property given a serializer.
        0 -> (instance as ImageProps).source
        // Index 1 holds a non-nullable ImageContentScale with no serializer.
        1 -> (instance as ImageProps).contentScale
        // Index 2 holds a non-nullable ContentAlignment with no serializer.
        2 -> (instance as ImageProps).alignment
        // Index 3 holds a nullable String, matching the nullable string type key.
        3 -> (instance as ImageProps).contentDescription
        // Index 4 holds a nullable android.graphics.Color, keyed as nullable with no serializer.
        4 -> (instance as ImageProps).tint
        // Index 5 holds a Float, described by the float type key.
        5 -> (instance as ImageProps).alpha
        // Index 6 holds a list of maps from String to nullable values, and its type key nests
        // three parameterized levels: state, list, then map.
        6 -> (instance as ImageProps).modifiers
        else -> throw IndexOutOfBoundsException(index.toString())
    }

    /**
     * Replaces the whole MutableState holder rather than setting its value. Only the MutableState
     * class is checked at runtime, because the generic element types are erased. A holder with the
     * wrong element type therefore passes here and fails only when its value is later used as the
     * declared type.
     */
    override fun setProperty(index: Int, instance: Any, value: Any?) {
        when (index) {
            // A value that is not a MutableState throws ClassCastException. A null value also
            // throws, because the target type is non-null.
            0 -> (instance as ImageProps).source = value as MutableState<ImageSource?>
            // The ImageContentScale element type cannot be checked at runtime, so only the holder
            // class is verified.
            1 -> (instance as ImageProps).contentScale = value as MutableState<ImageContentScale>
            // Index 2 must agree with the alignment entry's index in the descriptor below.
            2 -> (instance as ImageProps).alignment = value as MutableState<ContentAlignment>
            // Index 3 accepts a holder whose String content may be null, but the holder itself
            // must not be null.
            3 -> (instance as ImageProps).contentDescription = value as MutableState<String?>
            // The Color element type is erased, so a holder of any element type passes this cast.
            4 -> (instance as ImageProps).tint = value as MutableState<Color?>
            // Boxed Float values are expected inside the holder, matching the float type key.
            5 -> (instance as ImageProps).alpha = value as MutableState<Float>
            // Neither the list element type nor the map key and value types are checked on this
            // write.
            6 -> (instance as ImageProps).modifiers = value as MutableState<List<Map<String, Any?>>>
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    /**
     * The descriptor lists properties in index order from 0 to 6, and each TypeInfo index must
     * match the when branches above. Every outer MutableState key is non-nullable, while
     * nullability of the inner value is set per property. The class carries a single ComposeView
     * annotation entry, and every property uses the shared empty annotation array.
     */
    companion object {
        // One accessor instance serves every property.
        @JvmField
        val DESCRIPTOR: ClassDescriptor2 = ImagePropsDescriptor().let { accessor ->
            ClassDescriptor2(
                kClass = ImageProps::class.java,
                annotations = arrayOf(
                    AnnotationEntry(3, ComposeView::class.java, AnnotationCategory.DEFAULT)
                ),
                properties = arrayOf(
                    TypeInfo(
                        name = "source",
                        visibility = Visibility.PUBLIC,
                        annotations = EmptyAnnotations.ARRAY,
                        typeKey = TypeKeys.getParameterizedKey(
                            kClass = MutableState::class.java,
                            isNullable = false,
                            typeArguments = ArrayUtils.toList(
                                arrayOf(
                                    TypeKeys.getKey(ImageSource::class.java, true, ImageSourceSerializer)
                                )
                            )
                        ),
                        index = 0,
                        accessor = accessor,
                    ),
                    TypeInfo(
                        name = "contentScale",
                        visibility = Visibility.PUBLIC,
                        annotations = EmptyAnnotations.ARRAY,
                        typeKey = TypeKeys.getParameterizedKey(
                            kClass = MutableState::class.java,
                            isNullable = false,
                            typeArguments = ArrayUtils.toList(
                                arrayOf(
                                    TypeKeys.getKey(ImageContentScale::class.java, false, null)
                                )
                            )
                        ),
                        index = 1,
                        accessor = accessor,
                    ),
                    TypeInfo(
                        name = "alignment",
                        visibility = Visibility.PUBLIC,
                        annotations = EmptyAnnotations.ARRAY,
                        typeKey = TypeKeys.getParameterizedKey(
                            kClass = MutableState::class.java,
                            isNullable = false,
                            typeArguments = ArrayUtils.toList(
                                arrayOf(
                                    TypeKeys.getKey(ContentAlignment::class.java, false, null)
                                )
                            )
                        ),
                        index = 2,
                        accessor = accessor,
                    ),
                    TypeInfo(
                        name = "contentDescription",
                        visibility = Visibility.PUBLIC,
                        annotations = EmptyAnnotations.ARRAY,
                        typeKey = TypeKeys.getParameterizedKey(
                            kClass = MutableState::class.java,
                            isNullable = false,
                            typeArguments = ArrayUtils.toList(
                                arrayOf(
                                    TypeKeys.nullableStringKey
                                )
                            )
                        ),
                        index = 3,
                        accessor = accessor,
                    ),
                    TypeInfo(
                        name = "tint",
                        visibility = Visibility.PUBLIC,
                        annotations = EmptyAnnotations.ARRAY,
                        typeKey = TypeKeys.getParameterizedKey(
                            kClass = MutableState::class.java,
                            isNullable = false,
                            typeArguments = ArrayUtils.toList(
                                arrayOf(
                                    TypeKeys.getKey(Color::class.java, true, null)
                                )
                            )
                        ),
                        index = 4,
                        accessor = accessor,
                    ),
                    TypeInfo(
                        name = "alpha",
                        visibility = Visibility.PUBLIC,
                        annotations = EmptyAnnotations.ARRAY,
                        typeKey = TypeKeys.getParameterizedKey(
                            kClass = MutableState::class.java,
                            isNullable = false,
                            typeArguments = ArrayUtils.toList(
                                arrayOf(
                                    TypeKeys.floatKey
                                )
                            )
                        ),
                        index = 5,
                        accessor = accessor,
                    ),
                    TypeInfo(
                        name = "modifiers",
                        visibility = Visibility.PUBLIC,
                        annotations = EmptyAnnotations.ARRAY,
                        typeKey = TypeKeys.getParameterizedKey(
                            kClass = MutableState::class.java,
                            isNullable = false,
                            typeArguments = ArrayUtils.toList(
                                arrayOf(
                                    TypeKeys.getParameterizedKey(
                                        kClass = List::class.java,
                                        isNullable = false,
                                        typeArguments = ArrayUtils.toList(
                                            arrayOf(
                                                TypeKeys.getParameterizedKey(
                                                    kClass = Map::class.java,
                                                    isNullable = false,
                                                    typeArguments = ArrayUtils.toList(
                                                        arrayOf(
                                                            TypeKeys.stringKey,
                                                            TypeKeys.getKey(
                                                                Any::class.java,
                                                                true,
                                                                null
                                                            )
                                                        )
                                                    )
                                                )
                                            )
                                        )
                                    )
                                )
                            )
                        ),
                        index = 6,
                        accessor = accessor,
                    )
                ),
                propertyFlags = arrayOf(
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
                    PropertyFlags(2)
                )
            )
        }
    }
}
