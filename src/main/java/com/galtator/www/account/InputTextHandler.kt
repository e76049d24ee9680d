/*
 * Routes text typed into an auth field into shared string states, chosen by inputKind; the short
 * constructor fixes kind 0.
 */
package com.galtator.www.account

class InputTextHandler(
    @JvmField val valueState: d1.f1_2<String>,
    @JvmField val isEmail: Boolean,
    @JvmField val sentState: d1.f1_2<String>,
    @JvmField val inputKind: Int,
) : (String) -> Unit {
    constructor(isEmail: Boolean, valueState: d1.f1_2<String>, sentState: d1.f1_2<String>) :
        this(valueState, isEmail, sentState, 0)

    override fun invoke(text: String) {
        when(inputKind) {
            0 -> {
                // Kind 0 writes into exactly one state: sentState when isEmail is false, and
                // valueState when it is true.
                if (isEmail.not()) {
                    sentState.value = text
                } else {
                    valueState.value = text
                }
            }
            1 -> {
                // Only ASCII digits, at most six of them
                valueState.value = mc.k_2.w1(6, text.filter { it in '0'..'9' })
                AccountActions.clearDismissedItem(isEmail, sentState, InputKind.Code)
            }
            2 -> {
                valueState.value = text
                AccountActions.clearDismissedItem(isEmail, sentState, InputKind.Password)
            }
            else -> {
                valueState.value = text
                AccountActions.clearDismissedItem(isEmail, sentState, InputKind.Confirmation)
            }
        }

    }
}
