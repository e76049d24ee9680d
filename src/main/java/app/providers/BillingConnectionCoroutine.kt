/*
 * Starts two concurrent child coroutines, one animating the items through the primary controller,
 * callback and holder, the other running SecondStateCoroutine on the secondary controller from 0,
 * and returns only once both finish.
 */
package app.providers

import app.dispatch.AnimationController
import input.InputContext
import input.animateItems
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import runtime.Callback2
import runtime.ValueHolder

suspend fun BillingConnectionCoroutine(
    primary: AnimationController,
    items: List<*>,
    callback: Callback2,
    holder: ValueHolder,
    secondary: AnimationController,
) = coroutineScope<Unit> {
    val scope = this
    // an element under this key can never have the type expected here
    if (scope.coroutineContext[InputContext.key] != null) {
        throw ClassCastException()
    }
    // A failure in either child cancels the other and is rethrown from this call.
    scope.launch {
        animateItems(primary, items, callback, holder)
    }
    scope.launch {
        SecondStateCoroutine(secondary, 0)
    }
}
