/*
 * Describes CardProps to a reflection cache and also acts as the PropertyAccessor that reads and
 * writes its properties by index. The ClassDescriptor2 lists the four public properties with their
 * type keys. Each TypeInfo passes this object as its accessor, so the cache calls back into get
 * and set with that TypeInfo's index. The index values 0 to 3 and the when-branches below must
 * stay matched one for one. The CardColors and CardBorder keys reuse the descriptors of those
 * types, so their shape is defined there.
 */
package app.ui.props

import expo.modules.ui.CardBorder
import expo.modules.ui.CardColors
import expo.modules.ui.CardProps

import reflection.annotation.AnnotationEntry
import reflection.cache.ClassDescriptor2
import reflection.cache.PropertyAccessor
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility
import reflection.flags.PropertyFlags

import app.ui2.AnnotationCategory
import util.Lists

// Property metadata and index-based accessors for CardProps.
object CardPropsDescriptor : PropertyAccessor {
    /**
     * Built when the object is first used. Because the keys for colors and border embed
     * CardColorsDescriptor.descriptor and CardBorderDescriptor.descriptor, those objects are
     * initialized first. The boolean passed to getKey follows the nullability the setter uses:
     * false for colors, true for border.
     */
    @JvmField
    val descriptor: ClassDescriptor2 = ClassDescriptor2(
        kClass = CardProps::class.java,
        typeAnnotations = arrayOf(
            AnnotationEntry(3, app.compose.ComposePropsMarker::class.java, AnnotationCategory.INSTANCE)
        ),
        properties = arrayOf(
            TypeInfo(
                name = "colors",
                visibility = Visibility.PUBLIC,
                annotations = arrayOf(),
                type = TypeKeys.getKey(CardColors::class.java, false, CardColorsDescriptor.descriptor),
                index = 0,
                accessor = this
            ),
            TypeInfo(
                name = "elevation",
                visibility = Visibility.PUBLIC,
                annotations = arrayOf(),
                type = TypeKeys.nullableFloatKey,
                index = 1,
                accessor = this
            ),
            TypeInfo(
                name = "border",
                visibility = Visibility.PUBLIC,
                annotations = arrayOf(),
                type = TypeKeys.getKey(CardBorder::class.java, true, CardBorderDescriptor.descriptor),
                index = 2,
                accessor = this
            ),
            TypeInfo(
                name = "modifiers",
                visibility = Visibility.PUBLIC,
                annotations = arrayOf(),
                type = TypeKeys.getParameterizedKey(
                    List::class.java,
                    false,
                    Lists.of(
                        arrayOf(
                            TypeKeys.getParameterizedKey(
                                Map::class.java,
                                false,
                                Lists.of(
                                    arrayOf(
                                        TypeKeys.stringKey,
                                        TypeKeys.getKey(Any::class.java, true, null)
                                    )
                                )
                            )
                        )
                    )
                ),
                index = 3,
                accessor = this
            )
        ),
        propertyFlags = arrayOf(
            PropertyFlags(2), PropertyFlags(2), PropertyFlags(2), PropertyFlags(2),
            PropertyFlags(2), PropertyFlags(2), PropertyFlags(2), PropertyFlags(2)
        )
    )

    /**
     * Returns the property whose TypeInfo index equals index. A target that is not a CardProps
     * fails the cast with ClassCastException. Any index outside 0 to 3 throws
     * IndexOutOfBoundsException with the index as its message.
     */
    override operator fun get(index: Int, target: Any): Any? {
        val props = target as CardProps
        return when (index) {
            0 -> props.colors
            1 -> props.elevation
            2 -> props.border
            3 -> props.modifiers
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    /**
     * Casts value to the indexed property's type before assigning it, so a value of the wrong type
     * fails with ClassCastException. For colors, a null value also fails because the cast is to a
     * non-null type. The modifiers cast checks only that value is a List, since generic element
     * types are erased at run time.
     */
    override operator fun set(index: Int, target: Any, value: Any?) {
        val props = target as CardProps
        when (index) {
            0 -> props.colors = value as CardColors
            1 -> props.elevation = value as Float?
            2 -> props.border = value as CardBorder?
            3 -> props.modifiers = value as List<Map<String, Any?>>
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }
}
