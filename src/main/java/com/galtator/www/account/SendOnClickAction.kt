/*
 * Click handler whose enabled and busy flags are fixed when the handler is built, while the
 * selected plan is read fresh on every click.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.almanac.SuspendTask

/** Starts the send task only while [plan] is still the selected one, sending is enabled and nothing is busy. */
class SendOnClickAction(
    val plan: SubscriptionPlan,
    val enabled: Boolean,
    val busy: Boolean,
    val onStart: () -> Unit,
    val scope: CoroutineScope,
    val selected: MutableState<SubscriptionPlan?>,
    val repository: AccountRepository,
    val text: String,
    val onResult: Function2<*, *, *>,
    val status: MutableState<*>,
) : () -> Unit {
    override fun invoke() {
        val value = selected.value
        // A click that comes after the selection has moved to another plan, or to null, does
        // nothing.
        if (value == plan && enabled && !busy) {
            // onStart runs before launch is called, so its effect is applied before the send task
            // is started.
            onStart()
            scope.launch(block = SuspendTask(repository, plan, text, onResult, status, null, 5))
        }
    }
}
