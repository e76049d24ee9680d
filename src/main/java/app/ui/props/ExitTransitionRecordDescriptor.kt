/*
 * Describes ExitTransitionRecord's five public properties to a reflection cache, and lets that
 * cache read and write them by number through plain property access. classDescriptor pairs the
 * record class and its ComponentAnnotation entry with one TypeInfo per property. Each TypeInfo
 * holds a name, a FieldAnnotation entry, a type key and a propIndex, and names this object as its
 * accessor. A caller holding a TypeInfo passes its propIndex back to getProperty or setProperty.
 * Their when branches map the same numbers to the same properties, so the order in all three
 * places must stay in step.
 */
package app.ui.props

import expo.modules.ui.ExitTransitionRecord
import expo.modules.ui.ExitTransitionType
import reflection.annotations.AnnotationEntry
import reflection.cache.ClassDescriptor2
import reflection.cache.PropertyAccessor
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility
import reflection.common.AnnotationCategory
import reflection.components.ComponentAnnotation
import reflection.flags.PropertyFlags
import reflection.records.FieldAnnotation

// Property metadata and index-based accessors for ExitTransitionRecord.

object ExitTransitionRecordDescriptor : PropertyAccessor {
  /**
   * The type keys match the setter casts: the key for type is built with false and its setter
   * rejects null, while the four Float? properties use the nullable float key and accept null.
   */
  val classDescriptor = ClassDescriptor2(
    ExitTransitionRecord::class.java,
    arrayOf(
      AnnotationEntry(
        kind = 3,
        annotation = ComponentAnnotation::class.java,
        category = AnnotationCategory.DEFAULT
      )
    ),
    arrayOf(
    TypeInfo(
      name = "type",
      visibility = Visibility.PUBLIC,
      annotations = arrayOf(
        AnnotationEntry(
          kind = 3,
          annotation = FieldAnnotation::class.java,
          category = AnnotationCategory.DEFAULT
        )
      ),
      typeKey = TypeKeys.getKey(ExitTransitionType::class.java, false, null),
      propIndex = 0,
      accessor = ExitTransitionRecordDescriptor
    ),
    TypeInfo(
      name = "targetAlpha",
      visibility = Visibility.PUBLIC,
      annotations = arrayOf(
        AnnotationEntry(
          kind = 3,
          annotation = FieldAnnotation::class.java,
          category = AnnotationCategory.DEFAULT
        )
      ),
      typeKey = TypeKeys.nullableFloatKey,
      propIndex = 1,
      accessor = ExitTransitionRecordDescriptor
    ),
    TypeInfo(
      name = "targetOffsetX",
      visibility = Visibility.PUBLIC,
      annotations = arrayOf(
        AnnotationEntry(
          kind = 3,
          annotation = FieldAnnotation::class.java,
          category = AnnotationCategory.DEFAULT
        )
      ),
      typeKey = TypeKeys.nullableFloatKey,
      propIndex = 2,
      accessor = ExitTransitionRecordDescriptor
    ),
    TypeInfo(
      name = "targetOffsetY",
      visibility = Visibility.PUBLIC,
      annotations = arrayOf(
        AnnotationEntry(
          kind = 3,
          annotation = FieldAnnotation::class.java,
          category = AnnotationCategory.DEFAULT
        )
      ),
      typeKey = TypeKeys.nullableFloatKey,
      propIndex = 3,
      accessor = ExitTransitionRecordDescriptor
    ),
    TypeInfo(
      name = "targetScale",
      visibility = Visibility.PUBLIC,
      annotations = arrayOf(
        AnnotationEntry(
          kind = 3,
          annotation = FieldAnnotation::class.java,
          category = AnnotationCategory.DEFAULT
        )
      ),
      typeKey = TypeKeys.nullableFloatKey,
      propIndex = 4,
      accessor = ExitTransitionRecordDescriptor
    )
    ),
    arrayOf(
    PropertyFlags(flags = 2),
    PropertyFlags(flags = 2),
    PropertyFlags(flags = 2),
    PropertyFlags(flags = 2),
    PropertyFlags(flags = 2),
    PropertyFlags(flags = 2),
    PropertyFlags(flags = 2),
    PropertyFlags(flags = 2),
    PropertyFlags(flags = 2)
    )
  )

  /**
   * Casts the receiver and returns the property at that index; for example, 3 gives targetOffsetY.
   * A receiver of another class throws ClassCastException, and a null receiver also fails the
   * cast. Any index outside 0 to 4 throws IndexOutOfBoundsException with the index as its message.
   */
  override fun getProperty(propIndex: Int, receiver: Any?): Any? = when (propIndex) {
    0 -> (receiver as ExitTransitionRecord).type
    1 -> (receiver as ExitTransitionRecord).targetAlpha
    2 -> (receiver as ExitTransitionRecord).targetOffsetX
    3 -> (receiver as ExitTransitionRecord).targetOffsetY
    4 -> (receiver as ExitTransitionRecord).targetScale
    else -> throw IndexOutOfBoundsException("$propIndex")
  }

  override fun setProperty(propIndex: Int, receiver: Any, value: Any?) {
    when (propIndex) {
      // The enum cast is to a non-null type, so passing null here throws rather than clearing the
      // field.
      0 -> (receiver as ExitTransitionRecord).type = value as ExitTransitionType
      // Float? casts accept null, so indices 1 to 4 can clear a target. A boxed Double or Int
      // still throws ClassCastException, because the cast does no numeric conversion.
      1 -> (receiver as ExitTransitionRecord).targetAlpha = value as Float?
      2 -> (receiver as ExitTransitionRecord).targetOffsetX = value as Float?
      3 -> (receiver as ExitTransitionRecord).targetOffsetY = value as Float?
      4 -> (receiver as ExitTransitionRecord).targetScale = value as Float?
      else -> throw IndexOutOfBoundsException("$propIndex")
    }
  }
}
