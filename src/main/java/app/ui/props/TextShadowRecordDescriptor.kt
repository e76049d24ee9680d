/*
 * Registers TextShadowRecord with the reflection cache under ComponentAnnotation and gives
 * index-based access to its four properties: color, offsetX, offsetY and blurRadius. Each TypeInfo
 * carries FieldAnnotation, its type key and an index from 0 to 3, and getProperty and setProperty
 * must map the same indexes to the same fields. Every property here is nullable, so each setter
 * accepts null.
 */
package app.ui.props

import android.graphics.Color
import expo.modules.ui.TextShadowRecord
import reflection.records.ComponentAnnotation
import reflection.fields.FieldAnnotation

public object TextShadowRecordDescriptor : reflection.cache.PropertyAccessor { 

  @JvmField
  public val descriptor: reflection.cache.ClassDescriptor2  = run {
    val clsAnnotations: Array<reflection.annotations.AnnotationEntry> = arrayOf(reflection.annotations.AnnotationEntry(3, ComponentAnnotation::class.java, reflection.categories.AnnotationCategory.PROPERTY))
    val typeRef0: reflection.cache.TypeKey = reflection.cache.TypeKeys.getKey(Color::class.java, true, null)
    // The two offsets and the blur radius share nullableFloatKey, matching the Float? casts in
    // setProperty; a non-null value must already be a boxed Float, since an Int or Double fails
    // the cast instead of converting.
    val typeRef1: reflection.cache.TypeKey = reflection.cache.TypeKeys.nullableFloatKey
    val typeRef2: reflection.cache.TypeKey = reflection.cache.TypeKeys.nullableFloatKey
    val typeRef3: reflection.cache.TypeKey = reflection.cache.TypeKeys.nullableFloatKey
    val properties: Array<reflection.cache.TypeInfo> = arrayOf(reflection.cache.TypeInfo("color", reflection.cache.Visibility.PUBLIC, arrayOf(reflection.annotations.AnnotationEntry(3, FieldAnnotation::class.java, reflection.categories.AnnotationCategory.PROPERTY)), typeRef0, 0, this), reflection.cache.TypeInfo("offsetX", reflection.cache.Visibility.PUBLIC, arrayOf(reflection.annotations.AnnotationEntry(3, FieldAnnotation::class.java, reflection.categories.AnnotationCategory.PROPERTY)), typeRef1, 1, this), reflection.cache.TypeInfo("offsetY", reflection.cache.Visibility.PUBLIC, arrayOf(reflection.annotations.AnnotationEntry(3, FieldAnnotation::class.java, reflection.categories.AnnotationCategory.PROPERTY)), typeRef2, 2, this), reflection.cache.TypeInfo("blurRadius", reflection.cache.Visibility.PUBLIC, arrayOf(reflection.annotations.AnnotationEntry(3, FieldAnnotation::class.java, reflection.categories.AnnotationCategory.PROPERTY)), typeRef3, 3, this))
    reflection.cache.ClassDescriptor2(TextShadowRecord::class.java, clsAnnotations, properties, arrayOf(reflection.flags.PropertyFlags(2), reflection.flags.PropertyFlags(2), reflection.flags.PropertyFlags(2), reflection.flags.PropertyFlags(2), reflection.flags.PropertyFlags(2), reflection.flags.PropertyFlags(2), reflection.flags.PropertyFlags(2), reflection.flags.PropertyFlags(2), reflection.flags.PropertyFlags(2)))
  }

  /**
   * Casts obj on each branch, so an object of another class raises ClassCastException only for a
   * valid index; an index outside 0 to 3 throws IndexOutOfBoundsException before obj is examined.
   */
  public override fun getProperty(index: Int, obj: Any): Any? {
    when (index) {
      0 -> return (obj as TextShadowRecord).color
      1 -> return (obj as TextShadowRecord).offsetX
      2 -> return (obj as TextShadowRecord).offsetY
      3 -> return (obj as TextShadowRecord).blurRadius
    }
    throw IndexOutOfBoundsException(index.toString())
  }

  /**
   * Writes one field per call and returns at once; for example, index 3 with 2.5f sets blurRadius
   * to 2.5, and index 3 with null clears it.
   */
  public override fun setProperty(index: Int, obj: Any, value: Any?): Unit {
    when (index) {
      0 -> {
        (obj as TextShadowRecord).color = (value as Color?)
        return
      }
      1 -> {
        (obj as TextShadowRecord).offsetX = (value as Float?)
        return
      }
      2 -> {
        (obj as TextShadowRecord).offsetY = (value as Float?)
        return
      }
      3 -> {
        (obj as TextShadowRecord).blurRadius = (value as Float?)
        return
      }
    }
    throw IndexOutOfBoundsException(index.toString())
  }

}
