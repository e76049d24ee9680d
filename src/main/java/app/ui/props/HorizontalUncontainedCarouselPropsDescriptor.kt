/*
 * Supplies index-based read and write access to the six properties of
 * HorizontalUncontainedCarouselProps, plus a ClassDescriptor describing them, including nested
 * generic types. Each PropertyDescriptor holds a name, a type key and an index, and the reflective
 * caller hands that index back to this accessor. The when branches and the descriptor list
 * therefore share one numbering, from 0 (itemWidth) to 5 (modifiers). Properties carry no
 * annotation entries; only the class is tagged, with ComposePropsAnnotation.
 */
package app.ui.props

import expo.modules.kotlin.types.Either
import expo.modules.ui.FlingBehaviorType
import expo.modules.ui.HorizontalUncontainedCarouselProps
import expo.modules.ui.PaddingValuesRecord
import reflection.cache.ClassDescriptor
import reflection.cache.EmptyAnnotations
import reflection.cache.PropertyAccessor
import reflection.cache.PropertyDescriptor
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility
import util.ListUtil
import composables.ComposePropsAnnotation
import categories.AnnotationCategory
import annotations.AnnotationEntry
import flags.PropertyFlags

public class HorizontalUncontainedCarouselPropsDescriptor : PropertyAccessor {
  /**
   * Each branch casts the instance and returns the field unchanged. Unknown indices throw
   * IndexOutOfBoundsException with the index as the message.
   */
  override fun getProperty(propertyId: Int, instance: Any?): Any? {
    return when (propertyId) {
      0 -> (instance as HorizontalUncontainedCarouselProps).itemWidth
      1 -> (instance as HorizontalUncontainedCarouselProps).itemSpacing
      2 -> (instance as HorizontalUncontainedCarouselProps).contentPadding
      3 -> (instance as HorizontalUncontainedCarouselProps).flingBehavior
      4 -> (instance as HorizontalUncontainedCarouselProps).userScrollEnabled
      5 -> (instance as HorizontalUncontainedCarouselProps).modifiers
      else -> throw IndexOutOfBoundsException("$propertyId")
    }
  }

  override fun setProperty(propertyId: Int, instance: Any, value: Any?) {
    when (propertyId) {
      // itemWidth is a non-null Float, so a null value throws at this cast. The descriptor's use
      // of TypeKeys.FLOAT rather than NULLABLE_FLOAT reflects the same rule.
      0 -> (instance as HorizontalUncontainedCarouselProps).itemWidth = value as Float
      // Casts to generic types below, such as Either<Float, PaddingValuesRecord>? and
      // List<Map<String, Any?>>, are checked only against the erased class. Wrongly typed elements
      // therefore surface later, when they are read, not here.
      1 -> (instance as HorizontalUncontainedCarouselProps).itemSpacing = value as Float?
      2 -> (instance as HorizontalUncontainedCarouselProps).contentPadding = value as Either<Float, PaddingValuesRecord>?
      3 -> (instance as HorizontalUncontainedCarouselProps).flingBehavior = value as FlingBehaviorType?
      4 -> (instance as HorizontalUncontainedCarouselProps).userScrollEnabled = value as Boolean?
      5 -> (instance as HorizontalUncontainedCarouselProps).modifiers = value as List<Map<String, Any?>>
      else -> throw IndexOutOfBoundsException("$propertyId")
    }
  }

  companion object {
    private val KJP_annotations: Array<AnnotationEntry> = arrayOf(AnnotationEntry(3, ComposePropsAnnotation::class.java, AnnotationCategory.Default))

    /**
     * contentPadding is described as a nullable Either whose two type arguments are FLOAT and a
     * non-null PaddingValuesRecord. modifiers is described as a non-null List of non-null Maps
     * from String to nullable Any, mirroring the casts in setProperty.
     */
    @JvmField
    public val descriptor: ClassDescriptor = HorizontalUncontainedCarouselPropsDescriptor().let { accessor ->
      ClassDescriptor(
        HorizontalUncontainedCarouselProps::class.java,
        KJP_annotations,
        arrayOf(
          PropertyDescriptor("itemWidth", Visibility.PUBLIC, EmptyAnnotations.NONE, TypeKeys.FLOAT, 0, accessor),
          PropertyDescriptor("itemSpacing", Visibility.PUBLIC, EmptyAnnotations.NONE, TypeKeys.NULLABLE_FLOAT, 1, accessor),
          PropertyDescriptor(
            "contentPadding",
            Visibility.PUBLIC,
            EmptyAnnotations.NONE,
            TypeKeys.parameterizedType(
              Either::class.java,
              true,
              ListUtil.of(arrayOf<TypeInfo>(TypeKeys.FLOAT, TypeKeys.classType(PaddingValuesRecord::class.java, false, null))),
            ),
            2,
            accessor,
          ),
          PropertyDescriptor("flingBehavior", Visibility.PUBLIC, EmptyAnnotations.NONE, TypeKeys.classType(FlingBehaviorType::class.java, true, null), 3, accessor),
          PropertyDescriptor("userScrollEnabled", Visibility.PUBLIC, EmptyAnnotations.NONE, TypeKeys.NULLABLE_BOOLEAN, 4, accessor),
          PropertyDescriptor(
            "modifiers",
            Visibility.PUBLIC,
            EmptyAnnotations.NONE,
            TypeKeys.parameterizedType(
              List::class.java,
              false,
              ListUtil.of(
                arrayOf<TypeInfo>(
                  TypeKeys.parameterizedType(
                    Map::class.java,
                    false,
                    ListUtil.of(arrayOf<TypeInfo>(TypeKeys.STRING, TypeKeys.classType(Any::class.java, true, null))),
                  ),
                ),
              ),
            ),
            5,
            accessor,
          ),
        ),
        arrayOf(
          PropertyFlags(2),
          PropertyFlags(2),
          PropertyFlags(2),
          PropertyFlags(2),
          PropertyFlags(2),
          PropertyFlags(2),
          PropertyFlags(2),
          PropertyFlags(2),
          PropertyFlags(2),
          PropertyFlags(2),
        ),
      )
    }
  }
}
