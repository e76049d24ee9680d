/*
 * Describes ChipBorder's width and color through ids 0 and 1. The init block builds descriptor
 * from one class annotation entry and two TypeInfo entries, both naming this object as accessor.
 * getProperty and setProperty map each id to its field through an unchecked cast of instance. Ids
 * other than 0 and 1 throw IndexOutOfBoundsException with the id as the message.
 */
package app.ui.props

import android.graphics.Color
import expo.modules.ui.ChipBorder
import app.annotations.AnnotationCategory
import app.annotations.AnnotationEntry
import app.annotations.ComponentAnnotation
import app.annotations.FieldAnnotation
import reflection.cache.ClassDescriptor2
import reflection.cache.EmptyAnnotations
import reflection.cache.PropertyAccessor
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility

object ChipBorderDescriptor : PropertyAccessor {
    @JvmField
    val descriptor: ClassDescriptor2

    init {
        val type = ChipBorder::class.java
            val classAnnotations = arrayOf(AnnotationEntry(3, ComponentAnnotation::class.java, AnnotationCategory.DEFAULT))
            val flags = EmptyAnnotations.DEFAULT_FLAGS
            // Ids follow array order: 0 is width with the float key and 1 is color with the Color
            // key, and both must keep matching the when branches below.
            val properties = arrayOf(TypeInfo("width", Visibility.PUBLIC, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
            TypeKeys.floatKey, 0, this),TypeInfo("color", Visibility.PUBLIC, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
            TypeKeys.getKey(Color::class.java, true, null), 1, this))

                descriptor = ClassDescriptor2(type, classAnnotations, properties, flags)
        }

        override fun getProperty(id: Int, instance: Any?): Any? {
            when (id) {
                0 -> {
                 return (instance as ChipBorder).width
                }
                1 -> {
                 return (instance as ChipBorder).color
                }
                else -> throw IndexOutOfBoundsException(id.toString())
            }
        }

        override fun setProperty(id: Int, instance: Any?, value: Any?) {
            when (id) {
                // width takes a non-null Float, so a null value throws at this cast.
                0 -> (instance as ChipBorder).width = value as Float
                // color is the only field here whose setter accepts null, through the `as Color?`
                // cast.
                1 -> (instance as ChipBorder).color = value as Color?
                else -> throw IndexOutOfBoundsException(id.toString())
            }
        }
}
