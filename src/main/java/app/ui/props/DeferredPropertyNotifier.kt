package app.ui.props

import compose.ComposeScope
import annotations.AnnotationEntry
import kotlin.reflect.KProperty

/**
 * Dispatches a payload-less event for one of the delegated properties.
 */
internal class DeferredPropertyNotifier(
  private val listener: ComposeScope,
  private val property: AnnotationEntry,
  private val index: Int,
) : () -> Unit {
  /**
   * Indices 0 to 13 pick fixed entries of delegatedProperties. Any other index, negative ones
   * included, falls to entry 72. The event is always dispatched with Unit as its payload.
   */
  override fun invoke() {
    // The delegated property is looked up as the delegate's getter would; the event carries no payload.
    val delegatedProperty: KProperty<*> = when (index) {
      0  -> DelegateProperties.delegatedProperties[3]
      1  -> DelegateProperties.delegatedProperties[4]
      2  -> DelegateProperties.delegatedProperties[8]
      3  -> DelegateProperties.delegatedProperties[20]
      4  -> DelegateProperties.delegatedProperties[22]
      5  -> DelegateProperties.delegatedProperties[23]
      6  -> DelegateProperties.delegatedProperties[24]
      7  -> DelegateProperties.delegatedProperties[27]
      8  -> DelegateProperties.delegatedProperties[35]
      9  -> DelegateProperties.delegatedProperties[44]
      10 -> DelegateProperties.delegatedProperties[45]
      11 -> DelegateProperties.delegatedProperties[46]
      12 -> DelegateProperties.delegatedProperties[69]
      13 -> DelegateProperties.delegatedProperties[70]
      else -> DelegateProperties.delegatedProperties[72]
    }
    listener.dispatch(property, Unit)
  }
}
