/*
 * Describes the two properties of CardBorder, width and color, to the reflection cache and lets
 * callers get and set them by index. The descriptor's TypeInfo entries carry indexes 0 and 1 and
 * name this object as their accessor, so getProperty and setProperty must keep the same numbering.
 */
package app.ui.props

import android.graphics.Color
import expo.modules.ui.CardBorder
import reflection.records.ComponentAnnotation
import reflection.fields.FieldAnnotation

public object CardBorderDescriptor : reflection.cache.PropertyAccessor { 

  @JvmField
  public val descriptor: reflection.cache.ClassDescriptor2  = run {
    val clsAnnotations: Array<reflection.annotations.AnnotationEntry> = arrayOf(reflection.annotations.AnnotationEntry(3, ComponentAnnotation::class.java, reflection.categories.AnnotationCategory.PROPERTY))
    val typeRef0: reflection.cache.TypeKey = reflection.cache.TypeKeys.floatKey
    // color is keyed on Color with no nested descriptor, and setProperty below accepts null for
    // it, unlike width.
    val typeRef1: reflection.cache.TypeKey = reflection.cache.TypeKeys.getKey(Color::class.java, true, null)
    val properties: Array<reflection.cache.TypeInfo> = arrayOf(reflection.cache.TypeInfo("width", reflection.cache.Visibility.PUBLIC, arrayOf(reflection.annotations.AnnotationEntry(3, FieldAnnotation::class.java, reflection.categories.AnnotationCategory.PROPERTY)), typeRef0, 0, this), reflection.cache.TypeInfo("color", reflection.cache.Visibility.PUBLIC, arrayOf(reflection.annotations.AnnotationEntry(3, FieldAnnotation::class.java, reflection.categories.AnnotationCategory.PROPERTY)), typeRef1, 1, this))
    reflection.cache.ClassDescriptor2(CardBorder::class.java, clsAnnotations, properties, arrayOf(reflection.flags.PropertyFlags(2), reflection.flags.PropertyFlags(2), reflection.flags.PropertyFlags(2), reflection.flags.PropertyFlags(2), reflection.flags.PropertyFlags(2), reflection.flags.PropertyFlags(2)))
  }

  public override fun getProperty(index: Int, obj: Any): Any? {
    when (index) {
      0 -> return (obj as CardBorder).width
      1 -> return (obj as CardBorder).color
    }
    // Reached only for an index other than 0 or 1; the message is the bare index, for example "2".
    throw IndexOutOfBoundsException(index.toString())
  }

  public override fun setProperty(index: Int, obj: Any, value: Any?): Unit {
    when (index) {
      // width takes a non-null Float, so passing null fails the cast before anything is assigned.
      0 -> {
        (obj as CardBorder).width = (value as Float)
        return
      }
      1 -> {
        (obj as CardBorder).color = (value as Color?)
        return
      }
    }
    throw IndexOutOfBoundsException(index.toString())
  }

}
