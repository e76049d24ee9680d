/*
 * Lets a property cache reach the three PlainTooltipViewProps fields by number: 0 is
 * containerColor, 1 contentColor and 2 modifiers. Each field holds a Compose MutableState rather
 * than a plain value. setProperty therefore swaps the whole state holder, and getProperty returns
 * the holder, not its current value. The companion describes each field with a nested
 * parameterized type key and the shared accessor, and its indices must match the branches below.
 */
package app.ui.props

import android.graphics.Color
import androidx.compose.runtime.MutableState
import annotations.AnnotationEntry
import arrays.ArrayConversions
import categories.AnnotationCategory
import expo.modules.ui.PlainTooltipViewProps
import flags.PropertyFlags
import reflection.cache.ClassDescriptor2
import reflection.cache.EmptyAnnotations
import reflection.cache.PropertyAccessor
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility
import views.ViewPropsAnnotation

// Index-based accessor for the PlainTooltipViewProps fields, in the order of the descriptor below.
class PlainTooltipViewPropsDescriptor : PropertyAccessor {
    override fun setProperty(index: Int, target: Any, value: Any?) {
        val o = target
        when (index) {
            // Assigns a new MutableState object. Code that kept a reference to the previous holder
            // goes on reading that old holder.
            0 -> {
                (o as PlainTooltipViewProps).containerColor = value as MutableState<Color?>
                return
            }
            1 -> {
                (o as PlainTooltipViewProps).contentColor = value as MutableState<Color?>
                return
            }
            // The cast checks only that value is a MutableState. Its List and Map type arguments
            // are erased and not verified until the elements are used.
            2 -> {
                (o as PlainTooltipViewProps).modifiers = value as MutableState<List<Map<String, Any?>>>
                return
            }
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    /**
     * Callers that need the color or the list must read the value of the returned holder
     * themselves.
     */
    override fun getProperty(index: Int, target: Any): Any? {
        val o = target
        when (index) {
            0 -> {
                return (o as PlainTooltipViewProps).containerColor
            }
            1 -> {
                return (o as PlainTooltipViewProps).contentColor
            }
            2 -> {
                return (o as PlainTooltipViewProps).modifiers
            }
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    /**
     * Each key wraps the inner type in MutableState. containerColor is a MutableState of nullable
     * Color, and modifiers is a MutableState of a List of Maps from String to nullable Any.
     */
    companion object {
        // All properties share a single accessor instance.
        @JvmField
        val plainTooltipViewPropsDescriptor = PlainTooltipViewPropsDescriptor().let { accessor ->
            ClassDescriptor2(
                (PlainTooltipViewProps::class.java).kotlin.java,
                arrayOf(AnnotationEntry(3, ViewPropsAnnotation::class.java, AnnotationCategory.common)),
                arrayOf(
                    TypeInfo("containerColor", Visibility.PUBLIC, EmptyAnnotations.annotations, TypeKeys.getParameterizedKey(MutableState::class.java, false, ArrayConversions.toList(arrayOf(TypeKeys.getKey(Color::class.java, true, null)))), 0, accessor), TypeInfo("contentColor", Visibility.PUBLIC, EmptyAnnotations.annotations, TypeKeys.getParameterizedKey(MutableState::class.java, false, ArrayConversions.toList(arrayOf(TypeKeys.getKey(Color::class.java, true, null)))), 1, accessor), TypeInfo("modifiers", Visibility.PUBLIC, EmptyAnnotations.annotations, TypeKeys.getParameterizedKey(MutableState::class.java, false, ArrayConversions.toList(arrayOf(TypeKeys.getParameterizedKey(List::class.java, false, ArrayConversions.toList(arrayOf(TypeKeys.getParameterizedKey(Map::class.java, false, ArrayConversions.toList(arrayOf(TypeKeys.stringKey, TypeKeys.getKey(Any::class.java, true, null)))))))))), 2, accessor),
                ),
                arrayOf(
                    PropertyFlags(2), PropertyFlags(2), PropertyFlags(2), PropertyFlags(2), PropertyFlags(2), PropertyFlags(2), PropertyFlags(2),
                ),
            )
        }
    }
}
