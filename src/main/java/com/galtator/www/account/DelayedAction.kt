/*
 * Runs the suspending delayer to completion, then the synchronous action.
 */
package com.galtator.www.account

/**
 * 延迟执行的动作封装
 */
class DelayedAction(
    private val delayer: suspend () -> Unit,
    private val action: () -> Unit
) {
    suspend operator fun invoke() {
        delayer()
        action()
    }
}
