/*
 * Forwards callback payloads from a Compose view to a ComposeScope as typed events. One
 * EventForwarder is built per callback with a fixed caseIndex, and the instance itself is the
 * callback because it implements Function1<Any?, Unit>. Each call casts the payload to the type
 * that case expects, wraps a Boolean into CheckedChangeEvent where needed, and passes the result
 * to sender.dispatch together with target. Nothing is stored between calls, so one instance can be
 * invoked any number of times.
 */
package app.ui.props

import app.expo.compose.ComposeScope
import expo.modules.ui.CheckedChangeEvent
import expo.modules.ui.ChipPressedEvent
import expo.modules.ui.DatePickerResult
import expo.modules.ui.GenericEventPayload1
import expo.modules.ui.HorizontalPagerCurrentPageChangeEvent
import expo.modules.ui.HorizontalPagerDragInteractionEvent
import expo.modules.ui.HorizontalPagerPageScrollEvent
import expo.modules.ui.HorizontalPagerScrollInProgressChangeEvent
import expo.modules.ui.HorizontalPagerSettledPageChangeEvent
import expo.modules.ui.ToggleButtonValueChangeEvent
import expo.modules.ui.button.ButtonPressedEvent
import metadata.AnnotationEntry

/**
 * All three values are fixed at construction. sender receives every dispatched event, target
 * travels with each event unchanged, and caseIndex picks the payload type.
 */
