/*
 * Describes ToggleButtonColors to a reflection cache and serves as its index-based property
 * accessor. The ClassDescriptor2 lists six public color properties, and each one is tagged with
 * FieldAnnotation. Each TypeInfo points back at this object, so the cache reads and writes values
 * through get and set. The record marker annotation sits on the type itself. Property order is
 * fixed by the index values 0 to 5, which the when-branches below repeat one for one.
 */
package app.ui.props

import android.graphics.Color

import expo.modules.ui.ToggleButtonColors

import reflection.annotation.AnnotationEntry
import reflection.cache.ClassDescriptor2
import reflection.cache.PropertyAccessor
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility
import reflection.flags.PropertyFlags

import app.fields.FieldAnnotation
import app.ui2.AnnotationCategory

// Property metadata and index-based accessors for ToggleButtonColors.
object ToggleButtonColorsDescriptor : PropertyAccessor {
    /**
     * Created when the object initializes. All six properties share one type key: a nullable
     * android.graphics.Color whose third getKey argument is null. As a result, unlike the
     * CardProps descriptor, no other descriptor object has to be initialized first.
     */
    @JvmField
    val descriptor: ClassDescriptor2 = ClassDescriptor2(
        kClass = ToggleButtonColors::class.java,
        typeAnnotations = arrayOf(
            AnnotationEntry(3, app.records.RecordMarker::class.java, AnnotationCategory.INSTANCE)
        ),
        properties = arrayOf(
            TypeInfo(
                name = "containerColor",
                visibility = Visibility.PUBLIC,
                annotations = arrayOf(
                    AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.INSTANCE)
                ),
                type = TypeKeys.getKey(Color::class.java, true, null),
                index = 0,
                accessor = this
            ),
            TypeInfo(
                name = "contentColor",
                visibility = Visibility.PUBLIC,
                annotations = arrayOf(
                    AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.INSTANCE)
                ),
                type = TypeKeys.getKey(Color::class.java, true, null),
                index = 1,
                accessor = this
            ),
            TypeInfo(
                name = "checkedContainerColor",
                visibility = Visibility.PUBLIC,
                annotations = arrayOf(
                    AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.INSTANCE)
                ),
                type = TypeKeys.getKey(Color::class.java, true, null),
                index = 2,
                accessor = this
            ),
            TypeInfo(
                name = "checkedContentColor",
                visibility = Visibility.PUBLIC,
                annotations = arrayOf(
                    AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.INSTANCE)
                ),
                type = TypeKeys.getKey(Color::class.java, true, null),
                index = 3,
                accessor = this
            ),
            TypeInfo(
                name = "disabledContainerColor",
                visibility = Visibility.PUBLIC,
                annotations = arrayOf(
                    AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.INSTANCE)
                ),
                type = TypeKeys.getKey(Color::class.java, true, null),
                index = 4,
                accessor = this
            ),
            TypeInfo(
                name = "disabledContentColor",
                visibility = Visibility.PUBLIC,
                annotations = arrayOf(
                    AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.INSTANCE)
                ),
                type = TypeKeys.getKey(Color::class.java, true, null),
                index = 5,
                accessor = this
            )
        ),
        propertyFlags = arrayOf(
            PropertyFlags(2), PropertyFlags(2), PropertyFlags(2), PropertyFlags(2),
            PropertyFlags(2), PropertyFlags(2), PropertyFlags(2), PropertyFlags(2),
            PropertyFlags(2), PropertyFlags(2)
        )
    )

    /**
     * Maps index to the property carrying the same TypeInfo index. A target that is not a
     * ToggleButtonColors throws ClassCastException. An index outside 0 to 5 throws
     * IndexOutOfBoundsException carrying the index. Adding a property needs a new TypeInfo plus a
     * matching branch here and in set.
     */
    override operator fun get(index: Int, target: Any): Any? {
        val props = target as ToggleButtonColors
        return when (index) {
            0 -> props.containerColor
            1 -> props.contentColor
            2 -> props.checkedContainerColor
            3 -> props.checkedContentColor
            4 -> props.disabledContainerColor
            5 -> props.disabledContentColor
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    /**
     * Every property is nullable, so passing null clears any of them. A non-null value that is not
     * a Color fails the cast with ClassCastException. Index 2, for example, writes
     * checkedContainerColor, matching the third TypeInfo.
     */
    override operator fun set(index: Int, target: Any, value: Any?) {
        val props = target as ToggleButtonColors
        when (index) {
            0 -> props.containerColor = value as Color?
            1 -> props.contentColor = value as Color?
            2 -> props.checkedContainerColor = value as Color?
            3 -> props.checkedContentColor = value as Color?
            4 -> props.disabledContainerColor = value as Color?
            5 -> props.disabledContentColor = value as Color?
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }
}
