/*
 * Reads and writes the three properties of a LoadingIndicatorProps by numeric index and publishes
 * a descriptor giving each property's name, type key and index. Indexes 0, 1 and 2 in the TypeInfo
 * entries must equal the branches for progress, color and modifiers in both getProperty and
 * setProperty. The progress and color keys pass null as their descriptor argument, while modifiers
 * is keyed as a list of string-keyed maps.
 */
package app.ui.props

import android.graphics.Color
import expo.modules.ui.LoadingIndicatorProps
import expo.modules.ui.state.ObservableState
import flags.PropertyFlags
import meta.AnnotationCategory
import reflection.cache.ClassDescriptor2
import reflection.cache.EmptyAnnotations
import reflection.cache.PropertyAccessor
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility
import shared.AnnotationEntry
import util.ArrayUtils
import views.ComposeView

/**
 * Indexed property access for [LoadingIndicatorProps]; [descriptor] lists the
 * properties in index order.
 */
class LoadingIndicatorPropsAccessor : PropertyAccessor {
    /**
     * obj must be a LoadingIndicatorProps; a null or differently typed object makes the cast
     * throw.
     */
    override fun getProperty(
        index: Int,
        obj: Any?,
    ): Any? =
        when (index) {
            0 -> (obj as LoadingIndicatorProps).progress
            1 -> (obj as LoadingIndicatorProps).color
            2 -> (obj as LoadingIndicatorProps).modifiers
            else -> throw IndexOutOfBoundsException(index.toString())
        }

    /**
     * Index 2 replaces the modifiers list; the cast is unchecked past List, so a list that holds
     * non-map items is still stored.
     */
    override fun setProperty(
        index: Int,
        obj: Any?,
        value: Any?,
    ) {
        when (index) {
            // progress accepts any ObservableState or null. color takes an android.graphics.Color
            // object, not an int color value, so a packed int fails the cast.
            0 -> (obj as LoadingIndicatorProps).progress = value as ObservableState?
            1 -> (obj as LoadingIndicatorProps).color = value as Color?
            2 -> (obj as LoadingIndicatorProps).modifiers = value as List<Map<String, Any?>>
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    /**
     * The accessor is created inside let so that every TypeInfo shares the same instance.
     */
    companion object {
        /**
         * Seven flag entries for three properties keep the pattern of four more than the property
         * count.
         */
        @JvmField
        val descriptor: ClassDescriptor2 =
            LoadingIndicatorPropsAccessor().let { accessor ->
                ClassDescriptor2(
                    LoadingIndicatorProps::class.java,
                    arrayOf(AnnotationEntry(3, ComposeView::class.java, AnnotationCategory.DEFAULT)),
                    arrayOf(
                        TypeInfo(
                            "progress",
                            Visibility.PUBLIC,
                            EmptyAnnotations,
                            TypeKeys.getKey(ObservableState::class.java, true, null),
                            0,
                            accessor,
                        ),
                        TypeInfo(
                            "color",
                            Visibility.PUBLIC,
                            EmptyAnnotations,
                            TypeKeys.getKey(Color::class.java, true, null),
                            1,
                            accessor,
                        ),
                        // List<Map<String, Any?>>
                        TypeInfo(
                            "modifiers",
                            Visibility.PUBLIC,
                            EmptyAnnotations,
                            TypeKeys.getParameterizedKey(
                                List::class.java,
                                false,
                                ArrayUtils.asList(
                                    TypeKeys.getParameterizedKey(
                                        Map::class.java,
                                        false,
                                        ArrayUtils.asList(
                                            TypeKeys.stringKey,
                                            TypeKeys.getKey(Any::class.java, true, null),
                                        ),
                                    ),
                                ),
                            ),
                            2,
                            accessor,
                        ),
                    ),
                    Array(7) { PropertyFlags(2) },
                )
            }
    }
}
