/*
 * Lets a property cache read and write the three DividerProps fields by number: 0 is thickness, 1
 * is color and 2 is modifiers. The companion builds one ClassDescriptor2 whose TypeInfo entries
 * each carry a name, a type key, the same index and one shared accessor. Each entry's index must
 * therefore match its branch in setProperty and getProperty. Any other index throws
 * IndexOutOfBoundsException with the index as its message.
 */
package app.ui.props

import android.graphics.Color
import annotations.AnnotationEntry
import arrays.ArrayConversions
import categories.AnnotationCategory
import expo.modules.ui.DividerProps
import flags.PropertyFlags
import reflection.cache.ClassDescriptor2
import reflection.cache.EmptyAnnotations
import reflection.cache.PropertyAccessor
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility
import views.ViewPropsAnnotation

// Index-based accessor for the DividerProps fields, in the order of the descriptor below.
class DividerPropsDescriptor : PropertyAccessor {
    /**
     * Every branch casts target to DividerProps, so a target of another type throws
     * ClassCastException before any field changes.
     */
    override fun setProperty(index: Int, target: Any, value: Any?) {
        val o = target
        when (index) {
            // A null value is accepted and stored here, because the cast is to Float?.
            0 -> {
                (o as DividerProps).thickness = value as Float?
                return
            }
            1 -> {
                (o as DividerProps).color = value as Color?
                return
            }
            2 -> {
                (o as DividerProps).modifiers = value as List<Map<String, Any?>>
                // The cast is to a non-null List, so a null value fails. Only List itself is
                // checked at run time; the Map element types are not.
                return
            }
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    override fun getProperty(index: Int, target: Any): Any? {
        val o = target
        when (index) {
            0 -> {
                return (o as DividerProps).thickness
            }
            1 -> {
                return (o as DividerProps).color
            }
            2 -> {
                return (o as DividerProps).modifiers
            }
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    /**
     * The true argument to getKey for color and the false arguments for List and Map match the
     * nullability of the matching casts in setProperty.
     */
    companion object {
        // All properties share a single accessor instance.
        @JvmField
        val dividerPropsDescriptor = DividerPropsDescriptor().let { accessor ->
            ClassDescriptor2(
                (DividerProps::class.java).kotlin.java,
                arrayOf(AnnotationEntry(3, ViewPropsAnnotation::class.java, AnnotationCategory.common)),
                arrayOf(
                    TypeInfo("thickness", Visibility.PUBLIC, EmptyAnnotations.annotations, TypeKeys.nullableFloatKey, 0, accessor),
                    TypeInfo("color", Visibility.PUBLIC, EmptyAnnotations.annotations, TypeKeys.getKey(Color::class.java, true, null), 1, accessor),
                    TypeInfo(
                        "modifiers", Visibility.PUBLIC, EmptyAnnotations.annotations, TypeKeys.getParameterizedKey(List::class.java, false, ArrayConversions.toList(arrayOf(TypeKeys.getParameterizedKey(Map::class.java, false, ArrayConversions.toList(arrayOf(TypeKeys.stringKey, TypeKeys.getKey(Any::class.java, true, null))))))), 2, accessor,
                    ),
                ),
                arrayOf(
                    PropertyFlags(2), PropertyFlags(2), PropertyFlags(2), PropertyFlags(2), PropertyFlags(2), PropertyFlags(2), PropertyFlags(2),
                ),
            )
        }
    }
}