class EventForwarder(
  val sender: ComposeScope,
  val target: AnnotationEntry,
  val caseIndex: Int,
) : Function1<Any?, Unit> {
  /**
   * A payload of the wrong type, or null where a non-null type is cast, makes the cast throw, and
   * then nothing is dispatched.
   */
  override fun invoke(payload: Any?) {
    // Cases 0 to 28 are listed explicitly. Every other value, including negative ones, falls to
    // the else branch.
    when (caseIndex) {
      // The GenericEventPayload1 is dispatched as received. Cases 15 and 16 take the same type.
      0 -> {
        val sender = sender
        val target = target
        val castedPayload = payload as GenericEventPayload1
        val property = ComposeConstants.properties[5]
        sender.dispatch(target, castedPayload)
      }

      // The raw Boolean is wrapped, so a payload of true dispatches CheckedChangeEvent(true). Case
      // 2 does the same.
      1 -> {
        val sender = sender
        val target = target
        // Casting to Boolean unboxes the payload, so a null payload throws here instead of
        // producing an event with a missing value.
        val checked = payload as Boolean
        val property = ComposeConstants.properties[6]
        sender.dispatch(target, CheckedChangeEvent(checked))
      }

      2 -> {
        val sender = sender
        val target = target
        val checked = payload as Boolean
        val property = ComposeConstants.properties[7]
        sender.dispatch(target, CheckedChangeEvent(checked))
      }

      // Cases 3 through 11 all expect a ButtonPressedEvent and forward it unchanged. They differ
      // only in which caseIndex selects them.
      3 -> {
        val sender = sender
        val target = target
        val castedPayload = payload as ButtonPressedEvent
        val property = ComposeConstants.properties[9]
        sender.dispatch(target, castedPayload)
      }

      4 -> {
        val sender = sender
        val target = target
        val castedPayload = payload as ButtonPressedEvent
        val property = ComposeConstants.properties[10]
        sender.dispatch(target, castedPayload)
      }

      5 -> {
        val sender = sender
        val target = target
        val castedPayload = payload as ButtonPressedEvent
        val property = ComposeConstants.properties[11]
        sender.dispatch(target, castedPayload)
      }

      6 -> {
        val sender = sender
        val target = target
        val castedPayload = payload as ButtonPressedEvent
        val property = ComposeConstants.properties[12]
        sender.dispatch(target, castedPayload)
      }

      7 -> {
        val sender = sender
        val target = target
        val castedPayload = payload as ButtonPressedEvent
        val property = ComposeConstants.properties[13]
        sender.dispatch(target, castedPayload)
      }

      8 -> {
        val sender = sender
        val target = target
        val castedPayload = payload as ButtonPressedEvent
        val property = ComposeConstants.properties[14]
        sender.dispatch(target, castedPayload)
      }

      9 -> {
        val sender = sender
        val target = target
        val castedPayload = payload as ButtonPressedEvent
        val property = ComposeConstants.properties[15]
        sender.dispatch(target, castedPayload)
      }

      10 -> {
        val sender = sender
        val target = target
        val castedPayload = payload as ButtonPressedEvent
        val property = ComposeConstants.properties[16]
        sender.dispatch(target, castedPayload)
      }

      11 -> {
        val sender = sender
        val target = target
        val castedPayload = payload as ButtonPressedEvent
        val property = ComposeConstants.properties[17]
        sender.dispatch(target, castedPayload)
      }

      // Cases 12 to 14 forward a DatePickerResult as received.
      12 -> {
        val sender = sender
        val target = target
        val castedPayload = payload as DatePickerResult
        val property = ComposeConstants.properties[18]
        sender.dispatch(target, castedPayload)
      }

      13 -> {
        val sender = sender
        val target = target
        val castedPayload = payload as DatePickerResult
        val property = ComposeConstants.properties[19]
        sender.dispatch(target, castedPayload)
      }

      14 -> {
        val sender = sender
        val target = target
        val castedPayload = payload as DatePickerResult
        val property = ComposeConstants.properties[21]
        sender.dispatch(target, castedPayload)
      }

      // Same handling as case 0: the GenericEventPayload1 passes through unmodified.
      15 -> {
        val sender = sender
        val target = target
        val castedPayload = payload as GenericEventPayload1
        val property = ComposeConstants.properties[25]
        sender.dispatch(target, castedPayload)
      }

      16 -> {
        val sender = sender
        val target = target
        val castedPayload = payload as GenericEventPayload1
        val property = ComposeConstants.properties[26]
        sender.dispatch(target, castedPayload)
      }

      // Cases 17 to 21 each take a different HorizontalPager event type, so a forwarder built for
      // one of them cannot carry another pager event.
      17 -> {
        val sender = sender
        val target = target
        val castedPayload = payload as HorizontalPagerCurrentPageChangeEvent
        val property = ComposeConstants.properties[30]
        sender.dispatch(target, castedPayload)
      }

      // Expects a HorizontalPagerSettledPageChangeEvent and passes it on without change.
      18 -> {
        val sender = sender
        val target = target
        val castedPayload = payload as HorizontalPagerSettledPageChangeEvent
        val property = ComposeConstants.properties[31]
        sender.dispatch(target, castedPayload)
      }

      // A HorizontalPagerPageScrollEvent is forwarded exactly as received.
      19 -> {
        val sender = sender
        val target = target
        val castedPayload = payload as HorizontalPagerPageScrollEvent
        val property = ComposeConstants.properties[32]
        sender.dispatch(target, castedPayload)
      }

      20 -> {
        val sender = sender
        val target = target
        val castedPayload = payload as HorizontalPagerScrollInProgressChangeEvent
        val property = ComposeConstants.properties[33]
        sender.dispatch(target, castedPayload)
      }

      // The last pager case: a HorizontalPagerDragInteractionEvent is dispatched unchanged.
      21 -> {
        val sender = sender
        val target = target
        val castedPayload = payload as HorizontalPagerDragInteractionEvent
        val property = ComposeConstants.properties[34]
        sender.dispatch(target, castedPayload)
      }

      // Cases 22 to 25 forward a ChipPressedEvent unchanged.
      22 -> {
        val sender = sender
        val target = target
        val castedPayload = payload as ChipPressedEvent
        val property = ComposeConstants.properties[36]
        sender.dispatch(target, castedPayload)
      }

      23 -> {
        val sender = sender
        val target = target
        val castedPayload = payload as ChipPressedEvent
        val property = ComposeConstants.properties[37]
        sender.dispatch(target, castedPayload)
      }

      24 -> {
        val sender = sender
        val target = target
        val castedPayload = payload as ChipPressedEvent
        val property = ComposeConstants.properties[38]
        sender.dispatch(target, castedPayload)
      }

      25 -> {
        val sender = sender
        val target = target
        val castedPayload = payload as ChipPressedEvent
        val property = ComposeConstants.properties[39]
        sender.dispatch(target, castedPayload)
      }

      // Cases 26 to 28 and the else branch all expect a ToggleButtonValueChangeEvent.
      26 -> {
        val sender = sender
        val target = target
        val castedPayload = payload as ToggleButtonValueChangeEvent
        val property = ComposeConstants.properties[40]
        sender.dispatch(target, castedPayload)
      }

      27 -> {
        val sender = sender
        val target = target
        val castedPayload = payload as ToggleButtonValueChangeEvent
        val property = ComposeConstants.properties[41]
        sender.dispatch(target, castedPayload)
      }

      28 -> {
        val sender = sender
        val target = target
        val castedPayload = payload as ToggleButtonValueChangeEvent
        val property = ComposeConstants.properties[42]
        sender.dispatch(target, castedPayload)
      }

      else -> {
        val sender = sender
        val target = target
        // Because this branch is the fallback, any caseIndex above 28 lands here. A payload of
        // another type then throws at this cast, for example a ButtonPressedEvent sent through
        // caseIndex 29.
        val castedPayload = payload as ToggleButtonValueChangeEvent
        val property = ComposeConstants.properties[43]
        sender.dispatch(target, castedPayload)
      }
    }
  }
}
