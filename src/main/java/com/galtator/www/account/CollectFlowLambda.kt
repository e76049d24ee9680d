/*
 * Blocks pointer input in its region by marking each awaited event's changes consumed; the loop
 * ends only through cancellation.
 */
package com.galtator.www.account

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass

/** Consumes every pointer change in the initial pass, forever. */
suspend fun AwaitPointerEventScope.collectFlow() {
   // Awaiting in the Initial pass lets this handler consume changes before handlers in the Main
   // pass see them.
   var event: PointerEvent = awaitPointerEvent(PointerEventPass.Initial)

   while(true) {
      for (change in event.changes) {
         change.consume()
      }

      event = awaitPointerEvent(PointerEventPass.Initial)
   }
}
