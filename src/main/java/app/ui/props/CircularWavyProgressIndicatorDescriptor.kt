/*
 * Describes CircularWavyProgressIndicatorProps to the reflection cache. The class implements
 * PropertyAccessor by mapping a numeric index to one property. Its companion builds a
 * ClassDescriptor2 that lists each property's name, visibility, annotations, type key and index,
 * and every entry holds the same accessor. A caller that finds a property by name gets its index
 * and passes it back to getProperty or setProperty. The indices 0 to 6 in the TypeInfo list, the
 * getter branches and the setter branches must stay in step, so a new property needs all three.
 */
package app.ui.props

import android.graphics.Color
import app.annotations.AnnotationEntry
import app.annotations.category.AnnotationCategory
import app.compose.view.ComposeView
import app.reflection.flags.PropertyFlags
import expo.modules.ui.CircularWavyProgressIndicatorProps
import reflection.cache.ClassDescriptor2
import reflection.cache.EmptyAnnotations
import reflection.cache.PropertyAccessor
import reflection.cache.TypeInfo
import reflection.cache.TypeKey
import reflection.cache.TypeKeys
import reflection.cache.Visibility
import util.ArrayUtils

class CircularWavyProgressIndicatorDescriptor : PropertyAccessor {
    /**
     * The instance is cast on every call, so a wrong type throws ClassCastException and a null
     * instance throws instead of yielding null. Index 7 or any negative index reaches the else
     * branch.
     */
    override fun getProperty(index: Int, instance: Any?): Any? = when (index) {
        0 -> (instance as CircularWavyProgressIndicatorProps).progress
        1 -> (instance as CircularWavyProgressIndicatorProps).color
        2 -> (instance as CircularWavyProgressIndicatorProps).trackColor
        3 -> (instance as CircularWavyProgressIndicatorProps).amplitude
        4 -> (instance as CircularWavyProgressIndicatorProps).wavelength
        5 -> (instance as CircularWavyProgressIndicatorProps).waveSpeed
        6 -> (instance as CircularWavyProgressIndicatorProps).modifiers
        else -> throw IndexOutOfBoundsException(index.toString())
    }

    /**
     * Each branch casts the value to the field's declared type. Null is accepted for the Float?
     * and Color? fields. A value of another class, such as a Double for progress, fails the cast
     * before the field changes.
     */
    override fun setProperty(index: Int, instance: Any, value: Any?) = when (index) {
        0 -> {
            (instance as CircularWavyProgressIndicatorProps).progress = value as Float?;
        }

        1 -> {
            (instance as CircularWavyProgressIndicatorProps).color = value as Color?;
        }

        2 -> {
            (instance as CircularWavyProgressIndicatorProps).trackColor = value as Color?;
        }

        3 -> {
            (instance as CircularWavyProgressIndicatorProps).amplitude = value as Float?;
        }

        4 -> {
            (instance as CircularWavyProgressIndicatorProps).wavelength = value as Float?;
        }

        5 -> {
            (instance as CircularWavyProgressIndicatorProps).waveSpeed = value as Float?;
        }

        // The target type is non-null, so null throws here. Only the List part is checked at
        // runtime; the Map element types are erased and this cast does not check them.
        6 -> {
            (instance as CircularWavyProgressIndicatorProps).modifiers = value as List<Map<String, Any?>>;
        }

        else -> throw IndexOutOfBoundsException(index.toString())
    }

    companion object {
        @JvmField
        val descriptor = run {
            // One accessor instance is shared by all properties
            val accessor = CircularWavyProgressIndicatorDescriptor()
            // The arguments are, in order: the described class, its class-level annotation
            // entries, the property TypeInfos listed by index, and the flags array.
            ClassDescriptor2(
                CircularWavyProgressIndicatorProps::class.java,
                arrayOf(
                    AnnotationEntry(
                        3,
                        ComposeView::class.java,
                        AnnotationCategory.DEFAULT
                    )
                ),
                arrayOf(
                    TypeInfo(
                        "progress",
                        Visibility.PUBLIC,
                        EmptyAnnotations.annotations,
                        TypeKeys.nullableFloatKey,
                        0,
                        accessor
                    ),
                    TypeInfo(
                        "color",
                        Visibility.PUBLIC,
                        EmptyAnnotations.annotations,
                        TypeKeys.getKey(Color::class.java, true, null),
                        1,
                        accessor
                    ),
                    TypeInfo(
                        "trackColor",
                        Visibility.PUBLIC,
                        EmptyAnnotations.annotations,
                        TypeKeys.getKey(Color::class.java, true, null),
                        2,
                        accessor
                    ),
                    TypeInfo(
                        "amplitude",
                        Visibility.PUBLIC,
                        EmptyAnnotations.annotations,
                        TypeKeys.nullableFloatKey,
                        3,
                        accessor
                    ),
                    TypeInfo(
                        "wavelength",
                        Visibility.PUBLIC,
                        EmptyAnnotations.annotations,
                        TypeKeys.nullableFloatKey,
                        4,
                        accessor
                    ),
                    TypeInfo(
                        "waveSpeed",
                        Visibility.PUBLIC,
                        EmptyAnnotations.annotations,
                        TypeKeys.nullableFloatKey,
                        5,
                        accessor
                    ),
                    TypeInfo(
                        "modifiers",
                        Visibility.PUBLIC,
                        EmptyAnnotations.annotations,
                        run {
                            // Builds the key for Map<String, Any?>. The value key passes true, as
                            // the nullable Color fields do, and the Map itself passes false, as
                            // the non-null List does.
                            val mapKey = TypeKeys.getParameterizedKey(
                                Map::class.java,
                                false,
                                ArrayUtils.asList(
                                    arrayOf<TypeKey>(
                                        TypeKeys.stringKey,
                                        TypeKeys.getKey(Any::class.java, true, null)
                                    )
                                )
                            )
                            // Wraps the map key as the only type argument of List, giving
                            // List<Map<String, Any?>> to match the modifiers field and the cast in
                            // setProperty.
                            val type = TypeKeys.getParameterizedKey(
                                List::class.java,
                                false,
                                ArrayUtils.asList(arrayOf<TypeKey>(mapKey))
                            )
                            // The block's result becomes the type key of the modifiers TypeInfo.
                            type
                        },
                        6,
                        accessor
                    ),
                ),
                Array<PropertyFlags>(11) { PropertyFlags(2) }
            )
        }
    }
}
