/*
 * Adapts a single-argument result to a typed callback: it casts the result according to kind,
 * updates loading, then forwards the value.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableState

// kind selects the payload: 0 = message text, 1 = chosen asset, otherwise a focus change.
class ResultCallback(
    private val callback: ((Any?) -> Unit)?,
    private val loading: MutableState<Boolean>,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        when (kind) {
            0 -> {
                // A wrong result type throws ClassCastException. Kinds 0 and else also throw if
                // callback is null, while kind 1 tolerates it.
                val message = result as String
                loading.value = false
                callback!!.invoke(message)
            }

            1 -> {
                val asset = result as ChatSkillAsset
                loading.value = false
                callback?.invoke(asset)
            }

            else -> {
                val focusState = result as v1.t_2
                // loading is set from b() rather than cleared, and the same value is forwarded.
                loading.value = focusState.b()
                callback!!.invoke(focusState.b())
            }
        }
    }
}
