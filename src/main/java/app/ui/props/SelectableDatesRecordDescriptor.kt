/*
 * Exposes the nullable Long fields start and end of SelectableDatesRecord through index-based
 * getProperty and setProperty. The companion's ClassDescriptor2 maps those names to indices 0 and
 * 1. The class and both fields carry annotation entries. The descriptor passes
 * EmptyAnnotations.flags, where the other descriptors build their own flag arrays.
 */
package app.ui.props

import app.annotations.AnnotationEntry
import app.annotations.category.AnnotationCategory
import app.annotations.component.ComponentAnnotation
import app.annotations.field.FieldAnnotation
import expo.modules.ui.SelectableDatesRecord
import reflection.cache.ClassDescriptor2
import reflection.cache.EmptyAnnotations
import reflection.cache.PropertyAccessor
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility

class SelectableDatesRecordDescriptor : PropertyAccessor {
    /**
     * Index 0 reads start and 1 reads end; any other index throws. An instance that is null or not
     * a SelectableDatesRecord fails the cast.
     */
    override fun getProperty(index: Int, instance: Any?): Any? = when (index) {
        0 -> (instance as SelectableDatesRecord).start
        1 -> (instance as SelectableDatesRecord).end
        else -> throw IndexOutOfBoundsException(index.toString())
    }

    /**
     * Values must be Long or null. A boxed Int such as 5 is not widened to 5L and throws
     * ClassCastException.
     */
    override fun setProperty(index: Int, instance: Any, value: Any?) = when (index) {
        0 -> {
            (instance as SelectableDatesRecord).start = value as Long?;
        }

        1 -> {
            (instance as SelectableDatesRecord).end = value as Long?;
        }

        else -> throw IndexOutOfBoundsException(index.toString())
    }

    companion object {
        /**
         * Built once when the companion is initialized and published as a static field for Java
         * callers.
         */
        @JvmField
        val descriptor = run {
            // One accessor instance is shared by all properties
            val accessor = SelectableDatesRecordDescriptor()
            // The start and end entries are listed in index order, and their indices must match
            // the when branches above.
            ClassDescriptor2(
                SelectableDatesRecord::class.java,
                arrayOf(
                    AnnotationEntry(
                        3,
                        ComponentAnnotation::class.java,
                        AnnotationCategory.DEFAULT
                    )
                ),
                arrayOf(
                    TypeInfo(
                        "start",
                        Visibility.PUBLIC,
                        arrayOf(
                            AnnotationEntry(
                                3,
                                FieldAnnotation::class.java,
                                AnnotationCategory.DEFAULT
                            )
                        ),
                        TypeKeys.nullableLongKey,
                        0,
                        accessor
                    ),
                    TypeInfo(
                        "end",
                        Visibility.PUBLIC,
                        arrayOf(
                            AnnotationEntry(
                                3,
                                FieldAnnotation::class.java,
                                AnnotationCategory.DEFAULT
                            )
                        ),
                        TypeKeys.nullableLongKey,
                        1,
                        accessor
                    ),
                ),
                EmptyAnnotations.flags
            )
        }
    }
}
