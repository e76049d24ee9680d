/*
 * Holds one of two event handlers, picked by the constructor that built it and recorded in kind.
 * The fields are typed Any and cast back in invoke to the exact types that constructor took, so
 * each field must keep its constructor's type. Kind 0 wraps a ChatDestination in a SubmitAction
 * and hands it to runItemAction. Kind 1 acts only when the boolean carried by an event differs
 * from what button.b() reports.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ItemActionFunction : (Any) -> Any {
    /**
     * Selects the branch in invoke; only 0 and 1 are ever set.
     */
    private val kind: Int
    private val owner: Any?
    private val enabled: Boolean
    private val stateOne: Any?
    private val stateTwo: Any?
    private val stateThree: Any?
    private val stateFour: Any?
    private val stateFive: Any?
    private val scope: Any?
    private val tracker: Any?

    constructor(
        owner: m1.b_2,
        stateOne: MutableState<String?>,
        stateTwo: MutableState<GeoBounds?>,
        scope: d1.m1_2,
        stateThree: MutableState<Boolean>,
        stateFour: MutableState<Boolean>,
        enabled: Boolean,
        tracker: b6.c_2,
        stateFive: MutableState<Boolean>,
    ) {
        this.kind = 0
        this.owner = owner
        this.enabled = enabled
        this.stateOne = stateOne
        this.stateTwo = stateTwo
        this.stateThree = stateThree
        this.stateFour = stateFour
        this.stateFive = stateFive
        this.scope = scope
        this.tracker = tracker
    }

    constructor(
        owner: m0.p0_2,
        enabled: Boolean,
        stateOne: g3.a0_2,
        stateTwo: g3.z_2,
        stateThree: g3.l_2,
        stateFour: g3.s_2,
        stateFive: x0.n1,
        scope: CoroutineScope,
        tracker: j0.b_2,
    ) {
        this.kind = 1
        this.owner = owner
        this.enabled = enabled
        this.stateOne = stateOne
        this.stateTwo = stateTwo
        this.stateThree = stateThree
        this.stateFour = stateFour
        this.stateFive = stateFive
        this.scope = scope
        this.tracker = tracker
    }

    override fun invoke(value: Any): Any {
        when (this.kind) {
            0 -> {
                val color = this.owner as m1.b_2
                val item = this.stateOne as MutableState<String?>
                val address = this.stateTwo as MutableState<GeoBounds?>
                val index = this.scope as d1.m1_2
                val number = this.stateThree as MutableState<Boolean>
                val busy = this.stateFour as MutableState<Boolean>
                val message = this.tracker as b6.c_2
                val errorText = this.stateFive as MutableState<Boolean>

                // value must be a ChatDestination here or the cast throws, and invoke returns Unit
                // on both branches.
                AccountActions2.runItemAction(this.enabled, message, errorText, item, SubmitAction(value as ChatDestination, color, item, address, index, number, busy))

                return Unit
            }
            else -> {
                val button = this.owner as m0.p0_2
                val item = this.stateOne as g3.a0_2
                val address = this.stateTwo as g3.z_2
                val index = this.stateThree as g3.l_2
                val number = this.stateFour as g3.s_2
                val errorText = this.stateFive as x0.n1
                val sessionId = this.scope as CoroutineScope
                val height = this.tracker as j0.b_2

                val event = value as v1.s_2
                val view = button.b()
                val booleanEvent = event as v1.t_2

                // An event whose value equals button.b() is ignored, so repeated events with the
                // same value cause no work.
                if (view == booleanEvent.b()) {
                    Unit
                } else {
                    val view = booleanEvent.b()
                    // The new value is written to button.f before the branch below reads
                    // button.b().
                    button.f.value = view

                    // enabled gates only this choice, so a disabled handler still records the new
                    // value and may still launch the job below.
                    if (button.b() && this.enabled) {
                        m0.k0_2.w(item, button, address, index, number)
                    } else {
                        m0.k0_2.o(button)
                    }

                    // A launch happens only for a true event when button.d() is non-null.
                    if (booleanEvent.b()) {
                        val line = button.d()
                        if (line != null) {
                            sessionId.launch(block = c6.b1_2(height, address, button, line, number, null, 18))
                        }
                    }

                    // The two checks on booleanEvent.b() are exclusive, so an event either may
                    // launch work or calls errorText.g(null), never both.
                    if (!booleanEvent.b()) {
                        errorText.g(null)
                    }

                    Unit
                }

                return Unit
            }
        }
    }
}
