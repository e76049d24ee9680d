/*
 * Holds a suspended AuthService.sendVerificationCode call: L$0 and L$1 are typed slots for an
 * AuthTarget and a CodeRequest, and invokeSuspend stores the resumed value, then calls
 * sendVerificationCode again with this object and null placeholder arguments.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.galtator.www.account

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class AccountInvokeContinuation(
    val `$this_with`: AuthService,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    var `L$0`: AuthTarget? = null
    var `L$1`: CodeRequest? = null
    var result: Any? = null
    var label: Int = 0
    override fun invokeSuspend(p0: Result<Any?>): Any? {
        this.result = p0.value
        // ORing with Int.MIN_VALUE sets only the sign bit and keeps the lower bits, so a label of
        // 1 becomes -2147483647.
        this.label = label or Int.MIN_VALUE
        // Re-enters sendVerificationCode with this continuation so its state machine resumes.
        val resume = AuthService::sendVerificationCode as
            (AuthService, AuthTarget?, CodeRequest?, Any?, Any?, Continuation<Any?>) -> Any?
        return resume(`$this_with`, null, null, null, null, this)
    }
}
