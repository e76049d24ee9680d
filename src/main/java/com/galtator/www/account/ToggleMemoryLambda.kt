/*
 * A suspend block that branches on kind and casts its untyped constructor arguments to the types
 * each branch expects. Kind 0 asks the UserMemoryStore to change the memory setting, clears state,
 * and posts a UiMessage. Any other kind animates an Animatable before calling onDone.
 */
package com.galtator.www.account

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import com.galtator.www.R
import kotlinx.coroutines.CoroutineScope

/**
 * Kind 0 stores the memory switch and posts the outcome message;
 * any other kind animates to the switch position and then calls back.
 */
@Suppress("UNCHECKED_CAST")
internal class ToggleMemoryLambda(
    private val target: Any,
    private val enabled: Boolean,
    private val state: Any,
    private val onDone: Any,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                val store = target as UserMemoryStore
                // The first argument is the disabled flag, hence !enabled: enabled=true asks for
                // disabled=false.
                val settings = store.patchMemory(!enabled, null)
                (state as MutableState<Any?>).value = null
                val doneValue = onDone as MutableState<Any?>
                // Success needs non-null settings whose disabled flag matches the request. For
                // example, enabled=false expects disabled=true and picks the disabled message; a
                // null result or a mismatch picks the failure string.
                val messageRes =
                    if (settings != null && settings.disabled == !enabled) {
                        if (enabled) R.string.account_memory_enabled_success else R.string.account_memory_disabled_success
                    } else {
                        R.string.account_memory_failed
                    }
                doneValue.value = UiMessage(messageRes)
            }
            else -> {
                val animated = target as Animatable<Float, AnimationVector1D>
                val spec = state as AnimationSpec<Float>
                val next = if (enabled) 1f else 0f
                // animateTo suspends until the animation ends, so onDone runs only after it
                // completes and not if the coroutine is cancelled first.
                animated.animateTo(next, spec)
                (onDone as () -> Unit).invoke()
            }
        }
    }
}
