/*
 * Runs AccountController.refresh as a coroutine body, and mode picks the argument: 0 passes false,
 * 1 passes the current forceRefresh value and any other mode passes true.
 */
package com.galtator.www.account

import kotlinx.coroutines.CoroutineScope

class FlagSetterLambda(
    val controller: AccountController,
    val mode: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        when (mode) {
            0 -> controller.refresh(false)
            // forceRefresh is read when invoke runs, not when the lambda is built, and the cast
            // throws if the value is not a Boolean.
            1 -> controller.refresh(controller.forceRefresh.value as Boolean)
            else -> controller.refresh(true)
        }
    }
}
