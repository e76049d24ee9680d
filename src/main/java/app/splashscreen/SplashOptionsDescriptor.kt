/*
 * Describes SplashScreenOptions for a reflection cache: its class annotation plus two public
 * fields, duration as a long and fade as a boolean. Both fields are read and written through this
 * object by index.
 */
package app.splashscreen

import annotations.AnnotationCategory
import components.ComponentAnnotation
import expo.modules.splashscreen.SplashScreenOptions
import fields.FieldAnnotation
import metadata.AnnotationEntry
import reflection.cache.ClassDescriptor2
import reflection.cache.EmptyAnnotations
import reflection.cache.PropertyAccessor
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility

internal object SplashOptionsDescriptor : PropertyAccessor {
  val descriptor: ClassDescriptor2

  /**
   * Each TypeInfo carries its index (0 or 1) and this accessor, so getProperty and setProperty
   * must keep the same numbering.
   */
  init {
    val cat = AnnotationCategory.DEFAULT
    descriptor =
        ClassDescriptor2(
            SplashScreenOptions::class.java,
            arrayOf(
                AnnotationEntry(
                    3, ComponentAnnotation::class.java, cat)),
            arrayOf(
                TypeInfo("duration",
                         Visibility.PUBLIC,
                         arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, cat)),
                         TypeKeys.longKey,
                         0,
                         this),
                TypeInfo("fade",
                         Visibility.PUBLIC,
                         arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, cat)),
                         TypeKeys.booleanKey,
                         1,
                         this)),
            EmptyAnnotations.flags)
  }

  /**
   * Index 0 returns duration and 1 returns fade. Any other index throws, and a target that is not
   * SplashScreenOptions fails the cast.
   */
  override fun getProperty(index: Int, target: Any?): Any? = when (index) {
    0 -> (target as SplashScreenOptions).duration
    1 -> (target as SplashScreenOptions).fade
    else -> throw IndexOutOfBoundsException(index.toString())
  }

  /**
   * The value must already be a boxed Long or Boolean matching the field, or the cast throws
   * ClassCastException.
   */
  override fun setProperty(index: Int, target: Any?, value: Any?) {
    when (index) {
      0 -> (target as SplashScreenOptions).duration = value as Long
      1 -> (target as SplashScreenOptions).fade = value as Boolean
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
}
