/*
 * Gives indexed get and set access to the kind property of HorizontalPagerDragInteractionEvent and
 * publishes a ClassDescriptor that lists kind as a public String at index 0, with a new instance
 * of this accessor attached to it. Callers reaching the property through that TypeInfo rely on its
 * index matching the index that getProperty and setProperty accept.
 */
package app.ui.props

import annotations.AnnotationDescriptor
import arguments.AnnotationArguments
import expo.modules.ui.HorizontalPagerDragInteractionEvent
import fields.FieldAnnotationTarget
import flags.PropertyFlags
import records.ComponentAnnotationTarget
import reflection.ClassDescriptor
import reflection.KnownTypes
import reflection.cache.PropertyAccessor
import reflection.cache.TypeInfo
import reflection.cache.Visibility

class HorizontalPagerDragEventSerializer : PropertyAccessor {
  override fun getProperty(index: Int, instance: Any?): Any? {
    // Index 0 is the only valid index; any other throws IndexOutOfBoundsException with the index
    // as its message, and an instance of another type fails the cast.
    if (index == 0) {
      return (instance as HorizontalPagerDragInteractionEvent).kind
    }
    throw IndexOutOfBoundsException(index.toString())
  }

  override fun setProperty(
    index: Int,
    instance: Any?,
    value: Any?
  ) {
    // The index is checked before value is used, so a bad index throws even when value is valid;
    // value must be a non-null String, otherwise the cast throws before kind changes.
    if (index == 0) {
      (instance as HorizontalPagerDragInteractionEvent).kind = value as String
      return
    }
    throw IndexOutOfBoundsException(index.toString())
  }

  /**
   * The descriptor is built once, when the companion object is initialised, so the accessor it
   * contains is one shared instance.
   */
  companion object {
    // Describes the event class and its single "kind" property (index 0).
    @JvmField
    val descriptor: ClassDescriptor =
        ClassDescriptor(
      HorizontalPagerDragInteractionEvent::class.java,
      arrayOf(
        AnnotationDescriptor(
          3,
          ComponentAnnotationTarget::class.java,
          AnnotationArguments.DEFAULT,
        )
      ),
      arrayOf(
        TypeInfo(
          "kind",
          Visibility.PUBLIC,
          arrayOf(
            AnnotationDescriptor(
              3,
              FieldAnnotationTarget::class.java,
              AnnotationArguments.DEFAULT,
            )
          ),
          KnownTypes.STRING,
          0,
          HorizontalPagerDragEventSerializer(),
        )
      ),
      arrayOf(
        PropertyFlags(2),
        PropertyFlags(2),
        PropertyFlags(2),
        PropertyFlags(2),
        PropertyFlags(2),
      ),
    )
  }
}
