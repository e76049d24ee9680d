/*
 * A suspend callback whose behavior is fixed by the public constructor used, through mode. Mode 0
 * sets a Boolean state to true, and mode 1 clears a nullable state. Mode 2 calls a() on the owner
 * when the collected value is false.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableState

public class SetFlagCoroutine private constructor(
    private val mode: Int,
    private val target: Any,
    private val flag: Boolean,
) {
    public constructor(state: MutableState<*>, flag: Boolean) : this(1, state, flag)

    public constructor(owner: z0.m3_2) : this(2, owner, false)

    public constructor(flag: Boolean, state: MutableState<Boolean>) : this(0, state, flag)

    // In mode 2 the argument is the collected visibility flag; the other modes ignore it.
    @Suppress("UNCHECKED_CAST")
    public suspend fun run(value: Any?) {
        when (this.mode) {
            0 -> {
                // With flag false, mode 0 does nothing.
                if (this.flag) {
                    (this.target as MutableState<Boolean>).value = true
                }
            }

            1 -> {
                val state = this.target as MutableState<Any?>
                // The state is written only when it is not already null, which avoids a redundant
                // write.
                if (state.value != null) {
                    state.value = null
                }
            }

            else -> {
                // value must be a Boolean here, or the cast throws.
                if (!(value as Boolean)) {
                    (this.target as z0.m3_2).a()
                }
            }
        }
    }
}
