/*
 * Supplies index-based access to SyncSwitchProps, whose four properties are an observable state at
 * index 0, a worklet callback at index 1, an enabled flag at index 2 and the modifiers list at
 * index 3. The first two are declared nullable and have no nested accessor, so generic code treats
 * them as opaque values rather than descending into them. getProperty and setProperty switch on
 * the same indices listed in the descriptor, and this object is the accessor every TypeInfo points
 * back to.
 */
package app.ui.props

import expo.modules.ui.SyncSwitchProps
import expo.modules.ui.state.ObservableState
import expo.modules.ui.state.WorkletCallback
import compose.ComposeView
import categories.AnnotationCategory
import flags.PropertyFlags
import reflection.cache.ClassDescriptor2
import reflection.cache.EmptyAnnotations
import reflection.cache.PropertyAccessor
import reflection.cache.TypeInfo
import reflection.cache.TypeKeys
import reflection.cache.Visibility
import annotations.AnnotationEntry

/** Describes the properties of [SyncSwitchProps] and reads and writes them by index. */
object SyncSwitchPropsDescriptor : PropertyAccessor {
  /**
   * Unlike SwitchProps, the on/off state here is an ObservableState rather than a plain Boolean,
   * and enabled sits at index 2 instead of 1. Indices therefore differ between the two descriptors
   * and cannot be reused across them.
   */
  @JvmField
  val descriptor =
    ClassDescriptor2<Any?, SyncSwitchProps>(
      target = SyncSwitchProps::class.java,
      typeInfos =
        arrayOf(
          TypeInfo(
            "isOn",
            Visibility.PUBLIC,
            EmptyAnnotations,
            TypeKeys.getKey(
              ObservableState::class.java,
              isNullable = true,
              accessor = null,
            ),
            index = 0,
            accessor = this,
          ),
          TypeInfo(
            "onCheckedChangeSync",
            Visibility.PUBLIC,
            EmptyAnnotations,
            TypeKeys.getKey(
              WorkletCallback::class.java,
              isNullable = true,
              accessor = null,
            ),
            index = 1,
            accessor = this,
          ),
          TypeInfo(
            "enabled",
            Visibility.PUBLIC,
            EmptyAnnotations,
            TypeKeys.booleanKey,
            index = 2,
            accessor = this,
          ),
          TypeInfo(
            "modifiers",
            Visibility.PUBLIC,
            EmptyAnnotations,
            TypeKeys.getParameterizedKey(
              cls = List::class.java,
              isNullable = false,
              typeArgKeys =
                listOf(
                  TypeKeys.getParameterizedKey(
                    Map::class.java,
                    false,
                    listOf(
                      TypeKeys.stringKey,
                      TypeKeys.getKey(
                        Any::class.java,
                        isNullable = true,
                        accessor = null,
                      ),
                    ),
                  ),
                ),
            ),
            index = 3,
            accessor = this,
          ),
        ),
      classAnnotations = arrayOf(AnnotationEntry(3, ComposeView::class.java, AnnotationCategory.DEFAULT)),
      propFlags =
        arrayOf(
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

  /**
   * Indices outside 0 to 3 throw IndexOutOfBoundsException with the index as the message. Indices
   * 0 and 1 can return null, since both properties are nullable.
   */
  override fun getProperty(index: Int, target: Any?) =
    when (index) {
      0 -> (target as SyncSwitchProps).isOn
      1 -> (target as SyncSwitchProps).onCheckedChangeSync
      2 -> (target as SyncSwitchProps).enabled
      3 -> (target as SyncSwitchProps).modifiers
      else -> throw IndexOutOfBoundsException(index.toString())
    }

  /**
   * Every branch casts target first, so a target of another class fails before any value is
   * stored.
   */
  override fun setProperty(index: Int, target: Any, value: Any?) {
    when (index) {
      // Indices 0 and 1 accept null and store it, while index 2 given null fails the Boolean cast.
      0 -> (target as SyncSwitchProps).isOn = value as ObservableState?
      1 -> (target as SyncSwitchProps).onCheckedChangeSync = value as WorkletCallback?
      2 -> (target as SyncSwitchProps).enabled = value as Boolean
      // As in the other descriptors, only the outer List is checked at run time, so a list of any
      // element type passes.
      3 -> (target as SyncSwitchProps).modifiers = value as List<Map<String, Any?>>
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
}
