/*
 * Holds continuation state for a suspending call to authenticatePhone. invokeSuspend stores the
 * resumed result, sets the sign bit on label and calls authenticatePhone again with this object,
 * so the call can continue from its saved label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.galtator.www.account

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class TokenRefreshContinuation(
    @JvmField val service: AuthService,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    @JvmField
    var tokens: AccountTokens? = null

    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit tells the suspending call that it is being resumed.
        label = label or Int.MIN_VALUE
        // A null second argument is passed on every resume.
        val call = AuthService::authenticatePhone as (AuthService, Any?, Continuation<Any?>) -> Any?
        return call(service, null, this)
    }
}
