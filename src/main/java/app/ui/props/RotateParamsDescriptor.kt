/*
 * Describes the degrees float of RotateParams under id 0. The init block assembles descriptor from
 * one class annotation entry, a flags array and a single TypeInfo that names this object as
 * accessor. getProperty and setProperty cast instance to RotateParams to read or write degrees,
 * and any id other than 0 throws IndexOutOfBoundsException.
 */
package app.ui.props

import expo.modules.ui.RotateParams
import app.annotations.AnnotationCategory
import app.annotations.AnnotationEntry
import app.annotations.ComponentAnnotation
import app.annotations.FieldAnnotation
import reflection.cache.ClassDescriptor2
import reflection.cache.PropertyAccessor
import reflection.cache.PropertyFlags
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility

object RotateParamsDescriptor : PropertyAccessor {
    @JvmField
    val descriptor: ClassDescriptor2

    init {
        val type = RotateParams::class.java
            val classAnnotations = arrayOf(AnnotationEntry(3, ComponentAnnotation::class.java, AnnotationCategory.DEFAULT))
            val flags = arrayOf(PropertyFlags(2), PropertyFlags(2), PropertyFlags(2), PropertyFlags(2), PropertyFlags(2))
            // Id 0 here must keep matching the when branches in both accessor methods.
            val properties = arrayOf(TypeInfo("degrees", Visibility.PUBLIC, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.DEFAULT)),
            TypeKeys.floatKey, 0, this))

                descriptor = ClassDescriptor2(type, classAnnotations, properties, flags)
        }

        override fun getProperty(id: Int, instance: Any?): Any? {
            when (id) {
                0 -> {
                 // The Float comes back boxed as Any?, and a null or foreign instance fails the
                 // cast.
                 return (instance as RotateParams).degrees
                }
                else -> throw IndexOutOfBoundsException(id.toString())
            }
        }

        override fun setProperty(id: Int, instance: Any?, value: Any?) {
            when (id) {
                // A null or non-Float value throws at the cast, so degrees is never written with a
                // wrong type.
                0 -> (instance as RotateParams).degrees = value as Float
                else -> throw IndexOutOfBoundsException(id.toString())
            }
        }
}
