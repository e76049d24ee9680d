/*
 * A suspend lambda that calls onTrigger only when enabled is true and handled is false; the scope
 * is ignored.
 */
package com.galtator.www.account

import kotlinx.coroutines.CoroutineScope

class ConditionalInvokeLambda(
    private val enabled: Boolean,
    private val handled: Boolean,
    private val onTrigger: () -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (enabled && !handled) {
            onTrigger.invoke()
        }
    }
}
