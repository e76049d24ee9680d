/*
 * Runs one of four suspending jobs on a single target, chosen by the kind fixed at construction.
 * Kinds 0 to 2 return the result of a refresh, a chart load or a payment status query. Any other
 * kind suspends until resumed elsewhere and then returns Unit.
 */
package com.galtator.www.account

import kotlinx.coroutines.suspendCancellableCoroutine

class TaskCoroutine(
    private val kind: Int,
    private val target: Any
) {
    suspend fun run(): Any? {
        when (kind) {
            0 -> return (target as RefreshJob).refresh()
            1 -> return (target as DestinyChartRepository).load()
            2 -> {
                val p = target as PaymentController
                // Without an order id, the gateway is never queried and the result is Failed
                // straight away.
                return if (p.orderId == null) {
                    PaymentStatus.Failed
                } else {
                    p.gateway.queryStatus(p.order)
                }
            }
            else -> {
                val state = target as z0.m3_2
                // Suspends until the stored continuation is resumed elsewhere
                suspendCancellableCoroutine<Unit> { continuation ->
                    val transition = state.b
                    // The flag is set before the continuation is stored, both inside the suspend
                    // block.
                    transition.c.value = true
                    state.c = continuation
                }
                return Unit
            }
        }
    }
}
