/*
 * Adapts one of two callbacks to a single (Any?) -> Unit lambda, and the constructor used fixes
 * which one runs. Mode 0 casts the argument to a String and forwards it, with the current value of
 * first, to onValuesChanged. Mode 1 casts it to an o2.x_2 and pushes it into the state object and,
 * when hasSelection is set, through the selection updates. Each constructor fills only the fields
 * its own mode reads, so the others stay null and are unwrapped with !! only on the matching path.
 * An argument of the wrong type for the mode fails with a ClassCastException.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableState

// Mode 0 handles a text change, mode 1 handles the text field being positioned.
class TextChangeHandler : (Any?) -> Unit {
    /**
     * Fixed at construction: 0 from the text constructor, 1 from the positioning one. invoke
     * treats any value other than 0 as positioning.
     */
    private var mode: Int
    private var first: MutableState<String>? = null
    private var second: MutableState<String>? = null
    private var third: MutableState<String>? = null
    private var fourth: MutableState<String>? = null
    private var fifth: d1.n1? = null
    private var state: m0.p0_2? = null
    private var inputState: r2.z2_2? = null
    private var chatConfig: x0.n1? = null
    private var layoutInput: g3.z_2? = null
    private var layoutOptions: g3.s_2? = null
    /**
     * Shared by both modes. In mode 1 it gates all the work after the node has been stored.
     */
    private var hasSelection: Boolean

    constructor(
        first: MutableState<String>,
        second: MutableState<String>,
        third: MutableState<String>,
        fifth: d1.n1,
        hasSelection: Boolean,
        fourth: MutableState<String>
    ) {
        this.mode = 0
        this.first = first
        this.second = second
        this.third = third
        this.fifth = fifth
        this.hasSelection = hasSelection
        this.fourth = fourth
    }

    constructor(
        state: m0.p0_2,
        hasSelection: Boolean,
        inputState: r2.z2_2,
        chatConfig: x0.n1,
        layoutInput: g3.z_2,
        layoutOptions: g3.s_2
    ) {
        this.mode = 1
        this.state = state
        this.hasSelection = hasSelection
        this.inputState = inputState
        this.chatConfig = chatConfig
        this.layoutInput = layoutInput
        this.layoutOptions = layoutOptions
    }

    override fun invoke(value: Any?) {
        when (mode) {
            0 -> onTextChanged(value as String)
            else -> onPositioned(value as o2.x_2)
        }
    }

    private fun onTextChanged(value: String) {
        val first = this.first!!
        val second = this.second!!
        val third = this.third!!
        val fifth = this.fifth!!
        // The current value of first is captured as the previous text and passed after the new
        // value.
        val previous = first.value
        onValuesChanged(
            first,
            second,
            third,
            fifth,
            hasSelection,
            fourth!!,
            value,
            previous
        )
    }

    private fun onPositioned(layoutNode: o2.x_2) {
        val state = this.state!!
        val handleState = state.o
        val inputState = this.inputState!!
        val chatConfig = this.chatConfig!!
        val layoutInput = this.layoutInput!!
        val layoutOptions = this.layoutOptions!!
        // The node is stored on state and on the holder from state.d() even when hasSelection is
        // false.
        state.h = layoutNode
        val holder = state.d()
        if (holder != null) {
            holder.b = layoutNode
        }
        if (hasSelection) {
            // In Selection, q() or n() is chosen by state.l and by the c flag of inputState, which
            // must be an r2.g2_2 or the cast throws. Then m and n get the w0 results for true and
            // false.
            if (state.a() == m0.e0_2.Selection) {
                if (state.l.value && (inputState as r2.g2_2).c.value) {
                    chatConfig.q()
                } else {
                    chatConfig.n()
                }
                state.m.value = yd.b_2.w0(chatConfig, true)
                state.n.value = yd.b_2.w0(chatConfig, false)
                handleState.value = b3.n0_2.c(layoutInput.b)
            } else if (state.a() == m0.e0_2.Cursor) {
                handleState.value = yd.b_2.w0(chatConfig, true)
            }

            // Runs after the handle updates whatever state.a() returned, and state.d() is then
            // fetched again instead of reusing holder.
            m0.k0_2.v(state, layoutInput, layoutOptions)
            val holder2 = state.d()
            if (holder2 != null) {
                val selection = state.e
                // The update needs a non-null state.e, state.b() true, holder2.b present with O()
                // true, and holder2.c present. If any check fails, it is skipped silently.
                if (selection != null && state.b()) {
                    val layoutCoordinates = holder2.b
                    if (layoutCoordinates != null && layoutCoordinates.O()) {
                        val coordinates = holder2.c
                        if (coordinates != null) {
                            // Only the session that is still current gets the layout update.
                            if (selection.a.b.get() == selection) {
                                selection.b.h(
                                    layoutInput,
                                    layoutOptions,
                                    holder2.a,
                                    c6.i_2(layoutCoordinates, 3),
                                    x0.v0_2.c(layoutCoordinates),
                                    layoutCoordinates.C(coordinates, false)
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
