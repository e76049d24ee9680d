/*
 * Gives the reflection cache a description of WatchEventPayload and indexed access to its six
 * fields. These are a WatchEventType type, a path, an isDirectory flag, an Int nativeEventFlags,
 * and an optional newPath with its own optional directory flag. The index order in the descriptor,
 * getProperty and setProperty must stay aligned, because the descriptor hands out these numbers
 * and the two accessors resolve them. The type field is described through classType on
 * WatchEventType with no type arguments, rather than through a predefined TypeKeys constant.
 */
package app.filesystem.descriptors

import annotations.AnnotationEntry
import components.ComponentAnnotation
import expo.modules.filesystem.WatchEventPayload
import expo.modules.filesystem.WatchEventType
import fields.FieldAnnotation
import flags.PropertyFlags
import meta.AnnotationCategory
import reflection.cache.ClassDescriptor2
import reflection.cache.PropertyAccessor
import reflection.PropertyDescriptor
import reflection.cache.TypeKeys
import reflection.cache.Visibility

object WatchEventPayloadDescriptor : PropertyAccessor {

  @JvmField
  val descriptor: ClassDescriptor2 = run {
    val category = AnnotationCategory.DEFAULT
    val componentAnnotations = arrayOf(AnnotationEntry(3, ComponentAnnotation::class.java, category))
    val visibility = Visibility.PUBLIC
    // Indices match getProperty/setProperty.
    val properties = arrayOf(
      PropertyDescriptor(
        "type", visibility, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, category)),
        TypeKeys.classType(WatchEventType::class.java, false, null), 0, this
      ),
      PropertyDescriptor(
        "path", visibility, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, category)),
        TypeKeys.STRING, 1, this
      ),
      PropertyDescriptor(
        "isDirectory", visibility, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, category)),
        TypeKeys.BOOLEAN, 2, this
      ),
      PropertyDescriptor(
        "nativeEventFlags", visibility, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, category)),
        TypeKeys.INT, 3, this
      ),
      PropertyDescriptor(
        "newPath", visibility, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, category)),
        TypeKeys.NULLABLE_STRING, 4, this
      ),
      PropertyDescriptor(
        "newPathIsDirectory", visibility, arrayOf(AnnotationEntry(3, FieldAnnotation::class.java, category)),
        TypeKeys.NULLABLE_BOOLEAN, 5, this
      ),
    )
    ClassDescriptor2(WatchEventPayload::class.java, componentAnnotations, properties, Array(10) { PropertyFlags(2) })
  }

  @Suppress("UNCHECKED_CAST")
  override fun getProperty(index: Int, instance: Any?): Any? {
    when (index) {
      // isDirectory and nativeEventFlags come back boxed, as Boolean and Integer, because the
      // result type is Any?.
      0 -> return (instance as WatchEventPayload).type
      1 -> return (instance as WatchEventPayload).path
      2 -> return (instance as WatchEventPayload).isDirectory
      3 -> return (instance as WatchEventPayload).nativeEventFlags
      4 -> return (instance as WatchEventPayload).newPath
      5 -> return (instance as WatchEventPayload).newPathIsDirectory
    }

    // Indices below 0 or above 5 end here, with the index as the message.
    throw IndexOutOfBoundsException(index.toString())
  }

  @Suppress("UNCHECKED_CAST")
  override fun setProperty(index: Int, instance: Any, value: Any?) {
    when (index) {
      // type, path, isDirectory and nativeEventFlags use non-null casts, so passing null for
      // indices 0 to 3 throws. Only indices 4 and 5 accept null.
      0 -> (instance as WatchEventPayload).type = value as WatchEventType
      1 -> (instance as WatchEventPayload).path = value as String
      2 -> (instance as WatchEventPayload).isDirectory = value as Boolean
      // value as Int needs a boxed Integer; a Long or any other Number with the same value throws
      // rather than being converted.
      3 -> (instance as WatchEventPayload).nativeEventFlags = value as Int
      4 -> (instance as WatchEventPayload).newPath = value as String?
      5 -> (instance as WatchEventPayload).newPathIsDirectory = value as Boolean?
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
}
