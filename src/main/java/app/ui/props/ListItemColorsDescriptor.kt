/*
 * Gives the reflection cache index-based access to the six nullable Color fields of
 * ListItemColors. getProperty and setProperty switch on an index from 0 to 5. The companion's
 * ClassDescriptor2 pairs each field name with that same index, a nullable Color type key and one
 * shared accessor. The class carries a ComponentAnnotation entry and each field carries a
 * FieldAnnotation entry; the progress-indicator descriptor has a ComposeView entry and empty field
 * annotations instead. A new field needs a getter branch, a setter branch and a TypeInfo with the
 * matching index.
 */
package app.ui.props

import android.graphics.Color
import app.annotations.AnnotationEntry
import app.annotations.category.AnnotationCategory
import app.annotations.component.ComponentAnnotation
import app.annotations.field.FieldAnnotation
import app.reflection.flags.PropertyFlags
import expo.modules.ui.ListItemColors
import reflection.cache.ClassDescriptor2
import reflection.cache.PropertyAccessor
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility

class ListItemColorsDescriptor : PropertyAccessor {
    /**
     * The instance is cast on each branch, so an argument that is not a ListItemColors throws
     * ClassCastException, and null throws as well. An index outside 0 to 5 throws
     * IndexOutOfBoundsException with the index as its message.
     */
    override fun getProperty(index: Int, instance: Any?): Any? = when (index) {
        // Index 0 is containerColor, the first TypeInfo below. The getter and setter for the same
        // index must name the same field.
        0 -> (instance as ListItemColors).containerColor
        1 -> (instance as ListItemColors).contentColor
        2 -> (instance as ListItemColors).leadingContentColor
        3 -> (instance as ListItemColors).trailingContentColor
        4 -> (instance as ListItemColors).supportingContentColor
        5 -> (instance as ListItemColors).overlineContentColor
        else -> throw IndexOutOfBoundsException(index.toString())
    }

    /**
     * Every branch assigns a Color?, so null is stored as is. A value of another type, such as a
     * packed Int color, throws ClassCastException and leaves the field unchanged.
     */
    override fun setProperty(index: Int, instance: Any, value: Any?) = when (index) {
        0 -> {
            (instance as ListItemColors).containerColor = value as Color?;
        }

        1 -> {
            (instance as ListItemColors).contentColor = value as Color?;
        }

        2 -> {
            (instance as ListItemColors).leadingContentColor = value as Color?;
        }

        3 -> {
            (instance as ListItemColors).trailingContentColor = value as Color?;
        }

        4 -> {
            (instance as ListItemColors).supportingContentColor = value as Color?;
        }

        // Index 5 is the last one. If its TypeInfo carried a different number, a lookup by the
        // name overlineContentColor would read and write some other field.
        5 -> {
            (instance as ListItemColors).overlineContentColor = value as Color?;
        }

        else -> throw IndexOutOfBoundsException(index.toString())
    }

    companion object {
        /**
         * Built once when the companion is initialized and exposed as a static field for Java
         * callers. Every read returns the same ClassDescriptor2 instance.
         */
        @JvmField
        val descriptor = run {
            // One accessor instance is shared by all properties
            val accessor = ListItemColorsDescriptor()
            // The class-level annotations come first, here a single ComponentAnnotation entry. The
            // properties follow in index order, 0 to 5.
            ClassDescriptor2(
                ListItemColors::class.java,
                arrayOf(
                    AnnotationEntry(
                        3,
                        ComponentAnnotation::class.java,
                        AnnotationCategory.DEFAULT
                    )
                ),
                arrayOf(
                    TypeInfo(
                        "containerColor",
                        Visibility.PUBLIC,
                        arrayOf(
                            AnnotationEntry(
                                3,
                                FieldAnnotation::class.java,
                                AnnotationCategory.DEFAULT
                            )
                        ),
                        TypeKeys.getKey(Color::class.java, true, null),
                        0,
                        accessor
                    ),
                    TypeInfo(
                        "contentColor",
                        Visibility.PUBLIC,
                        arrayOf(
                            AnnotationEntry(
                                3,
                                FieldAnnotation::class.java,
                                AnnotationCategory.DEFAULT
                            )
                        ),
                        TypeKeys.getKey(Color::class.java, true, null),
                        1,
                        accessor
                    ),
                    TypeInfo(
                        "leadingContentColor",
                        Visibility.PUBLIC,
                        arrayOf(
                            AnnotationEntry(
                                3,
                                FieldAnnotation::class.java,
                                AnnotationCategory.DEFAULT
                            )
                        ),
                        TypeKeys.getKey(Color::class.java, true, null),
                        2,
                        accessor
                    ),
                    TypeInfo(
                        "trailingContentColor",
                        Visibility.PUBLIC,
                        arrayOf(
                            AnnotationEntry(
                                3,
                                FieldAnnotation::class.java,
                                AnnotationCategory.DEFAULT
                            )
                        ),
                        TypeKeys.getKey(Color::class.java, true, null),
                        3,
                        accessor
                    ),
                    TypeInfo(
                        "supportingContentColor",
                        Visibility.PUBLIC,
                        arrayOf(
                            AnnotationEntry(
                                3,
                                FieldAnnotation::class.java,
                                AnnotationCategory.DEFAULT
                            )
                        ),
                        TypeKeys.getKey(Color::class.java, true, null),
                        4,
                        accessor
                    ),
                    TypeInfo(
                        "overlineContentColor",
                        Visibility.PUBLIC,
                        arrayOf(
                            AnnotationEntry(
                                3,
                                FieldAnnotation::class.java,
                                AnnotationCategory.DEFAULT
                            )
                        ),
                        TypeKeys.getKey(Color::class.java, true, null),
                        5,
                        accessor
                    ),
                ),
                Array<PropertyFlags>(10) { PropertyFlags(2) }
            )
        }
    }
}
