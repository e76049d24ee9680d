/*
 * Pairs the ApiClient with a scope, records viewModel.clock at creation as startTime, and starts a
 * new o1.u_2.
 */
package com.galtator.www.account

import kotlinx.coroutines.CoroutineScope

internal class ChatSession(
    val viewModel: ApiClient,
    scope: CoroutineScope,
) {
    val scope: CoroutineScope
    val startTime: Long
    val messages: o1.u_2

    init {
        this.scope = scope
        startTime = viewModel.clock.get()
        messages = o1.u_2()
    }
}
