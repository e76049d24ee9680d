/*
 * Describes the modifiers list of SearchBarProps under id 0. The init block builds descriptor from
 * a class annotation entry, a flags array and one unannotated TypeInfo whose type key is assembled
 * from nested parameterized keys. getProperty and setProperty read or write the list through an
 * unchecked cast of instance, and any other id throws IndexOutOfBoundsException.
 */
package app.ui.props

import expo.modules.ui.SearchBarProps
import app.annotations.AnnotationEntry
import app.compose.ComposeView
import app.annotations.AnnotationCategory
import reflection.cache.ClassDescriptor2
import reflection.cache.EmptyAnnotations
import reflection.cache.PropertyAccessor
import reflection.cache.PropertyFlags
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility

object SearchBarModifiersDescriptor : PropertyAccessor {
    @JvmField
    val descriptor: ClassDescriptor2

    init {
        val type = SearchBarProps::class.java
            val classAnnotations = arrayOf(AnnotationEntry(3, ComposeView::class.java, AnnotationCategory.DEFAULT))
            val flags = arrayOf(PropertyFlags(2), PropertyFlags(2), PropertyFlags(2), PropertyFlags(2), PropertyFlags(2))
            // The nested keys describe List<Map<String, Any?>>, the shape setProperty casts to;
            // only the innermost Any key is built with true.
            val properties = arrayOf(TypeInfo("modifiers", Visibility.PUBLIC, EmptyAnnotations.NONE,
            TypeKeys.getParameterizedKey(List::class.java, false, listOf(
                TypeKeys.getParameterizedKey(Map::class.java, false, listOf(
                    TypeKeys.stringKey, TypeKeys.getKey(Any::class.java, true, null)))
            )), 0, this))

                descriptor = ClassDescriptor2(type, classAnnotations, properties, flags)
        }

        override fun getProperty(id: Int, instance: Any?): Any? {
            when (id) {
                0 -> {
                 return (instance as SearchBarProps).modifiers
                }
                else -> throw IndexOutOfBoundsException(id.toString())
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun setProperty(id: Int, instance: Any?, value: Any?) {
            when (id) {
                // Only the List type is checked at runtime, and a null value throws. The Map and
                // element types are erased, so wrong contents fail later, where they are read.
                0 -> (instance as SearchBarProps).modifiers = value as List<Map<String, Any?>>
                else -> throw IndexOutOfBoundsException(id.toString())
            }
        }
}
