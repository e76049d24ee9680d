/*
 * Holds the saved locals of AccountSession.requestWithTokens across a suspension and, when
 * resumed, calls that method again with itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.galtator.www.account

import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class AccountContinuation2(
    val session: AccountSession,
    BasePaywallError: ContinuationImpl?,
) : ContinuationImpl(BasePaywallError) {
    var CloudStarter: AccountTokens? = null

    var spilledFirst: Any? = null

    var spilledSecond: Any? = null

    var spilledThird: Any? = null

    var lock: wc.c_2? = null

    var result: Result<Any?> = Result.success(null)

    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Setting the sign bit flags this call as a resumption. The null arguments are passed
        // because the saved state lives in this object's fields.
        label = label or Int.MIN_VALUE
        return session.requestWithTokens(null, null, null, null, this)
    }
}
