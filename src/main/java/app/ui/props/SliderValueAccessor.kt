/*
 * Describes the single Float field, value, of SliderValueChangedEvent and reads or writes it
 * through slot 0. Unlike the object accessors, this is a class: its descriptor lives in a
 * companion object and names a new SliderValueAccessor instance as setter.
 */
package app.ui.props

import expo.modules.ui.SliderValueChangedEvent
import annotations.AnnotationCategory
import fields.FieldAnnotation
import records.ComponentAnnotation
import flags.PropertyFlags
import reflection.cache.ClassDescriptor
import reflection.cache.PropertyAccessor
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility
import metadata.AnnotationEntry

class SliderValueAccessor : PropertyAccessor {

  companion object {
    /**
     * Created once with the companion, so the setter instance it holds is shared by every user of
     * descriptor.
     */
    @JvmField
    val descriptor =
      ClassDescriptor(
        SliderValueChangedEvent::class.java,
        runtimeKeys = arrayOf(
          AnnotationEntry(3, ComponentAnnotation::class.java, AnnotationCategory.Runtime),
        ),
        typeInfos = arrayOf(
          TypeInfo(
            "value",
            Visibility.PUBLIC,
            runtimeKeys = arrayOf(
              AnnotationEntry(3, FieldAnnotation::class.java, AnnotationCategory.Runtime)
            ),
            type = TypeKeys.floatKey,
            index = 0,
            setter = SliderValueAccessor()
          ),
        ),
        flags = arrayOf(
          PropertyFlags(2),
          PropertyFlags(2),
          PropertyFlags(2),
          PropertyFlags(2),
          PropertyFlags(2)
        )
      )
  }

  override fun getProperty(index: Int, obj: Any): Any? {
    return when (index) {
      0 -> (obj as SliderValueChangedEvent).value
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }

  override fun setProperty(index: Int, obj: Any, value: Any?) {
    when (index) {
      // The cast is to a non-null Float, so a null value throws. Any slot other than 0 throws
      // IndexOutOfBoundsException.
      0 -> (obj as SliderValueChangedEvent).value = value as Float
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
}
