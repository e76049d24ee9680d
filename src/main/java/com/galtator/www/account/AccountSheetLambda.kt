/*
 * Emits one of two form bodies chosen by caseIndex. Case 0 shows the memory heading, its
 * description and a memory input, and any other index shows the invite description and an
 * invite-code input. Both read the current text from the shared d1.f1_2 state and pass it to an
 * AccountInputs field, together with a cached change lambda over the same state. The field is
 * disabled while the submitting flag is true. The first argument is ignored, and the other three
 * must be a Boolean, a d1.t_2 composer and a Number.
 */
package com.galtator.www.account

import com.galtator.www.R

/**
 * state is kept for the life of the instance, and its value must be a String or the cast in invoke
 * throws.
 */
class AccountSheetLambda(
    @JvmField val caseIndex: Int,
    @JvmField val state: d1.f1_2
) : (Any?, Any?, Any?, Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?, arg4: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val submitting = arg2 as Boolean
                val composer = arg3 as d1.t_2
                val changed = (arg4 as Number).toInt()
                // If the 0x30 bits are clear, 32 or 16 is ORed in depending on h(submitting). The
                // body is skipped only when the result masked by 0x91 is 144 and F() is true. For
                // example, changed 0 with h false gives 16, and 16 and 0x91 is 16, so the body
                // runs.
                if (((if ((changed and 0x30) == 0) changed or (if (composer.h(submitting)) 32 else 16) else changed) and 0x91) == 144
                    && composer.F()
                ) {
                    composer.Z()
                } else {
                    z0.b3_2.b(
                        a.a_2.r0(R.string.account_memory_content, composer), null, 0L, 0L, null,
                        0L, null, 0L, 0, false, 0, 0, null,
                        b3.o0_2.a(b6.n_2.j_2, 0L, 0L, f3.t_2.h, null, 0L, 0L, null, 16777211), composer, 0, 0, 131070
                    )
                    val description = a.a_2.r0(R.string.account_memory_description, composer)
                    val descriptionStyle = b6.n_2.h
                    z0.b3_2.b(
                        description, null, u7.f_2.B(R.color.text_secondary, composer), 0L, null, 0L, null,
                        0L, 0, false, 0, 0, null, descriptionStyle, composer, 0, 12582912, 131066
                    )
                    val state = this.state
                    val text = state.value as String
                    composer.f0(5004770)
                    // The lambda b6.l1_2(5, state) is rebuilt when g(state) returns true or R()
                    // yields d1.o_2.a. The invite case uses 17 in place of 5.
                    val changedState = composer.g(state)
                    var onValueChange = composer.R()
                    if (changedState || onValueChange === d1.o_2.a) {
                        onValueChange = b6.l1_2(5, state)
                        composer.p0(onValueChange)
                    }
                    val onChange = onValueChange as (Any?) -> Unit
                    composer.r(false)
                    // The input is enabled only while submitting is false.
                    AccountInputs.memoryInput(text, onChange, !submitting, composer, 0)
                }
                return Unit
            }
            else -> {
                val submitting = arg2 as Boolean
                val composer = arg3 as d1.t_2
                val changed = (arg4 as Number).toInt()
                // This is the same flag test as case 0. For example, changed 144 already has the
                // 0x30 bits set, and 144 and 0x91 is 144, so F() decides the skip.
                if (((if ((changed and 0x30) == 0) changed or (if (composer.h(submitting)) 32 else 16) else changed) and 0x91) == 144
                    && composer.F()
                ) {
                    composer.Z()
                } else {
                    val description = a.a_2.r0(R.string.invite_bind_description, composer)
                    val descriptionStyle = b6.n_2.j_2
                    z0.b3_2.b(
                        description, null, u7.f_2.B(R.color.text_secondary, composer), 0L, null, 0L, null,
                        0L, 0, false, 0, 0, null, descriptionStyle, composer, 0, 12582912, 131066
                    )
                    val state = this.state
                    val text = state.value as String
                    composer.f0(5004770)
                    val changedState = composer.g(state)
                    var onValueChange = composer.R()
                    if (changedState || onValueChange === d1.o_2.a) {
                        onValueChange = b6.l1_2(17, state)
                        composer.p0(onValueChange)
                    }
                    val onChange = onValueChange as (Any?) -> Unit
                    composer.r(false)
                    // R.string.invite_placeholder is passed as the placeholder id, whereas the
                    // memory input takes none.
                    AccountInputs.inviteCodeInput(text, onChange, R.string.invite_placeholder, !submitting, composer, 0)
                }
                return Unit
            }
        }
    }
}
