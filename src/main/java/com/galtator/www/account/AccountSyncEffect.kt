/*
 * Runs as a suspend body with an oc.y_2 argument and forwards its captured code, states, scope,
 * handler and list state to ChatActions.applyDefaultText in one call.
 */
package com.galtator.www.account

/**
 * Coroutine body that applies the default text once the destination has a relationship set.
 */
class AccountSyncEffect(
    @JvmField val viewState: ChatDestination,
    @JvmField val code: String,
    @JvmField val inviteState: d1.f1_2<*>,
    @JvmField val rewardState: d1.f1_2<*>,
    @JvmField val historyState: d1.f1_2<*>,
    @JvmField val scope: d1.n1,
    @JvmField val handler: ChatRepository,
    @JvmField val pendingState: d1.f1_2<*>,
    @JvmField val listState: d1.m1_2
) : suspend (oc.y_2) -> Unit {
    override suspend fun invoke(coroutineScope: oc.y_2) {
        // When relationship is null, the body returns without calling anything.
        if (viewState.relationship != null) {
            ChatActions.applyDefaultText(code, inviteState, rewardState, historyState, scope, handler, pendingState, listState)
        }
    }
}
