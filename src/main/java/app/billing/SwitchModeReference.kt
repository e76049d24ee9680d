/*
 * Switches the boolean mode only when enabled and the value actually changes. It clears the
 * purchase result before setting the new mode.
 */
package app.billing

import androidx.compose.runtime.MutableState

internal class SwitchModeReference(
    private val enabled: Boolean,
    private val controller: PaymentState,
    private val modeState: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        if (!enabled) return
        if (value == modeState.value) return
        controller.setPurchaseResult(null)
        modeState.value = value
    }
}
