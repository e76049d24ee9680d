/*
 * A Boolean callback that switches the shared membership flag, and ignores every call while
 * disabled.
 */
package app.billing

import app.billing.PaymentController
import androidx.compose.runtime.MutableState

internal class MembershipSwitchModeFunction(
    val enabled: Boolean,
    val paymentState: PaymentController,
    val membershipState: MutableState<Boolean>,
) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        if (enabled) {
            if (value != membershipState.value) {
                // Clear the old purchase result first, so it never shows against the new mode.
                paymentState.setPurchaseResult(null)
                membershipState.value = value
            }
        }
    }
}
