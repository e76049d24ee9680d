/*
 * Maps BasicAlertDialogProps' two properties to integer indices and builds a class descriptor that
 * names this same object as the accessor for both. getProperty and setProperty dispatch on the
 * index. Each TypeInfo's ordinal must equal the index those methods use for the same property, or
 * the descriptor would read and write the wrong field. The type keys record the declared types,
 * including a nested parameterized key for the list of string-keyed maps with nullable values. The
 * ExpoDialogProperties key also carries DialogPropertiesDefaults.descriptor.
 */
package app.ui.props

import app.views.ComposeView
import expo.modules.ui.BasicAlertDialogProps
import expo.modules.ui.ExpoDialogProperties
import reflection.annotation.AnnotationCategory
import reflection.annotation.AnnotationEntry
import reflection.cache.ClassDescriptor2
import reflection.cache.EmptyAnnotations
import reflection.cache.PropertyAccessor
import reflection.cache.PropertyFlags
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility
import reflection.util.ArrayUtils

/**
 * Property accessor and class descriptor for [BasicAlertDialogProps]
 * (`properties: ExpoDialogProperties`, `modifiers: List<Map<String, Any?>>`).
 */
object BasicAlertDialogPropsDescriptor : PropertyAccessor {
    /**
     * Any index other than 0 or 1 throws IndexOutOfBoundsException with the index as its message.
     * An obj that is not a BasicAlertDialogProps fails the cast with ClassCastException.
     */
    override fun getProperty(index: Int, obj: Any): Any? =
        when (index) {
            0 -> (obj as BasicAlertDialogProps).properties
            1 -> (obj as BasicAlertDialogProps).modifiers
            else -> throw IndexOutOfBoundsException(index.toString())
        }

    /**
     * Uses the same index-to-property mapping as getProperty, so a read after a write at the same
     * index returns the written value.
     */
    override fun setProperty(index: Int, obj: Any, value: Any?): Unit =
        when (index) {
            // The cast is to a non-null type, so a null value throws here instead of being stored.
            0 -> { (obj as BasicAlertDialogProps).properties = value as ExpoDialogProperties }
            // Generic arguments are erased on the JVM, so this cast only checks that value is a
            // List. Element types are not verified at this point.
            1 -> { (obj as BasicAlertDialogProps).modifiers = value as List<Map<String, Any?>> }
            else -> throw IndexOutOfBoundsException(index.toString())
        }

    /**
     * Built on first access and then reused, since lazy's default mode synchronizes that first
     * build. It refers to this object through each TypeInfo's accessor.
     */
    val descriptor: ClassDescriptor2 by lazy {
        // propertyOrder has six entries, each with only bit 1 set (1 shl 1 = 2), while properties
        // has two.
        ClassDescriptor2(
            clazz = BasicAlertDialogProps::class.java,
            classAnnotations = arrayOf(
                AnnotationEntry(
                    initialCapacity = 3,
                    annotationClass = ComposeView::class.java,
                    category = AnnotationCategory.DEFAULT
                )
            ),
            properties = arrayOf(
                TypeInfo(
                    name = "properties",
                    visibility = Visibility.PUBLIC,
                    annotations = EmptyAnnotations.NONE,
                    key = TypeKeys.getKey(ExpoDialogProperties::class.java, false, DialogPropertiesDefaults.descriptor),
                    ordinal = 0,
                    accessor = this
                ),
                TypeInfo(
                    name = "modifiers",
                    visibility = Visibility.PUBLIC,
                    annotations = EmptyAnnotations.NONE,
                    key = TypeKeys.getParameterizedKey(
                        List::class.java,
                        false,
                        ArrayUtils.asList(
                            arrayOf(
                                TypeKeys.getParameterizedKey(
                                    Map::class.java,
                                    false,
                                    ArrayUtils.asList(arrayOf(TypeKeys.STRING, TypeKeys.getKey(Any::class.java, true, null)))
                                )
                            )
                        )
                    ),
                    ordinal = 1,
                    accessor = this
                )
            ),
            propertyOrder = arrayOf(
                PropertyFlags(1 shl 1), PropertyFlags(1 shl 1),
                PropertyFlags(1 shl 1), PropertyFlags(1 shl 1),
                PropertyFlags(1 shl 1), PropertyFlags(1 shl 1)
            )
        )
    }
}
