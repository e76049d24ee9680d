/*
 * Picks a flow from owner by kind and forwards each collected value to callback, wrapped in a
 * KindedCallback. For kinds 0 to 2, the flow comes from an OwnerTap converted by ComposeFactory
 * and is collected through a FlowCollector3 with its own fresh counter.
 */
package app.ui.props

import app.flow.FlowCollector3
import app.flow.FlowSource
import app.util.ComposeFactory
import kotlin.jvm.internal.Ref

/** Collects one of [owner]'s flows into [callback]; [kind] selects the source flow. */
internal suspend fun collectFlow(kind: Int, owner: FlowSource, callback: (Any?) -> kotlin.Unit) {
  // Each tap number is paired with a KindedCallback kind: tap 0 with 1, tap 1 with 2, tap 3 with
  // 3, and the default with 4.
  when (kind) {
    0 -> {
      val flow0 = ComposeFactory.toFlowCollector(OwnerTap(owner, 0))
      flow0.collect(
        FlowCollector3(
          seen = Ref.IntRef(),
          innerSink = KindedCallback(
            callback = callback,
            kind = 1
          )
        )
      )
    }

    1 -> {
      val flow1 = ComposeFactory.toFlowCollector(OwnerTap(owner, 1))
      flow1.collect(
        FlowCollector3(
          seen = Ref.IntRef(),
          innerSink = KindedCallback(
            callback = callback,
            kind = 2
          )
        )
      )
    }

    2 -> {
      // Kind 2 uses tap 3, not tap 2.
      val flow2 = ComposeFactory.toFlowCollector(OwnerTap(owner, 3))
      flow2.collect(
        FlowCollector3(
          seen = Ref.IntRef(),
          innerSink = KindedCallback(
            callback = callback,
            kind = 3
          )
        )
      )
    }

    else -> {
      // Any kind other than 0, 1 or 2 collects owner's mutable flow directly. It uses no
      // FlowCollector3 and no counter.
      val flow = owner.mutableFlow.flow
      flow.collect(KindedCallback(callback = callback, kind = 4))
    }
  }
}
